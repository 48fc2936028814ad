/*
 * Looks up the fragment's two view fields in the inflated layout by id and sets them back to null
 * on unbind. The constructor throws if either view is missing or of another type.
 */
package com.symedor.mobx.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;

public class MergePdfFragment_ViewBinding implements Unbinder {
  private MergePdfFragment target;

  @UiThread
  public MergePdfFragment_ViewBinding(MergePdfFragment target, View source) {
    this.target = target;

    target.rvMergePdf = Utils.findRequiredViewAsType(source, R.id.rvMergePdf, "field 'rvMergePdf'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MergePdfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind throw rather than clear again.
    this.target = null;

    target.rvMergePdf = null;
    target.llEmptyViewMain = null;
  }
}
