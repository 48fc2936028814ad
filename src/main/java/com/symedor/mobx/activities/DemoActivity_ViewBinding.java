/*
 * Attaches DemoActivity's annotated view fields and click methods to views looked up by id in a
 * source view, and unbind undoes this. tvNavigate and tvSkip keep their View references so unbind
 * can remove their listeners. The constructor must run before the activity reads its bound fields.
 * unbind may run only once.
 */
package com.symedor.mobx.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.mobx.R;

public class DemoActivity_ViewBinding implements Unbinder {

    private DemoActivity target;

    private View          navigateView;
    private View          skipView;

    public DemoActivity_ViewBinding(final DemoActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing from source or the view has
        // another type. The quoted text names the field in that error.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
        View view;
        // tvNavigate is both a field and a click target. It is found once as a View, then cast for
        // the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate', method 'onViewClicked', and method 'onViewClicked'");
        target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
        navigateView = view;
        // One debounced listener serves both annotated methods, calling the no-argument
        // onViewClicked first and then the View overload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickListener) {
                target.onViewClicked();
                target.onViewClicked(clickListener);
            }
        });
        // tvSkip has no field, only a click method, so only its View is kept.
        view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClicked'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickListener) {
                target.onViewClicked(clickListener);
            }
        });
    }

    @Override
    public void unbind() {
        DemoActivity target = this.target;
        // Nulling this.target before clearing anything makes a second unbind throw instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

        target.ivLogo = null;
        target.tvName = null;
        target.tvDescription = null;
        target.tvNavigate = null;

        // Removing the listeners stops the views from calling into the activity after its fields
        // are null.
        navigateView.setOnClickListener(null);
        navigateView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
