/*
 * Shows a list of files of one type, with each row giving the file name, a last-modified text and
 * an icon chosen from fileType alone, so the icon does not vary with the file. Two taps are
 * reported to a FileActionListener: the whole row reports the file, its position and the type, and
 * the info icon reports only the position. The adapter holds the list it was given or last set and
 * reads it on every bind and count.
 */
package com.symedor.mobx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.mobx.R;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.PdfFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FormatFileAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<File> files;
    /**
     * Passed unchanged to AppUtils.getFileIcon on every bind and back to the listener on each row
     * tap.
     */
    private String fileType;
    private FileActionListener listener;

    public FormatFileAdapter(
            Context context,
            ArrayList<File> files,
            String fileType,
            FileActionListener listener
    ) {
        this.context = context;
        this.files = files;
        this.fileType = fileType;
        this.listener = listener;
    }

    private void onDocInfoClick(int position, View v) {
        listener.onDocInfoClick(position);
    }

    public FormatFileViewHolder createFormatFileViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_type, parent, false);
        return new FormatFileViewHolder(view);
    }


    /**
     * Returns the list the adapter is reading, not a copy, so changes to it show on the next
     * rebind.
     */
    public List<File> getFiles() {
        return files;
    }


    public void bindFormatFileViewHolder(FormatFileViewHolder holder, int position) {

        // Kept in a local so the click listener reports the file this row was bound to, even if
        // files is replaced before the tap.
        final File file = files.get(position);

        holder.tvFileName.setText(PdfFileUtils.getFileName(file.getAbsolutePath()));
        holder.tvModifiedDate.setText(AppUtils.formatLastModified(file));
        holder.ivFile.setImageResource(AppUtils.getFileIcon(fileType));

        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onFileClick(file, position, fileType);
                    }
                });
        holder.ivDocInfo.setOnClickListener(view -> onDocInfoClick(position, view));
    }


    public void setFiles(ArrayList<File> files) {
        this.files = files;
        // A full refresh is used, since the new list may differ in length and order from the old
        // one.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list from the constructor or setFiles would make this throw.
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindFormatFileViewHolder((FormatFileViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createFormatFileViewHolder(viewGroup, i);
    }


    public class FormatFileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvModifiedDate)
        AppCompatTextView tvModifiedDate;
        @BindView(R.id.tvFileName)
        AppCompatTextView tvFileName;
        @BindView(R.id.ivSelectFile)
        AppCompatImageView ivSelectFile;
        @BindView(R.id.ivFile)
        AppCompatImageView ivFile;
        @BindView(R.id.ivDocInfo)
        AppCompatImageView ivDocInfo;

        public FormatFileViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface FileActionListener {
        void onFileClick(File file, int position, String fileType);

        void onDocInfoClick(int position);
    }
}
