/*
 * Fills the two @BindView fields of PdfToImagesFragment by resource id when ButterKnife.bind runs,
 * and sets them to null again on unbind.
 */
package com.symedor.mobx.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;

public class PdfToImagesFragment_ViewBinding implements Unbinder {
  private PdfToImagesFragment target;

  public PdfToImagesFragment_ViewBinding(PdfToImagesFragment target, View source) {
    this.target = target;

    target.rvPdfToImage = Utils.findRequiredViewAsType(source, R.id.rvPdfToImage, "field 'rvPdfToImage'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PdfToImagesFragment target = this.target;
    // Clearing target before the fields marks the binding as used, so any later unbind fails here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPdfToImage = null;
    target.llEmptyViewMain = null;
  }
}
