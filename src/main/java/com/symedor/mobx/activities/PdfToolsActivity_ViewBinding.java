/*
 * Binds the views and click handlers of PdfToolsActivity, in the form ButterKnife uses for its
 * generated bindings. The constructor looks up each required view in the given root and stores the
 * three annotated fields on the activity. It then wires the back button and the six tool cards to
 * the activity's single onClick through DebouncingOnClickListener. Each clickable view is kept in
 * a field so unbind can detach its listener later. unbind clears everything once and throws if it
 * is called again.
 */
package com.symedor.mobx.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class PdfToolsActivity_ViewBinding implements Unbinder {
  private PdfToolsActivity target;

  private View viewIvBack;

  private View viewClMergePdf;

  private View viewClSignature;

  private View viewClPdfToImage;

  private View viewClTextToPdf;

  private View viewClSplitPdf;

  private View viewClWatermark;

  public PdfToolsActivity_ViewBinding(final PdfToolsActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view is not
    // of the given class, and the quoted field name appears in the message.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    // Every listener forwards to the same onClick, which tells the views apart by id and applies
    // its own 1500 ms check after this listener's debounce.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clWatermark, "method 'onClick'");
    viewClWatermark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clSignature, "method 'onClick'");
    viewClSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clPdfToImage, "method 'onClick'");
    viewClPdfToImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clTextToPdf, "method 'onClick'");
    viewClTextToPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clMergePdf, "method 'onClick'");
    viewClMergePdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clSplitPdf, "method 'onClick'");
    viewClSplitPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PdfToolsActivity target = this.target;
    // A second unbind fails here at once instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first so the binding no longer holds the activity; then the
    // activity's view fields are nulled.
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.rlAds = null;

    // Removing each listener stops the views from holding the anonymous listeners, which reference
    // the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewClWatermark.setOnClickListener(null);
    viewClWatermark = null;
    viewClSignature.setOnClickListener(null);
    viewClSignature = null;
    viewClPdfToImage.setOnClickListener(null);
    viewClPdfToImage = null;
    viewClTextToPdf.setOnClickListener(null);
    viewClTextToPdf = null;
    viewClMergePdf.setOnClickListener(null);
    viewClMergePdf = null;
    viewClSplitPdf.setOnClickListener(null);
    viewClSplitPdf = null;
  }
}
