/*
 * Shows one row per gallery folder in a RecyclerView. Each row loads the item's file as a
 * thumbnail with Glide, shows its display name, and picks the selected or unselected folder
 * drawable from the item's selected flag. A tap passes the item's bucket id and bound position to
 * the listener. The adapter reads the list it was given but never changes it and has no way to
 * swap it, so selection changes must be made in that same list and the adapter notified before
 * rows reflect them.
 */
package com.symedor.mobx.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symedor.mobx.R;
import com.symedor.mobx.gallery.model.GalleryItem;
import com.symedor.mobx.gallery.selection.FolderImageSelectionListener;

import java.util.ArrayList;

public class DirectoryAdapter extends RecyclerView.Adapter {

    private ArrayList<GalleryItem> items;
    private Context context;
    private FolderImageSelectionListener listener;

    public DirectoryAdapter(ArrayList<GalleryItem> items, Context context, FolderImageSelectionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public DirectoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row's root element are not applied
        // against the RecyclerView, so the row's size comes from the RecyclerView's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery_directory_view, null);
        return new DirectoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DirectoryViewHolder) holder, position);
    }

    /**
     * Runs on every bind, so the thumbnail, name, selection drawable and click listener are all
     * reset for the recycled row.
     */
    public void bindViewHolder(DirectoryViewHolder holder, int position) {
        GalleryItem item = items.get(position);
        Glide.with(context).load(item.getFile().getAbsoluteFile()).into(holder.image);
        holder.name.setText(item.getDisplayName());
        if (item.isSelected())
            holder.selection.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable_folder_selected));
        else
            holder.selection.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable_folder_unselected));
        // The listener captures the position passed at bind time, so it is current only until the
        // list changes without the rows being rebound.
        holder.container.setOnClickListener(view -> {
            listener.onFolderImageSelected(item.getBucketId(), position);

        });
    }

    public class DirectoryViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView selection, image;
        AppCompatTextView name;
        LinearLayout container;

        DirectoryViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.llMain);
            image = view.findViewById(R.id.ivGalleryPlaceholder);
            name = view.findViewById(R.id.tvImageName);
            selection = view.findViewById(R.id.ivSelection);

        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list, so rows added to it later appear only after a notify call.
        return items.size();
    }
}
