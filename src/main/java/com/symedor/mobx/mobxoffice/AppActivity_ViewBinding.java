/*
 * Binds AppActivity's toolbar title, frame, back icon and toolbar from a source view, and sends
 * back-icon clicks to the activity's onViewClicked through a debouncing listener. The constructor
 * fills the activity's fields. unbind then clears them and detaches the listener, and works only
 * once per instance.
 */
package com.symedor.mobx.mobxoffice;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class AppActivity_ViewBinding implements Unbinder {
  private AppActivity target;

  private View ivBackView;

  public AppActivity_ViewBinding(final AppActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.appFrame = Utils.findRequiredViewAsType(source, R.id.appFrame, "field 'appFrame'", AppFrame.class);
    // One lookup serves both the field and the click listener, so the view is also kept in
    // ivBackView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AppActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.appFrame = null;
    target.ivBack = null;
    target.tbMain = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
