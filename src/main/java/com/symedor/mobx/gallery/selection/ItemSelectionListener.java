package com.symedor.mobx.gallery.selection;

/**
 *
 * Listener notified when an item is selected or deselected.
 *
 */
public interface ItemSelectionListener {

  /**
   * Called after an item has been selected.
   *
   * @param position item position.
   */
  void onItemSelected(int position);

  /**
   * Called after an item has been deselected.
   *
   * @param position item position.
   */
  void onItemDeselected(int position);
}
