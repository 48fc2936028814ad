/*
 * Lists selected images so the user can reorder, remove and edit them. Rows are dragged by a
 * handle, which reports to the DragStartListener, and swiped or moved through the
 * SwipeMoveListener callbacks, which change the list in place and notify exact positions. The view
 * holder implements TouchStateListener to shade a row while it is held. Stored paths may carry a
 * suffix after a "_$%$_" separator, which is stripped before loading. Delete and edit taps reach
 * the ItemSelectionListener with the row's position at tap time.
 */
package com.symedor.mobx.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symedor.mobx.R;
import com.symedor.mobx.gallery.model.SelectedImage;
import com.symedor.mobx.gallery.selection.ItemSelectionListener;
import com.symedor.mobx.gallery.touch.DragStartListener;
import com.symedor.mobx.gallery.touch.SwipeMoveListener;
import com.symedor.mobx.gallery.touch.TouchStateListener;

import java.util.ArrayList;
import java.util.Collections;

public class ImageEditAdapter extends RecyclerView.Adapter implements SwipeMoveListener {

    /**
     * Starts empty, so getItemCount works before setItems is first called.
     */
    private ArrayList<SelectedImage> items = new ArrayList<>();
    private Context context;
    private DragStartListener listener;
    private ItemSelectionListener selectionListener;
    /**
     * When false, rows hide the edit icon and get no row or edit tap handling.
     */
    private boolean showEdit;

    public ImageEditAdapter(Context context, DragStartListener listener,ItemSelectionListener selectionListener,boolean showEdit) {
        this.context = context;
        this.listener = listener;
        this.selectionListener = selectionListener;
        this.showEdit = showEdit;
    }

    @Override
    public ImageEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's XML layout params, and
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_adjust_image, parent, false);
        return new ImageEditViewHolder(view);

    }

    /**
     * Removes the swiped item and notifies only that position, so the rows after it slide up by
     * one without a full rebind.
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
        // Adjacent swaps shift every item in between by one. Moving 1 to 4 on [A,B,C,D,E] gives
        // [A,C,D,E,B], which is removing at from and inserting at to, exactly what notifyItemMoved
        // reports.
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
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ImageEditViewHolder) holder, position);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindViewHolder(ImageEditViewHolder holder, int position) {

        // Reads the holder's current adapter position rather than the position argument.
        SelectedImage element = items.get(holder.getAdapterPosition());
        String path;
        // keep only the part before the separator
        String[] parts = element.getPath().split("_\\$\\%\\$_");
        // split drops trailing empty strings, so a path made only of separators yields an empty
        // array and falls back to the full path. A path without the separator gives one part, the
        // whole path.
        if(parts.length>0)
            path = parts[0];
        else
            path= element.getPath();
        Glide.with(context)
                .load(path)
                .into(holder.image);

        // Starting the drag on finger down lets the handle begin a drag immediately. Returning
        // false leaves the event to other handlers.
        holder.drag.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onStartDrag(holder);
            }
            return false;
        });
        // The delete icon reports through onItemSelected. It reads the position at tap time, so
        // the index stays correct after earlier moves or swipes.
        holder.delete.setOnClickListener(view -> {
            selectionListener.onItemSelected(holder.getAdapterPosition());
        });
        if (showEdit) {
            // Both the whole row and the edit icon report onItemDeselected with the row's current
            // position.
            holder.itemView.setOnClickListener(view -> {
                selectionListener.onItemDeselected(holder.getAdapterPosition());
            });
            holder.edit.setOnClickListener(view -> {
                selectionListener.onItemDeselected(holder.getAdapterPosition());
            });
        } else {
            // Holders in one adapter share the same showEdit value, so a recycled row never
            // carries edit listeners into this branch.
            holder.edit.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps the caller's list, so later swipes and moves change that list directly.
     */
    public void setItems(ArrayList<SelectedImage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ImageEditViewHolder extends RecyclerView.ViewHolder implements TouchStateListener {
        AppCompatImageView image;
        AppCompatImageView delete, edit, drag;

        ImageEditViewHolder(View view) {
            super(view);
            drag = view.findViewById(R.id.ivDrag);
            edit = view.findViewById(R.id.ivEdit);
            image = view.findViewById(R.id.ivImage);
            delete = view.findViewById(R.id.ivDelete);
        }

        /**
         * Shades the row light gray while it is being dragged. onClear resets it to color 0, which
         * is fully transparent.
         */
        @Override
        public void onSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onClear() {
            itemView.setBackgroundColor(0);
        }
    }
}
