/*
 * Assigns the two @BindView fields of SplitPdfFragment by resource id and sets them to null when
 * unbound.
 */
package com.symedor.mobx.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;

public class SplitPdfFragment_ViewBinding implements Unbinder {
  private SplitPdfFragment target;

  public SplitPdfFragment_ViewBinding(SplitPdfFragment target, View source) {
    this.target = target;

    target.rvSplitPdf = Utils.findRequiredViewAsType(source, R.id.rvSplitPdf, "field 'rvSplitPdf'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SplitPdfFragment target = this.target;
    // Clearing target first means a repeated unbind throws here instead of nulling the fragment's
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSplitPdf = null;
    target.llEmptyViewMain = null;
  }
}
