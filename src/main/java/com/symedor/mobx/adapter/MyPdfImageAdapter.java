/*
 * Shows FileItem images as a selectable grid or list of pictures, each with a selection mark, and
 * supports name search, select all, share and delete. Selection changes go out through
 * onItemSelectionToggled, and binding only reads isSelected; the adapter clears that flag itself
 * only when it deletes a file. A long press starts selectionMode, so that later taps toggle rather
 * than open, until clearSelection or deleteSelected ends it. Every bulk action walks
 * filteredImages, the rows the current search shows.
 */
package com.symedor.mobx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.mobx.R;
import com.symedor.mobx.model.FileItem;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.LogUtils;
import com.symedor.mobx.utils.PdfFileUtils;

import java.io.File;
import java.util.ArrayList;

public class MyPdfImageAdapter extends RecyclerView.Adapter implements Filterable {
    public boolean selectionMode = false;
    private boolean anyDeleted = false;
    /**
     * Loop index shared by deleteSelected and deleteFile; deleteFile steps it back after each
     * removal so the item that slides into that slot is checked.
     */
    private int position = 0;
    private Context context;
    private ArrayList<FileItem> images, filteredImages;
    private SelectionListener listener;

    public MyPdfImageAdapter(Context context, ArrayList<FileItem> images, SelectionListener listener) {
        this.context = context;
        this.images = images;
        // Both fields start as one list object, until a non-empty query assigns a separate list;
        // deleteFile removes from both.
        this.filteredImages = images;
        this.listener = listener;
    }

    /**
     * Runs only inside the deleteSelected loop, with pos equal to position. Example: [x, y, z]
     * with x and y selected: x is removed at 0, position drops to -1, the loop raises it to 0 and
     * finds y. A missing file, or a delete that returns false, leaves the item in place and still
     * selected.
     */
    private void deleteFile(int pos) {
        FileItem fileItem = filteredImages.get(pos);
        File file = fileItem.getFile();
        if (file.exists()) {
            if (file.delete()) {
                // the next item moves into this slot, so the delete loop must revisit it
                position--;
                filteredImages.remove(pos);
                // While a search shows part of the list, the full list loses the item too.
                images.remove(fileItem);
                fileItem.setSelected(false);
                notifyItemRemoved(pos);
                notifyDataSetChanged();
                // The media scanner is asked to rescan the removed path so the media store can
                // drop it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } else {
            LogUtils.Logger.log("File not exists  ::: ", fileItem.getFile().getAbsolutePath() + "");
        }
    }

    /**
     * Returns true to consume the press, so no tap fires after it; selectionMode stays on once
     * set.
     */
    private boolean handleLongClick(FileItem fileItem, int pos, View view) {
        if (!selectionMode) {
            selectionMode = true;
        }
        listener.onItemSelectionToggled(fileItem, pos);
        return true;
    }

    private void handleClick(FileItem fileItem, int pos, View view) {
        if (selectionMode) {
            listener.onItemSelectionToggled(fileItem, pos);
        } else {
            listener.onItemClick(fileItem, pos);
        }
    }

    public MyPdfImageAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_view, parent, false);
        return new MyPdfImageAdapter.ViewHolder(view);
    }

    /**
     * Rows hidden by an active search are not toggled, yet selectionMode ends for the whole
     * adapter.
     */
    public void clearSelection() {
        for (int i = 0; filteredImages.size() > i; i++) {
            if (filteredImages.get(i).isSelected())
                listener.onItemSelectionToggled(filteredImages.get(i), i);
        }
        selectionMode = false;
    }

    /**
     * The lambdas capture the bind-time index, which is why the lint check is suppressed; the
     * listener gets that index into filteredImages.
     */
    public void bindItem(MyPdfImageAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FileItem fileItem = filteredImages.get(position);
        if (fileItem != null) {
            // The parsed URI carries only the absolute path, and setImageURI reads and decodes the
            // image on the UI thread during binding.
            holder.ivImage.setImageURI(Uri.parse(fileItem.getFile().getAbsolutePath()));
            holder.itemView.setOnClickListener(v -> handleClick(fileItem, position, v));
            holder.itemView.setOnLongClickListener(v -> handleLongClick(fileItem, position, v));
            // Visibility is set in both branches because recycled rows keep the previous item's
            // state; INVISIBLE still reserves the mark's space.
            if (fileItem.isSelected()) {
                holder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelect.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Toggles only rows not yet selected, so repeated calls never deselect; selectionMode is not
     * changed.
     */
    public void selectAll() {
        for (int i = 0; filteredImages.size() > i; i++) {
            if (!filteredImages.get(i).isSelected())
                listener.onItemSelectionToggled(filteredImages.get(i), i);
        }
    }

    public void shareSelected() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int j = 0; filteredImages.size() > j; j++) {
            if (filteredImages.get(j).isSelected()) {
                String path = filteredImages.get(j).getFile().getAbsolutePath();

                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (!path.contains("content://"))
                        uri = PdfFileUtils.getFileUri(new File(path), context);
                    else
                        uri = Uri.parse(path);
                } else {
                    if (!path.contains("file://"))
                        uri = Uri.fromFile(new File(path));
                    else
                        uri = Uri.parse(path);
                }
                uris.add(uri);
            }
        }
        if (!uris.isEmpty())
            AppUtils.shareFiles(context, uris);
    }

    /**
     * anyDeleted is set whenever a selected row is found, even if removing its file did not
     * succeed, so the toast shows only when nothing shown was selected.
     */
    public void deleteSelected() {
        anyDeleted = false;
        for (position = 0; filteredImages.size() > position; position++) {
            if (filteredImages.get(position).isSelected()) {
                deleteFile(position);
                anyDeleted = true;
            }
        }
        if (!anyDeleted)
            Toast.makeText(context, "select Files", Toast.LENGTH_SHORT).show();
        selectionMode = false;
    }

    @Override
    public Filter getFilter() {
        // The worker thread filters a copy taken here, so deletes on the UI thread don't change it.
        ArrayList<FileItem> all = new ArrayList<>(images);
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // constraint must be non-null. The test is a case-insensitive substring match on
                // the file name alone: "img" keeps IMG_01.jpg and scan_img.png.
                String charString = constraint.toString().toLowerCase();
                ArrayList<FileItem> matches;
                if (charString.isEmpty()) {
                    // An empty query hands back the live images list, making filteredImages and
                    // images one object again.
                    matches = images;
                } else {
                    ArrayList<FileItem> filteredList = new ArrayList<>();
                    for (FileItem fileItem : all) {
                        if (fileItem.getFile().getName().toLowerCase().contains(charString)) {
                            filteredList.add(fileItem);
                        }
                    }

                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is swapped here, on the UI thread. With no matches, the listener
                // gets onSelectionCleared.
                filteredImages = (ArrayList<FileItem>) results.values;
                if (filteredImages.isEmpty()) {
                    listener.onSelectionCleared();
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredImages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItem((MyPdfImageAdapter.ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * onSelectionCleared is called only from publishResults, when a search leaves no rows.
     */
    public interface SelectionListener {
        void onSelectionCleared();

        void onItemClick(FileItem fileItem, int pos);

        void onItemSelectionToggled(FileItem fileItem, int pos);
    }

    /**
     * ButterKnife.bind finds MyPdfImageAdapter$ViewHolder_ViewBinding by this class's name and
     * fills these two fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;

        @BindView(R.id.ivSelect)
        AppCompatImageView ivSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
