/*
 * Fills the fragment's two view fields from the inflated layout by id and sets them back to null
 * on unbind. The constructor throws when either view is missing or of another type.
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

public class ImagesToPdfFragment_ViewBinding implements Unbinder {
  private ImagesToPdfFragment target;

  @UiThread
  public ImagesToPdfFragment_ViewBinding(ImagesToPdfFragment target, View source) {
    this.target = target;

    target.rvImageToPdf = Utils.findRequiredViewAsType(source, R.id.rvImageToPdf, "field 'rvImageToPdf'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesToPdfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a second unbind throw instead of silently clearing
    // again.
    this.target = null;

    target.rvImageToPdf = null;
    target.llEmptyViewMain = null;
  }
}
