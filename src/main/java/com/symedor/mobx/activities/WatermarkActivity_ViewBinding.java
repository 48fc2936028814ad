/*
 * Wires the watermark screen's views into the activity's fields. Each view is looked up by id in
 * the source view and cast to the declared widget type. Clicks on the save, next-watermark and
 * back controls are routed to the activity's single onClick handler. The constructor needs the
 * layout already inflated into source, because every lookup is required and fails if the id is
 * absent or the view has another type. unbind reverses the work: it clears each field it set,
 * detaches the three click listeners and drops its own target reference, so it can run only once.
 */
package com.symedor.mobx.activities;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.xiaopo.flying.sticker.StickerView;

public class WatermarkActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; it is set to null in unbind, and that null is also the
   * marker that bindings were already cleared.
   */
  private WatermarkActivity target;

  /**
   * tvSaveView, tvNextWaterMarkView and ivBackView keep the clickable views apart from the
   * activity's fields. This lets unbind remove their listeners after nulling those fields; ivBack
   * has no activity field at all.
   */
  private View tvSaveView;

  private View tvNextWaterMarkView;

  private View ivBackView;

  /**
   * Each description string such as "field 'tvHint'" is used only in the error message thrown when
   * the id is missing or the found view is not of the requested class.
   */
  public WatermarkActivity_ViewBinding(final WatermarkActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rbAllPage = Utils.findRequiredViewAsType(source, R.id.rbAllPage, "field 'rbAllPage'", AppCompatRadioButton.class);
    target.rbSpecificPage = Utils.findRequiredViewAsType(source, R.id.rbSpecificPage, "field 'rbSpecificPage'", AppCompatRadioButton.class);
    target.rgPage = Utils.findRequiredViewAsType(source, R.id.rgPage, "field 'rgPage'", RadioGroup.class);
    target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tvPageNumber, "field 'tvPageNumber'", AppCompatTextView.class);
    target.edtPageNumber = Utils.findRequiredViewAsType(source, R.id.edtPageNumber, "field 'edtPageNumber'", AppCompatEditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", AppCompatTextView.class);
    target.edWaterMarkMessage = Utils.findRequiredViewAsType(source, R.id.edWaterMarkMessage, "field 'edWaterMarkMessage'", AppCompatEditText.class);
    target.spinnerFontSize = Utils.findRequiredViewAsType(source, R.id.spinnerFontSize, "field 'spinnerFontSize'", Spinner.class);
    target.rvColorList = Utils.findRequiredViewAsType(source, R.id.rvColorList, "field 'rvColorList'", CustomRecyclerView.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
    target.cbBold = Utils.findRequiredViewAsType(source, R.id.cbBold, "field 'cbBold'", AppCompatCheckBox.class);
    target.cbItalic = Utils.findRequiredViewAsType(source, R.id.cbItalic, "field 'cbItalic'", AppCompatCheckBox.class);
    target.rvFontType = Utils.findRequiredViewAsType(source, R.id.rvFontType, "field 'rvFontType'", CustomRecyclerView.class);
    target.sbShadowPositionX = Utils.findRequiredViewAsType(source, R.id.sbShadowPositionX, "field 'sbShadowPositionX'", SeekBar.class);
    target.sbShadowPositionY = Utils.findRequiredViewAsType(source, R.id.sbShadowPositionY, "field 'sbShadowPositionY'", SeekBar.class);
    target.sbShadow = Utils.findRequiredViewAsType(source, R.id.sbShadow, "field 'sbShadow'", SeekBar.class);
    target.clWaterSave = Utils.findRequiredViewAsType(source, R.id.clWaterSave, "field 'clWaterSave'", ConstraintLayout.class);
    target.clWatermark = Utils.findRequiredViewAsType(source, R.id.clWatermark, "field 'clWatermark'", ConstraintLayout.class);
    target.ivBitmap = Utils.findRequiredViewAsType(source, R.id.ivBitmap, "field 'ivBitmap'", AppCompatImageView.class);
    target.svDrawImage = Utils.findRequiredViewAsType(source, R.id.svDrawImage, "field 'svDrawImage'", StickerView.class);
    // tvSave both fills a field and gets a listener, so it is found once as a plain View and then
    // cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", AppCompatTextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // moved on, so a quick double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The three listeners all call the same onClick with the clicked view, so the activity has
        // to tell them apart by the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNextWaterMark, "field 'tvNextWaterMark' and method 'onClick'");
    target.tvNextWaterMark = Utils.castView(view, R.id.tvNextWaterMark, "field 'tvNextWaterMark'", AppCompatTextView.class);
    tvNextWaterMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", AppCompatTextView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // ivBack is bound only for its click and the activity keeps no field for it, which is why the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WatermarkActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the guard above holds even if a later step throws.
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.rbAllPage = null;
    target.rbSpecificPage = null;
    target.rgPage = null;
    target.tvPageNumber = null;
    target.edtPageNumber = null;
    target.tvHint = null;
    target.edWaterMarkMessage = null;
    target.spinnerFontSize = null;
    target.rvColorList = null;
    target.tvFilePath = null;
    target.cbBold = null;
    target.cbItalic = null;
    target.rvFontType = null;
    target.sbShadowPositionX = null;
    target.sbShadowPositionY = null;
    target.sbShadow = null;
    target.clWaterSave = null;
    target.clWatermark = null;
    target.ivBitmap = null;
    target.svDrawImage = null;
    target.tvSave = null;
    target.tvNextWaterMark = null;
    target.tvMessage = null;
    target.rlAds = null;

    // Removing the listeners means the anonymous classes, which capture target, no longer keep the
    // activity reachable through the views.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvNextWaterMarkView.setOnClickListener(null);
    tvNextWaterMarkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
