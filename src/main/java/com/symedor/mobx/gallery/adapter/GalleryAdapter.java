/*
 * Fills a grid with gallery items, each loaded by path through Glide. Selected items show their
 * count in a badge. Video items load with a placeholder request option. A tap reports the bound
 * position and the item's id through onFolderImageDeselected. setItems replaces the whole list and
 * rebinds every row, so callers update selection flags and counts in the items and then hand the
 * list back.
 */
package com.symedor.mobx.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symedor.mobx.R;
import com.symedor.mobx.gallery.model.GalleryItem;
import com.symedor.mobx.gallery.selection.FolderImageSelectionListener;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter {

    private ArrayList<GalleryItem> items;
    private Context context;
    private FolderImageSelectionListener listener;

    public GalleryAdapter(ArrayList<GalleryItem> items, Context context, FolderImageSelectionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery_view, null);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GalleryViewHolder) holder, position);
    }

    public void bindViewHolder(GalleryViewHolder holder, int position) {
        GalleryItem item = items.get(position);
        // A null entry skips all binding, so its row keeps the image, badge and click listener
        // from whatever it last showed.
        if (item != null) {
            if (item.isSelected()) {
                // The badge text is the item's count as a string, for example 3 shows "3". GONE
                // hides it without leaving space in the layout.
                holder.selectionCount.setVisibility(View.VISIBLE);
                holder.selectionCount.setText(String.valueOf(item.getCount()));
            } else {
                holder.selectionCount.setVisibility(View.GONE);
            }
            if (item.isVideo()) {
                // Only videos get the placeholder request option. Image paths load with Glide's
                // plain defaults.
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_picture_placeholder)).load(item.getPath()).into(holder.image);
            } else {
                Glide.with(context).load(item.getPath()).into(holder.image);
            }
            // The position is captured at bind time, together with the item id, so a tap reports
            // where the row was last bound.
            holder.container.setOnClickListener(view -> {
                listener.onFolderImageDeselected(position, item.getId());
            });
        }
    }




    /**
     * Keeps the given list reference rather than a copy. notifyDataSetChanged rebinds every
     * visible row, because no finer change information is available.
     */
    public void setItems(ArrayList<GalleryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView image;
        RelativeLayout container;
        AppCompatTextView selectionCount;

        public GalleryViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ivGalleryPlaceholder);
            container = view.findViewById(R.id.llMain);
            selectionCount = view.findViewById(R.id.tvSelectionCount);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
