/*
 * Wires a font row's label and its container layout into the holder: the constructor looks each
 * one up by id in the row view and assigns it, and unbind drops both references.
 */
package com.symedor.mobx.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class FontTypeListAdapter$FontTypeListViewHolder_ViewBinding implements Unbinder {
  private FontTypeListAdapter.FontTypeListViewHolder target;

  public FontTypeListAdapter$FontTypeListViewHolder_ViewBinding(
      FontTypeListAdapter.FontTypeListViewHolder target, View source) {
    this.target = target;

    target.tvFontType = Utils.findRequiredViewAsType(source, R.id.tvFontType, "field 'tvFontType'", TextView.class);
    // The container is bound separately because the adapter sets its background and click
    // listener, not the label's.
    target.llFontType = Utils.findRequiredViewAsType(source, R.id.llFontType, "field 'llFontType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FontTypeListAdapter.FontTypeListViewHolder target = this.target;
    // Unbinding twice fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFontType = null;
    target.llFontType = null;
  }
}
