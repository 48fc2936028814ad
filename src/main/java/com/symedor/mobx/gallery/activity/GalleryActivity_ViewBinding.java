/*
 * Holds the views and click handlers of a GalleryActivity and releases them again. The constructor
 * looks up each required view in the source view, casts it to the matching field type on the
 * target and stores it there. It gives ivBack, tvToolbarTitle, tvClear and tvDone a debouncing
 * click listener that calls target.onViewClicked. unbind reverses all of this and may be called
 * only once per instance.
 */
package com.symedor.mobx.gallery.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings are already
   * released.
   */
  private GalleryActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view; the three View fields below
   * serve the same purpose.
   */
  private View ivBackView;

  private View tvToolbarTitleView;

  private View tvClearView;

  private View tvDoneView;

  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent from source, and the description string
    // appears in that error message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // All four clickable views forward to the same onViewClicked, so that method has to tell them
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle' and method 'onViewClicked'");
    target.tvToolbarTitle = Utils.castView(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    tvToolbarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound to fields without any click handler.
    target.rvFolderView = Utils.findRequiredViewAsType(source, R.id.rvFolderView, "field 'rvFolderView'", CustomRecyclerView.class);
    target.rvImageView = Utils.findRequiredViewAsType(source, R.id.rvImageView, "field 'rvImageView'", CustomRecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", AppCompatTextView.class);
    target.rvSelectedImages = Utils.findRequiredViewAsType(source, R.id.rvSelectedImages, "field 'rvSelectedImages'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    // tvClear and tvDone are bound only for their click handler and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.tvClear, "method 'onViewClicked'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'onViewClicked'");
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // A second call to unbind ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.rvFolderView = null;
    target.rvImageView = null;
    target.tvCount = null;
    target.rvSelectedImages = null;
    target.llEmptyViewMain = null;
    target.llBottom = null;
    target.rlAds = null;
    target.tbMain = null;

    // Removing the listeners matters because each anonymous listener still holds a reference to
    // the target activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvToolbarTitleView.setOnClickListener(null);
    tvToolbarTitleView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}
