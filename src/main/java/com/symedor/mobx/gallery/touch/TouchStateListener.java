package com.symedor.mobx.gallery.touch;

/**
 * ItemTouchCallback calls these only on view holders that implement this interface.
 */
public interface TouchStateListener {
  /**
   * Called when the item becomes active for a touch interaction.
   */
  void onSelected();

  /**
   * Called when the touch interaction with the item is over.
   */
  void onClear();
}
