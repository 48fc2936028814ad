/*
 * Fills the two @BindView fields of SignatureFragment from the inflated layout and sets them to
 * null on unbind.
 */
package com.symedor.mobx.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;

public class SignatureFragment_ViewBinding implements Unbinder {
  private SignatureFragment target;

  public SignatureFragment_ViewBinding(SignatureFragment target, View source) {
    this.target = target;

    target.rvSignaturePdf = Utils.findRequiredViewAsType(source, R.id.rvSignaturePdf, "field 'rvSignaturePdf'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignatureFragment target = this.target;
    // Once target has been cleared, a repeated unbind stops here with an exception rather than
    // clearing fields of a fragment it no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSignaturePdf = null;
    target.llEmptyViewMain = null;
  }
}
