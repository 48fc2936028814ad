/*
 * Wires the two image views of a colour swatch row into its holder: the constructor looks each one
 * up by id in the row view and stores it, and unbind clears them again.
 */
package com.symedor.mobx.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class ColorListAdapter$ColorListViewHolder_ViewBinding implements Unbinder {
  private ColorListAdapter.ColorListViewHolder target;

  public ColorListAdapter$ColorListViewHolder_ViewBinding(ColorListAdapter.ColorListViewHolder target,
      View source) {
    this.target = target;

    target.ivColors = Utils.findRequiredViewAsType(source, R.id.ivColors, "field 'ivColors'", ImageView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorListAdapter.ColorListViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColors = null;
    target.ivSelected = null;
  }
}
