/*
 * Binds eight view fields of ExtractedImagesActivity from a source view by id and routes taps on
 * ivBack and ivDownload to the activity's onClick through debounced listeners. Only those two
 * Views are kept, so unbind can remove their listeners before it nulls every bound field. The
 * activity's methods read these fields, so the constructor must run before they do. unbind may run
 * only once.
 */
package com.symedor.mobx.activities;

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

public class ExtractedImagesActivity_ViewBinding implements Unbinder {

    private ExtractedImagesActivity target;

    private View                    backView;
    private View                    downloadView;

    public ExtractedImagesActivity_ViewBinding(final ExtractedImagesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has another type. The layout must
        // therefore contain every id here, including ivSelectAll and llEmptyViewMain, even though
        // only the fields are bound for them.
        target.rvExtractedImg = Utils.findRequiredViewAsType(source, R.id.rvExtractedImg, "field 'rvExtractedImg'", CustomRecyclerView.class);
        View view;
        // ivBack is a field and also a click target. It is found once as a View, cast for the
        // field, and kept in backView for unbind.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickListener) {
                target.onClick(clickListener);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
        // ivDownload is handled the same way. Its listener also goes to onClick, which tells it
        // apart from back by view id.
        view = Utils.findRequiredView(source, R.id.ivDownload, "field 'ivDownload' and method 'onClick'");
        target.ivDownload = Utils.castView(view, R.id.ivDownload, "field 'ivDownload'", AppCompatImageView.class);
        downloadView = view;
        // The debounced listener passes the tapped view through unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickListener) {
                target.onClick(clickListener);
            }
        });
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExtractedImagesActivity target = this.target;
        // Nulling this.target first makes any repeated unbind throw IllegalStateException instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

        target.rvExtractedImg = null;
        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.ivSelectAll = null;
        target.ivDownload = null;
        target.tbMain = null;
        target.rlAds = null;
        target.llEmptyViewMain = null;

        // Removing both listeners stops taps from reaching an activity whose bound fields are now
        // null.
        backView.setOnClickListener(null);
        backView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
