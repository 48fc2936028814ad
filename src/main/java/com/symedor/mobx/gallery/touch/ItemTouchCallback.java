package com.symedor.mobx.gallery.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * Touch callbacks for [RecyclerView] to aid with dragging and swiping
 * of items inside it.
 *
 */

public class ItemTouchCallback extends ItemTouchHelper.Callback {

  /**
   * Receives adapter positions for every accepted move and every swipe.
   */
  private final SwipeMoveListener listener;

  public ItemTouchCallback(SwipeMoveListener listener) {
    this.listener = listener;
  }

  /**
   * Grid layouts get the four basic directions only; other layouts
   * additionally get the start and end directions.
   *
   * @param recyclerView RecyclerView for which settings are defined.
   * @param viewHolder   Current view which is modified.
   * @return Combined movement flags.
   * @see GridLayoutManager
   */
  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    final int dragFlags;

    // Grid layouts exclude START and END from both arguments, so horizontal moves use LEFT and
    // RIGHT only.
    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      dragFlags = makeMovementFlags(
          ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT |
              ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    } else {
      // Other layouts also accept START and END, which the second argument carries alone.
      dragFlags = makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT |
              ItemTouchHelper.UP | ItemTouchHelper.DOWN |
              ItemTouchHelper.START | ItemTouchHelper.END,
          ItemTouchHelper.START | ItemTouchHelper.END
      );
    }

    return dragFlags;
  }

  /**
   *
   * Fades the item out while it is swiped; other states are drawn as usual.
   *
   * @param canvas Canvas which RecyclerView uses to draw the item decorations.
   * @param recyclerView RecyclerView being drawn.
   * @param viewHolder ViewHolder which is being interacted with.
   * @param dX Amount of horizontal displacement caused by user's action
   * @param dY Amount of vertical displacement caused by user's action
   * @param actionState current ItemTouchHelper.ACTION_STATE_XYZ.
   * @param isCurrentlyActive whether the user is still controlling the item.
   */
  @Override
  public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    // Width 400 and dX -100 give alpha 0.75; a full-width swipe reaches 0. The item is translated
    // directly instead of using the default drawing.
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      // Fade out in proportion to the horizontal displacement.
      final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
      viewHolder.itemView.setAlpha(alpha);
      viewHolder.itemView.setTranslationX(dX);
    } else {
      // Default drawing
      super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

  }

  @Override
  public boolean isLongPressDragEnabled() {
    return true;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return true;
  }

  /**
   * Notifies the view holder when it becomes active.
   *
   * @param viewHolder  the touched view holder.
   * @param actionState ItemTouchHelper.ACTION_STATE_XYZ; idle is ignored.
   */
  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    // Idle is skipped here; the holder learns the interaction ended through clearView.
    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
      if(viewHolder instanceof TouchStateListener){
        ((TouchStateListener) viewHolder).onSelected();
      }
    }

    super.onSelectedChanged(viewHolder, actionState);
  }

  /**
   * Different view types return false without notifying the listener, so the item stays put.
   */
  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    // Items may only move over items of the same view type.
    if (source.getItemViewType() != target.getItemViewType()) {
      return false;
    }

    // Either position may be NO_POSITION (-1) if the adapter changed meanwhile.
    listener.onMoved(source.getAdapterPosition(), target.getAdapterPosition());

    return true;
  }

  /**
   * Forwards the position of the swiped item to the listener.
   *
   * @param viewHolder View being swiped.
   * @param swipeDir Direction in which item is swiped.
   */
  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
    // May report NO_POSITION (-1) when the holder is no longer bound to an adapter position.
    listener.onSwiped(viewHolder.getAdapterPosition());
  }

  /**
   * Restores the item's alpha and informs the view holder
   * that it is no longer in touch state.
   */
  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);

    // Swiping lowers alpha, so it is restored here for reused holders.
    viewHolder.itemView.setAlpha(1f);

    if(viewHolder instanceof TouchStateListener){
      ((TouchStateListener) viewHolder).onClear();
    }
  }
}
