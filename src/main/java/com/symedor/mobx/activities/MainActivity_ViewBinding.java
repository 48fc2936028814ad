/*
 * Connects MainActivity to its layout. The constructor looks up each required view in the source
 * hierarchy by id, stores typed references in the activity's fields, and attaches click listeners
 * that all forward to the activity's single onViewClicked method. Views that receive a listener
 * are also kept in this object's own fields so that unbind can detach them later. The constructor
 * must run before the activity reads any bound field. Unbind may be called only once, and after it
 * the activity's bound fields are null.
 */
package com.symedor.mobx.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.mobx.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * One field per clickable view, eleven in all, held only so unbind can remove its listener.
   * Views bound without a click handler are not kept here.
   */
  private View ivInAppView;

  private View ivEndView;

  private View ivAppCenterView;

  private View clFormatFileView;

  private View clPdfToolView;

  private View clImageToPdfView;

  private View clMyWorkView;

  private View clFormatFileAdsFreeView;

  private View clPdfToolAdsFreeView;

  private View clImageToPdfAdsFreeView;

  private View clMyWorkAdsFreeView;

  /**
   * Every lookup is required. A missing id makes Utils raise an error whose message includes the
   * quoted description, for example naming field 'ivInApp' and method 'onViewClicked'. When the
   * description names both a field and a method, the same view both fills the field and gets a
   * listener.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    ivInAppView = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only as fields, such as the title, toolbar and ad container, get no listener and
    // need no extra reference here.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivEnd, "field 'ivEnd' and method 'onViewClicked'");
    target.ivEnd = Utils.castView(view, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    ivEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
    target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
    ivAppCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.navView = Utils.findRequiredViewAsType(source, R.id.navView, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.clMainAdsFree = Utils.findRequiredViewAsType(source, R.id.clMainAdsFree, "field 'clMainAdsFree'", ConstraintLayout.class);
    // The four card views and their four ads-free counterparts have no activity field and exist
    // only to call onViewClicked. That method must tell them apart by the id of the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.clFormatFile, "method 'onViewClicked'");
    clFormatFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clPdfTool, "method 'onViewClicked'");
    clPdfToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clImageToPdf, "method 'onViewClicked'");
    clImageToPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clMyWork, "method 'onViewClicked'");
    clMyWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clFormatFileAdsFree, "method 'onViewClicked'");
    clFormatFileAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clPdfToolAdsFree, "method 'onViewClicked'");
    clPdfToolAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clImageToPdfAdsFree, "method 'onViewClicked'");
    clImageToPdfAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clMyWorkAdsFree, "method 'onViewClicked'");
    clMyWorkAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInApp = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;
    target.flNativeAd = null;
    target.ivAppCenter = null;
    target.navView = null;
    target.drawerLayout = null;
    target.llMain = null;
    target.clMainAdsFree = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which captures target.
    ivInAppView.setOnClickListener(null);
    ivInAppView = null;
    ivEndView.setOnClickListener(null);
    ivEndView = null;
    ivAppCenterView.setOnClickListener(null);
    ivAppCenterView = null;
    clFormatFileView.setOnClickListener(null);
    clFormatFileView = null;
    clPdfToolView.setOnClickListener(null);
    clPdfToolView = null;
    clImageToPdfView.setOnClickListener(null);
    clImageToPdfView = null;
    clMyWorkView.setOnClickListener(null);
    clMyWorkView = null;
    clFormatFileAdsFreeView.setOnClickListener(null);
    clFormatFileAdsFreeView = null;
    clPdfToolAdsFreeView.setOnClickListener(null);
    clPdfToolAdsFreeView = null;
    clImageToPdfAdsFreeView.setOnClickListener(null);
    clImageToPdfAdsFreeView = null;
    clMyWorkAdsFreeView.setOnClickListener(null);
    clMyWorkAdsFreeView = null;
  }
}
