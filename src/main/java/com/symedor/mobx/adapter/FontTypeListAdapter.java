/*
 * Lists fonts from the app's assets, one row per entry in fontNames, each showing the same style
 * string drawn in that font. A tap on the row container records the position, repaints that row as
 * selected, notifies the listener and rebinds all rows. Binding gives the selected background and
 * white text only to the row matching selectedPosition; the other rows get the plain background
 * and gray text.
 */
package com.symedor.mobx.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.mobx.R;

import java.io.File;

public class FontTypeListAdapter extends RecyclerView.Adapter
{
    private FontItemClickListener listener;
    private Context context;
    private AssetManager assets;
   /**
    * Starts at -1 so that no row looks selected; it is package-visible rather than private.
    */
   int selectedPosition = -1;
    private String[] fontNames;

    public FontTypeListAdapter(Context context, AssetManager assets, FontItemClickListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.assets = assets;
    }

    private void onItemClick(int position, FontTypeListViewHolder holder, View v)
    {
        selectedPosition = position;
        holder.llFontType.setBackgroundResource(R.drawable.selected_bg);
        holder.tvFontType.setTextColor(ContextCompat.getColor(context,R.color.white));
        listener.setOnFontItemClick(position);
        // Rebinding all rows is what resets the previous selection to the plain background and
        // gray text.
        notifyDataSetChanged();
    }

    public FontTypeListViewHolder createFontTypeViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_font_type_list, parent, false);
        return new FontTypeListViewHolder(view);
    }

    public void bindFontTypeViewHolder(FontTypeListViewHolder holder, int position)
    {
        // Builds the asset path from a fixed folder and the name. For example, a name of a.ttf
        // gives fonts/regular/a.ttf where the separator is a slash. A new Typeface is created on
        // every bind.
        Typeface typeface = Typeface.createFromAsset(assets, "fonts/regular"+ File.separator + fontNames[position]);

        if (selectedPosition==position)
        {
               holder.llFontType.setBackgroundResource(R.drawable.selected_bg);
               holder.tvFontType.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
        else
        {
            holder.llFontType.setBackgroundResource(R.drawable.adjustment_bg);
            holder.tvFontType.setTextColor(ContextCompat.getColor(context,R.color.gray));
        }
        // The label text is the same for every row; only the typeface set next tells the rows
        // apart.
        holder.tvFontType.setText(R.string.style);
        holder.tvFontType.setTypeface(typeface);


        holder.llFontType.setOnClickListener(v -> onItemClick(position, holder, v));
    }


    public void setFontNames(String[] fontNames)
    {
        this.fontNames = fontNames;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount()
    {
        // setFontNames has to run before the list measures itself, since fontNames starts null.
        return fontNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
     bindFontTypeViewHolder((FontTypeListViewHolder)viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createFontTypeViewHolder(viewGroup,i);
    }

    class FontTypeListViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tvFontType)
        TextView tvFontType;
        @BindView(R.id.llFontType)
        LinearLayout llFontType;

        FontTypeListViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface FontItemClickListener
    {
        void setOnFontItemClick(int position);
    }
}
