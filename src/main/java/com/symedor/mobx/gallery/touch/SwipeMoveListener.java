package com.symedor.mobx.gallery.touch;

/**
 *
 * Listener notified when an item in a [RecyclerView] is moved or swiped.
 *
 */
public interface SwipeMoveListener {

  /**
   * Called when an item has been dragged far enough to trigger a move.
   *
   * @param fromPosition previous item position.
   * @param toPosition   current position upon change.
   */
  void onMoved(int fromPosition, int toPosition);

  /**
   * Called when an item has been swiped away.
   *
   * @param position item position.
   */
  void onSwiped(int position);

}
