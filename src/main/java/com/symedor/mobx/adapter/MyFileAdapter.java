/*
 * Shows FileItem entries as rows with name, modified date and a selection mark, and lets the user
 * search, select, share and delete them. The adapter reports selection changes through
 * onItemSelectionToggled and reads isSelected when binding; it changes that flag itself only for a
 * deleted file. A long press turns on selectionMode, after which taps toggle rather than open, and
 * clearSelection and deleteSelected turn it off. Search swaps filteredFiles for a matching subset,
 * and select all, share and delete act only on the rows currently shown.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public class MyFileAdapter extends RecyclerView.Adapter implements Filterable {
    public boolean selectionMode = false;
    private boolean anyDeleted = false;
    /**
     * Index shared by the loop in deleteSelected and by deleteFile, which steps it back after each
     * removal.
     */
    private int position = 0;
    private Context context;
    private ArrayList<FileItem> files, filteredFiles;
    private SelectionListener listener;

    public MyFileAdapter(Context context, ArrayList<FileItem> files, SelectionListener listener) {
        this.context = context;
        this.files = files;
        // Both fields start as the same list object, until a non-empty query assigns a separate
        // list; deleteFile removes from both.
        this.filteredFiles = files;
        this.listener = listener;
    }

    /**
     * Called only from deleteSelected, with pos equal to position. Example: rows [a, b, c] with b
     * and c selected; at position 1 b is deleted, position drops to 0 and the list becomes [a, c],
     * then the loop raises position to 1 and finds c. If the file is missing or delete returns
     * false, the item stays in both lists, still selected, and the loop moves past it.
     */
    private void deleteFile(int pos) {
        FileItem fileItem = filteredFiles.get(pos);
        File file = fileItem.getFile();
        if (file.exists()) {
            if (file.delete()) {
                // the next item moves into this slot, so the delete loop must revisit it
                position--;
                filteredFiles.remove(pos);
                // While a search shows part of the list, the full list loses the item too.
                files.remove(fileItem);
                fileItem.setSelected(false);
                notifyItemRemoved(pos);
                notifyDataSetChanged();
                // Asks the media scanner to rescan the deleted path so the media store can drop
                // its entry.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } else {
            LogUtils.Logger.log("File not exists  ::: ", fileItem.getFile().getAbsolutePath() + "");
        }
    }

    /**
     * Returns true so the long press is consumed and no tap follows it; the first long press also
     * turns on selectionMode.
     */
    private boolean handleLongClick(FileItem file, int pos, View view) {
        if (!selectionMode) {
            selectionMode = true;
        }
        listener.onItemSelectionToggled(file, pos);
        return true;
    }

    private void handleClick(FileItem file, int pos, View view) {
        if (selectionMode) {
            listener.onItemSelectionToggled(file, pos);
        } else {
            listener.onItemClick(file, pos);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_file, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Toggles every selected row that is shown; rows hidden by a search keep their selection even
     * though selectionMode is turned off.
     */
    public void clearSelection() {
        for (int i = 0; filteredFiles.size() > i; i++) {
            if (filteredFiles.get(i).isSelected())
                listener.onItemSelectionToggled(filteredFiles.get(i), i);
        }
        selectionMode = false;
    }

    /**
     * The click lambdas capture file and position at bind time, which is why the lint check is
     * suppressed; the listener receives that index into filteredFiles.
     */
    public void bindItem(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FileItem file = filteredFiles.get(position);
        if (file != null) {
            holder.tvFileName.setText(PdfFileUtils.getFileName(file.getFile().getAbsolutePath()));
            holder.clMain.setOnClickListener(v -> handleClick(file, position, v));
            holder.clMain.setOnLongClickListener(v -> handleLongClick(file, position, v));
            holder.tvModifiedDate.setText(AppUtils.formatLastModified(file.getFile().getAbsoluteFile()));
            // Both branches set visibility because a recycled row keeps the previous item's state;
            // INVISIBLE keeps the mark's space, so the row layout doesn't shift.
            if (file.isSelected()) {
                holder.ivSelectFile.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelectFile.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Toggles only unselected rows, so a second call does not deselect anything; selectionMode is
     * left as it is.
     */
    public void selectAll() {
        for (int i = 0; filteredFiles.size() > i; i++) {
            if (!filteredFiles.get(i).isSelected())
                listener.onItemSelectionToggled(filteredFiles.get(i), i);
        }
    }

    public void shareSelected() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int j = 0; filteredFiles.size() > j; j++) {
            if (filteredFiles.get(j).isSelected()) {
                String path = filteredFiles.get(j).getFile().getAbsolutePath();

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
     * anyDeleted becomes true as soon as a selected row is found, whether or not its file could be
     * removed, so the toast appears only when no shown row was selected.
     */
    public void deleteSelected() {
        anyDeleted = false;
        for (position = 0; filteredFiles.size() > position; position++) {
            if (filteredFiles.get(position).isSelected()) {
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
        ArrayList<FileItem> all = new ArrayList<>(files);
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // constraint must not be null. Matching is a case-insensitive substring test on
                // the file name only: the query "Rep" keeps report.pdf and Q1_REPORT.pdf.
                String charString = constraint.toString().toLowerCase();
                ArrayList<FileItem> matches;
                if (charString.isEmpty()) {
                    // An empty query returns the live files list itself, so filteredFiles and
                    // files become one object again.
                    matches = files;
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
                filteredFiles = (ArrayList<FileItem>) results.values;
                if (filteredFiles.isEmpty()) {
                    listener.onSelectionCleared();
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredFiles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItem((ViewHolder) holder, position);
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
     * ButterKnife.bind finds MyFileAdapter$ViewHolder_ViewBinding by this class's name and fills
     * the fields below.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvFileName)
        TextView tvFileName;

        @BindView(R.id.clMain)
        ConstraintLayout clMain;

        @BindView(R.id.ivFolderImage)
        ImageView ivFolderImage;

        @BindView(R.id.tvModifiedDate)
        TextView tvModifiedDate;

        @BindView(R.id.ivSelectFile)
        AppCompatImageView ivSelectFile;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
