package com.symedor.mobx.gallery.selection;

/**
 *
 * Listener notified when an item is selected or deselected.
 *
 */
public interface FolderImageSelectionListener {

  /**
   * Called after an item has been selected.
   *
   * @param position item position.
   */
  void onImageSelected(int position);

  /**
   * Folder-aware form: folderPosition picks the folder, imagePosition the image inside it.
   */
  void onFolderImageSelected(int folderPosition, int imagePosition);

  /**
   * Called after an item has been deselected.
   *
   * @param position item position.
   */
  void onImageDeselected(int position);

  /**
   * Deselect counterpart of onFolderImageSelected, same argument order.
   */
  void onFolderImageDeselected(int folderPosition, int imagePosition);
}
