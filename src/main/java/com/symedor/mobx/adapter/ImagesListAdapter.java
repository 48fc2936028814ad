/*
 * Shows images held as SelectedImage items, loading each picture with Glide from the item's path
 * and showing a tick when the item is checked. A tap only passes the row position to the
 * ImageClickListener; the adapter never changes the checked flag itself. The tick therefore moves
 * only after the caller updates the items and the list is rebound, for example through setImages.
 */
package com.symedor.mobx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.symedor.mobx.R;
import com.symedor.mobx.gallery.model.SelectedImage;

import java.util.ArrayList;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter
{
    private final ImageClickListener listener;
    private List<SelectedImage> images;
    private Context context;

    public ImagesListAdapter(Context context, ArrayList<SelectedImage> images, ImageClickListener listener)
    {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    private void onItemClick(int position, View v)
    {
        listener.onClick(position);
    }

    public ImagesViewHolder createImagesViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        return new ImagesViewHolder(view);
    }

    public void bindImagesViewHolder(ImagesViewHolder holder, int position)
    {

        SelectedImage selectedImage = images.get(position);

        // Glide loads the image off the main thread and cancels any earlier request on the same
        // view, so a recycled row does not end up with a stale image.
        Glide.with(context).load(selectedImage.getPath()).into(holder.ivGallery);

        if (selectedImage.isChecked()) {
            holder.ivTickImage.setVisibility(View.VISIBLE);
        } else {
            holder.ivTickImage.setVisibility(View.GONE);
        }

        // The position is fixed when the row is bound, and that is the index the listener
        // receives.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }


    public void setImages(ArrayList<SelectedImage> images)
    {
        this.images = images;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Counts the current list, so the images list must not be null.
        return images.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindImagesViewHolder((ImagesViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createImagesViewHolder(viewGroup, i);
    }

    class ImagesViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.ivGallery)
        AppCompatImageView ivGallery;
        @BindView(R.id.ivTick_image)
        AppCompatImageView ivTickImage;
        @BindView(R.id.rlView)
        RelativeLayout rlView;

        ImagesViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ImageClickListener
    {
        void onClick(int position);
    }
}
