/*
 * Connects ImageTOPdfCreateActivity's annotated fields to the views of its inflated layout and
 * routes back and save clicks to the activity's onClick. The constructor does all lookups in one
 * pass and fails fast on any missing id; unbind, which may run only once, nulls every field and
 * detaches the two listeners so the activity's views are no longer referenced from here.
 */
package com.symedor.mobx.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.symedor.mobx.R;

/**
 * Binds the PDF creation screen's views. Back and save go to onClick, and unbind undoes this.
 */
public class ImageTOPdfCreateActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; it doubles as the marker that bindings were cleared.
     */
    private ImageTOPdfCreateActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View ivBackView;

    private View btnSaveView;

    public ImageTOPdfCreateActivity_ViewBinding(final ImageTOPdfCreateActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        // Found untyped first so the same view can get both the typed field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, then passes the clicked view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tvLayoutFileName = Utils.findRequiredViewAsType(source, R.id.tvLayoutFileName, "field 'tvLayoutFileName'", TextInputLayout.class);
        target.tiEdtFileNameLast = Utils.findRequiredViewAsType(source, R.id.tiEdtFileNameLast, "field 'tiEdtFileNameLast'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ImageTOPdfCreateActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the object reads as unbound from here on.
        this.target = null;

        target.rlAds = null;
        target.tbMain = null;
        target.ivBack = null;
        target.ivSelectAll = null;
        target.ivDelete = null;
        target.tvToolbarTitle = null;
        target.tvLayoutFileName = null;
        target.tiEdtFileNameLast = null;
        target.btnSave = null;

        // Detaching the listeners drops their references to the activity held through target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
