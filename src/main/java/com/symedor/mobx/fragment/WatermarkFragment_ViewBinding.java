/*
 * Binds the two WatermarkFragment view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.symedor.mobx.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;

public class WatermarkFragment_ViewBinding implements Unbinder {
  private WatermarkFragment target;

  public WatermarkFragment_ViewBinding(WatermarkFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.rvWatermark = Utils.findRequiredViewAsType(source, R.id.rvWatermark, "field 'rvWatermark'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WatermarkFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws because target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWatermark = null;
    target.llEmptyViewMain = null;
  }
}
