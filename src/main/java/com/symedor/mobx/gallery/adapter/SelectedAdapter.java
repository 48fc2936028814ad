/*
 * Shows the chosen gallery items as a reorderable list. Each row loads its item's path with a
 * placeholder image, and a drag handle starts a drag through the DragStartListener. Swipes and
 * moves arrive through SwipeMoveListener and edit the caller's list in place, with exact change
 * notifications. Taps on the delete icon and on the row go to FolderImageSelectionListener as
 * onImageSelected and onImageDeselected, each with the row's position at tap time.
 */
package com.symedor.mobx.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symedor.mobx.R;
import com.symedor.mobx.gallery.model.GalleryItem;
import com.symedor.mobx.gallery.selection.FolderImageSelectionListener;
import com.symedor.mobx.gallery.touch.DragStartListener;
import com.symedor.mobx.gallery.touch.SwipeMoveListener;

import java.util.ArrayList;
import java.util.Collections;

public class SelectedAdapter extends RecyclerView.Adapter implements SwipeMoveListener {

    /**
     * The caller's list, held by reference. onSwiped and onMoved change it directly, so the caller
     * sees removals and the new order.
     */
    private ArrayList<GalleryItem> items;
    private Context context;
    private FolderImageSelectionListener listener;
    private DragStartListener dragListener;

    public SelectedAdapter(DragStartListener dragListener, ArrayList<GalleryItem> items, Context context, FolderImageSelectionListener listener) {
        this.dragListener = dragListener;
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_view, parent, false);
        return new SelectedViewHolder(view);
    }

    /**
     * Removes the swiped item and notifies just that position, so the rows after it move up by
     * one.
     */
    @Override
    public void onSwiped(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Moves an item step by step from one position to another
     *
     * @param from : Dragged Position
     * @param to   : Dropped Position
     */

    @Override
    public void onMoved(int from, int to) {
        // Moving backward swaps toward the front. Moving 3 to 0 on [A,B,C,D] gives [D,A,B,C],
        // matching what notifyItemMoved(3, 0) reports.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SelectedViewHolder) holder, position);
    }

    public void bindViewHolder(SelectedViewHolder holder, int position) {
        // Uses the holder's adapter position rather than the position argument.
        GalleryItem item = items.get(holder.getAdapterPosition());
        // Every item, image or not, loads with the placeholder shown until Glide finishes.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.ic_picture_placeholder)).load(item.getPath()).into(holder.image);
        // The lambdas read getAdapterPosition at tap time, so a row moved by a drag reports its
        // new index.
        holder.delete.setOnClickListener(view -> {
            listener.onImageSelected(holder.getAdapterPosition());
        });
        holder.itemView.setOnClickListener(view -> {
            listener.onImageDeselected(holder.getAdapterPosition());
        });
        // Finger down on the handle starts the drag. Returning false lets other handlers still see
        // the event.
        holder.drag.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(holder);
            }
            return false;
        });
    }


    /**
     * Replaces the list reference and rebinds all rows. Later swipes and moves then act on the new
     * list.
     */
    public void setItems(ArrayList<GalleryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public class SelectedViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView image;
        AppCompatImageView delete, drag;

        SelectedViewHolder(View view) {
            super(view);
            drag = view.findViewById(R.id.ivDrag);
            image = view.findViewById(R.id.ivGalleryPlaceholder);
            delete = view.findViewById(R.id.ivDelete);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
