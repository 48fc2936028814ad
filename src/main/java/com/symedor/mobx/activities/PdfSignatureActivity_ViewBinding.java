/*
 * Connects PdfSignatureActivity's annotated fields and its onClick handler to views in the
 * inflated layout. The constructor looks up each view by id, casts it and stores it on the
 * activity. The Save, Next, Back and Clear views each get a listener that forwards to onClick, and
 * those four views are also kept here. unbind undoes this once by clearing the fields and
 * listeners, and it refuses a second call.
 */
package com.symedor.mobx.activities;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.xiaopo.flying.sticker.StickerView;

/**
 * One instance per bind; it holds the activity until unbind so that it can clear the activity's
 * fields.
 */
public class PdfSignatureActivity_ViewBinding implements Unbinder {
  private PdfSignatureActivity target;

  /**
   * Kept only so unbind can remove the click listeners; Back and Clear have no field on the
   * activity, so these are the only references to them.
   */
  private View tvSaveView;
  private View tvNextSignView;
  private View ivBackView;
  private View ivClearView;

  /**
   * Every lookup is required: a missing id, or a view of the wrong type, fails here with the
   * quoted field description instead of leaving the field null.
   */
  public PdfSignatureActivity_ViewBinding(PdfSignatureActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signaturePad'", SignaturePad.class);
    target.rvColorList = Utils.findRequiredViewAsType(source, R.id.rvColorList, "field 'rvColorList'", CustomRecyclerView.class);
    target.rbAllPage = Utils.findRequiredViewAsType(source, R.id.rbAllPage, "field 'rbAllPage'", AppCompatRadioButton.class);
    target.rbSpecificPage = Utils.findRequiredViewAsType(source, R.id.rbSpecificPage, "field 'rbSpecificPage'", AppCompatRadioButton.class);
    target.rgPage = Utils.findRequiredViewAsType(source, R.id.rgPage, "field 'rgPage'", RadioGroup.class);
    target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tvPageNumber, "field 'tvPageNumber'", AppCompatTextView.class);
    target.edtPageNumber = Utils.findRequiredViewAsType(source, R.id.edtPageNumber, "field 'edtPageNumber'", AppCompatEditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", AppCompatTextView.class);
    target.clSign = Utils.findRequiredViewAsType(source, R.id.clSign, "field 'clSign'", ConstraintLayout.class);
    target.ivBitmap = Utils.findRequiredViewAsType(source, R.id.ivBitmap, "field 'ivBitmap'", AppCompatImageView.class);
    target.svDrawImage = Utils.findRequiredViewAsType(source, R.id.svDrawImage, "field 'svDrawImage'", StickerView.class);
    target.clSignSave = Utils.findRequiredViewAsType(source, R.id.clSignSave, "field 'clSignSave'", ConstraintLayout.class);
    target.clSignView = Utils.findRequiredViewAsType(source, R.id.clSignView, "field 'clSignView'", RelativeLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", AppCompatTextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a quick double tap on
    // Save calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvNextSign, "field 'tvNextSign' and method 'onClick'");
    target.tvNextSign = Utils.castView(view, R.id.tvNextSign, "field 'tvNextSign'", AppCompatTextView.class);
    tvNextSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", ScrollView.class);
    // Back and Clear are bound only for clicks; the clicked view is passed through unchanged, so
    // onClick's switch can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClear, "method 'onClick'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PdfSignatureActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.tvFilePath = null;
    target.signaturePad = null;
    target.rvColorList = null;
    target.rbAllPage = null;
    target.rbSpecificPage = null;
    target.rgPage = null;
    target.tvPageNumber = null;
    target.edtPageNumber = null;
    target.tvHint = null;
    target.clSign = null;
    target.ivBitmap = null;
    target.svDrawImage = null;
    target.clSignSave = null;
    target.clSignView = null;
    target.tvSave = null;
    target.tvMessage = null;
    target.tvNextSign = null;
    target.rlAds = null;
    target.svMain = null;

    // Removing the listeners breaks each view's link back to the activity, so the views no longer
    // keep it reachable.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvNextSignView.setOnClickListener(null);
    tvNextSignView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
