/*
 * Binds the six annotated view fields of SelectDocumentActivity from the given root, in the shape
 * of ButterKnife's generated bindings. It routes the back button through a
 * DebouncingOnClickListener to the activity's onClick. The back button view is kept so unbind can
 * remove its listener. unbind nulls the activity's fields and throws IllegalStateException on a
 * second call.
 */
package com.symedor.mobx.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;

public class SelectDocumentActivity_ViewBinding implements Unbinder {
  private SelectDocumentActivity target;

  private View viewIvBack;

  public SelectDocumentActivity_ViewBinding(final SelectDocumentActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    // The view must be a CustomRecyclerView, because the activity calls its setEmptyView and
    // setEmptyData.
    target.rvDocument = Utils.findRequiredViewAsType(source, R.id.rvDocument, "field 'rvDocument'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.rvDocument = null;
    target.llEmptyViewMain = null;
    target.rlAds = null;
    target.pbProgress = null;

    // The back button is the only view given a listener, so it is the only listener cleared.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
