/*
 * Binds DocumentViewerActivity's six view fields from a source view by id. It attaches debounced
 * listeners to back and share, and both call the activity's single onClick, which tells them apart
 * by view id. The back and share Views are kept so unbind can remove their listeners and null
 * every bound field. A second unbind throws.
 */
package com.symedor.mobx.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.mobx.R;
import com.symedor.mobx.utils.view.PinchImageView;

public class DocumentViewerActivity_ViewBinding implements Unbinder {

    private DocumentViewerActivity target;

    private View                   backView;
    private View                   shareView;

    public DocumentViewerActivity_ViewBinding(final DocumentViewerActivity target, View source) {
        this.target = target;

        View view;
        // ivBack is both a field and a click target. It is looked up once as a View, cast to
        // AppCompatImageView for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        backView = view;
        // The debounced listener passes the tapped view on, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickListener) {
                target.onClick(clickListener);
            }
        });
        // Each findRequiredViewAsType throws if the layout lacks the id or the view has another
        // type, so all five must exist in activity_document_viewer.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.pinchIv = Utils.findRequiredViewAsType(source, R.id.pinchIv, "field 'pinchIv'", PinchImageView.class);
        target.wbFiles = Utils.findRequiredViewAsType(source, R.id.wbFiles, "field 'wbFiles'", WebView.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // ivShare has no field, only the click method, so just its View is kept.
        view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickListener) {
                target.onClick(clickListener);
            }
        });
    }

    @Override
    public void unbind() {
        DocumentViewerActivity target = this.target;
        // Clearing this.target before anything else makes a repeated unbind fail with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.tbMain = null;
        target.pinchIv = null;
        target.wbFiles = null;
        target.rlAds = null;

        // The listeners are removed so these views stop calling onClick on an activity whose
        // fields are now null.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
