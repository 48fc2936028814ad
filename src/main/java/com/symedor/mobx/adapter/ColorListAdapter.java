/*
 * Renders colour swatches in a RecyclerView and tracks one selected index. The row count comes
 * from the colors array, while each swatch colour is read by position from one of two AppConfig
 * arrays, picked by usePrimaryColors at construction. A tap stores the position, tells the
 * listener and rebinds every row. Binding shows the tick only on the row whose position equals
 * selectedPosition, so at most one tick is visible.
 */
package com.symedor.mobx.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.mobx.R;
import com.symedor.mobx.utils.AppConfig;

/**
 * Shows a row of color swatches with at most one marked by a tick. The position indexes
 * AppConfig.colorPalette or AppConfig.COLOR_LIST, not the colors field.
 */
public class ColorListAdapter extends RecyclerView.Adapter
{
    private ColorItemClickListener listener;
    private Context context;
    private int[] colors;
    /**
     * -1 matches no position, so no tick is shown until a tap or setSelectedPosition.
     */
    private int selectedPosition = -1;
    private boolean usePrimaryColors;

    public ColorListAdapter(Context context, boolean usePrimaryColors, ColorItemClickListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.usePrimaryColors = usePrimaryColors;
    }

    private void onItemClick(int position, ColorListViewHolder holder, View v)
    {
        selectedPosition = position;
        holder.ivSelected.setVisibility(View.VISIBLE);
        listener.setOnColorItemClick(position);
        // The full rebind is what hides the tick on the previously selected row; setting VISIBLE
        // above only affects the tapped row.
        notifyDataSetChanged();
    }

    public ColorListViewHolder createColorViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_list, parent, false);
        return new ColorListViewHolder(view);
    }

    /**
     * Lets the caller restore a selection without a tap; the listener is not called here.
     */
    public void setSelectedPosition(int position)
    {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void bindColorViewHolder(ColorListViewHolder holder, int position)
    {
        // Each swatch gets its own copy of the circle, so its colour filter does not tint the others.
        Drawable draw = ContextCompat.getDrawable(context, R.drawable.drawable_color_circle).mutate();

        if (selectedPosition==position)
        {
            holder.ivSelected.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.ivSelected.setVisibility(View.GONE);
        }

        if (draw!=null)
        {
            if (usePrimaryColors)
            {
                // MULTIPLY multiplies each pixel of the circle by the palette colour, so the shape
                // keeps its alpha while taking that colour.
                draw.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context,AppConfig.colorPalette[position]), PorterDuff.Mode.MULTIPLY));
            }else
            {
                draw.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context,AppConfig.COLOR_LIST[position]), PorterDuff.Mode.MULTIPLY));
            }
        }
        holder.ivColors.setImageDrawable(draw);



        // The lambda captures the position this row was bound with, and that is the value passed
        // to the listener on a tap.
        holder.itemView.setOnClickListener(v -> onItemClick(position, holder, v));
    }


    public void setColors(int[] colors)
    {
        this.colors = colors;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount()
    {
        // colors must be set through setColors before the list asks for its size, or this
        // dereferences null.
        return colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
     bindColorViewHolder((ColorListViewHolder)viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createColorViewHolder(viewGroup,i);
    }

    class ColorListViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.ivColors)
        ImageView ivColors;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        ColorListViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ColorItemClickListener
    {
        void setOnColorItemClick(int position);
    }
}
