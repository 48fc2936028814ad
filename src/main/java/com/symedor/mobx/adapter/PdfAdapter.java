/*
 * Lists PdfFile entries as rows showing each file's name and path, and forwards row taps and, when
 * selectable, long presses to an ItemActionListener. The adapter only paints selection from each
 * PdfFile's isSelected flag; whoever changes that flag must notify the adapter so the row is
 * repainted. The two-argument constructor gives a display-only list with no listener.
 */
package com.symedor.mobx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.mobx.R;
import com.symedor.mobx.model.PdfFile;

import java.util.ArrayList;

public class PdfAdapter extends RecyclerView.Adapter {

    /**
     * When false, long presses are not forwarded and row backgrounds are left as inflated.
     */
    private final boolean selectable;
    private final boolean showCheckbox;
    private Context context;
    private ArrayList<PdfFile> items;
    private ItemActionListener listener;


    public PdfAdapter(Context context, ArrayList<PdfFile> items) {
        this(context, items, null, false, false);
    }

    public PdfAdapter(Context context, ArrayList<PdfFile> items, ItemActionListener listener, boolean selectable, boolean showCheckbox) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectable = selectable;
        this.showCheckbox = showCheckbox;
    }


    /**
     * Returns true even when nothing is forwarded, so the long press is always consumed and no tap
     * follows it.
     */
    private boolean handleLongClick(MyViewHolder holder, View view) {
        if (selectable && listener != null) {
            // Both handlers read getAdapterPosition at tap time, so the index reflects moves since
            // binding, and it is RecyclerView.NO_POSITION (-1) while the row's removal is pending.
            listener.onItemLongClick(view, holder.getAdapterPosition());
        }
        return true;
    }

    private void handleClick(MyViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemClick(view, holder.getAdapterPosition());
        }
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pdf, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Empties the very list object the caller passed in, so the caller's list is cleared too.
     */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void bindItem(MyViewHolder holder, int position) {
        PdfFile pdfFile = items.get(position);
        holder.tvFilePath.setText(pdfFile.getFile().getPath());
        holder.tvFileName.setText(pdfFile.getFile().getName());

        // Both colors are set because a recycled row keeps the background an earlier item gave it.
        if (selectable) {
            if (pdfFile.isSelected()) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.gray_light));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
            }
        }

        // Listeners are reset on each bind and capture the holder, not the index, so a reused
        // holder reports its current position.
        holder.rlView.setOnClickListener(view -> handleClick(holder, view));
        holder.rlView.setOnLongClickListener(view -> handleLongClick(holder, view));
    }

    /**
     * Replaces the list reference and redraws every row; later clear calls empty this new list.
     */
    public void setItems(ArrayList<PdfFile> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface ItemActionListener {
        void onItemLongClick(View view, int position);

        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivLogo)
        AppCompatImageView ivLogo;

        @BindView(R.id.tvFileName)
        AppCompatTextView tvFileName;

        @BindView(R.id.tvFilePath)
        AppCompatTextView tvFilePath;

        @BindView(R.id.rlView)
        RelativeLayout rlView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }
}
