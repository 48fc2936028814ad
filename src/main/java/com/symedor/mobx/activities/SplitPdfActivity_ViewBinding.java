/*
 * Connects SplitPdfActivity's annotated fields to views found by id under a root view and routes
 * clicks on the back, delete and done views to its onClick. The constructor fills every field and
 * fails if a required view is missing or of the wrong type. It keeps the three clickable views so
 * unbind can detach their listeners. unbind nulls all fields and listeners and may run only once;
 * a second call throws.
 */
package com.symedor.mobx.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;

public class SplitPdfActivity_ViewBinding implements Unbinder {
  private SplitPdfActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View ivBackView;

  private View ivDeleteView;

  private View btnMergeView;

  public SplitPdfActivity_ViewBinding(final SplitPdfActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method and is used in the error thrown when the id is
    // not found under source.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    // A checked cast to the field's declared type; a view of another type makes binding fail.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after one it has just handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rvMergePdfList = Utils.findRequiredViewAsType(source, R.id.rvMergePdfList, "field 'rvMergePdfList'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnMerge, "field 'btnMerge' and method 'onClick'");
    target.btnMerge = Utils.castView(view, R.id.btnMerge, "field 'btnMerge'", AppCompatButton.class);
    btnMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after target is set to null, which marks the
    // binding as spent.
    SplitPdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.ivSelectAll = null;
    target.ivDelete = null;
    target.tbMain = null;
    target.ivEmptyImage = null;
    target.pbLoader = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;
    target.rvMergePdfList = null;
    target.btnMerge = null;
    target.rlAds = null;

    // The listeners capture the activity, so they are detached from the kept views to stop those
    // views holding it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btnMergeView.setOnClickListener(null);
    btnMergeView = null;
  }
}
