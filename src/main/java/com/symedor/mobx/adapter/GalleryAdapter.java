/*
 * Shows a list of Bitmaps in a RecyclerView, one row per bitmap inflated from item_galleryview,
 * with Glide drawing each bitmap into the row's image. Tapping a row's download icon passes that
 * row's index to the ItemClickListener given at construction. The adapter keeps the caller's list
 * object, so the caller must notify the adapter after changing it.
 */
package com.symedor.mobx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symedor.mobx.R;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Bitmap> bitmaps;
    private ItemClickListener listener;

    public GalleryAdapter(Context context, ArrayList<Bitmap> bitmaps, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.bitmaps = bitmaps;
    }

    private void onItemClick(int position, View view) {
        listener.onItemClick(position);
    }

    public GalleryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_galleryview, parent, false));
    }

    public void bindItem(GalleryViewHolder viewHolder, int position) {
        // Glide ties the request to the context's lifecycle and replaces any earlier load on the
        // same ImageView, so a recycled row doesn't keep showing the previous bitmap.
        Glide.with(context).load(bitmaps.get(position)).into(viewHolder.galleryImage);
        // The listener gets the index this row had when it was last bound; the index is not read
        // again at tap time.
        viewHolder.downloadButton.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GalleryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up its views by ID once, when the row is inflated, so each bind only sets content.
     */
    class GalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView galleryImage;
        RelativeLayout rootLayout;
        ImageView downloadButton;

        GalleryViewHolder(View view) {
            super(view);
            galleryImage = view.findViewById(R.id.ivGalleryView);
            rootLayout = view.findViewById(R.id.rlView);
            downloadButton = view.findViewById(R.id.ivDownload);
        }
    }
}
