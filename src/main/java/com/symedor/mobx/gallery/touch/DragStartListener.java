package com.symedor.mobx.gallery.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike SwipeMoveListener, this reports a drag about to start, not finished moves.
 */
public interface DragStartListener {

  /**
   * Called when the given item should start being dragged.
   *
   * @param viewHolder View holder associated with the dragged view.
   */
  void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
