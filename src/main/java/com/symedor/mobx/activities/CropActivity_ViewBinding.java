/*
 * Binds CropActivity's view fields to its layout and sends clicks on eight views to its onClick:
 * the back, next and rotate controls plus the five ratio buttons. Each lookup is required, so a
 * layout missing any of these ids fails in the constructor. unbind clears the fields, detaches
 * every listener and throws if it is called a second time.
 */
package com.symedor.mobx.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.mobx.R;
import com.symedor.mobx.utils.view.cropview.ImageCropView;

public class CropActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees it null and throws.
     */
    private CropActivity target;

    /**
     * Each clickable view is kept so that unbind can detach its listener.
     */
    private View ivBackView;

    private View tvNextView;

    private View ivRotateView;

    /**
     * The ratio buttons have no fields on the activity; these references exist only so that unbind
     * can remove their listeners.
     */
    private View btn11View;

    private View btn34View;

    private View btn43View;

    private View btn169View;

    private View btn916View;

    public CropActivity_ViewBinding(final CropActivity target, View source) {
        this.target = target;

        View view;
        // Found as a plain View so that one reference serves both the field cast and the listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap on a control reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType finds the view and casts it to the given class; if either step
        // fails, the error names the field.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", AppCompatTextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tbMain and cropView take no clicks, so they are only looked up and cast.
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", ImageCropView.class);
        view = Utils.findRequiredView(source, R.id.ivRotate, "field 'ivRotate' and method 'onClick'");
        target.ivRotate = Utils.castView(view, R.id.ivRotate, "field 'ivRotate'", AppCompatImageView.class);
        ivRotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the click is bound here, with no activity field set; the other four ratio buttons
        // below follow the same pattern.
        view = Utils.findRequiredView(source, R.id.btn11, "method 'onClick'");
        btn11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn34, "method 'onClick'");
        btn34View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn43, "method 'onClick'");
        btn43View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn169, "method 'onClick'");
        btn169View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn916, "method 'onClick'");
        btn916View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CropActivity target = this.target;
        // The null check makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the six fields stops the activity from holding its views after unbind.
        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.tvNext = null;
        target.tbMain = null;
        target.cropView = null;
        target.ivRotate = null;

        // Removes all eight listeners, so no view keeps a listener that refers back to the target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        ivRotateView.setOnClickListener(null);
        ivRotateView = null;
        btn11View.setOnClickListener(null);
        btn11View = null;
        btn34View.setOnClickListener(null);
        btn34View = null;
        btn43View.setOnClickListener(null);
        btn43View = null;
        btn169View.setOnClickListener(null);
        btn169View = null;
        btn916View.setOnClickListener(null);
        btn916View = null;
    }
}
