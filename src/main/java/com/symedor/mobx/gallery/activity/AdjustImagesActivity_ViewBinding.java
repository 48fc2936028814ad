/*
 * Connects AdjustImagesActivity's view fields to the views of an inflated layout and disconnects
 * them again. The constructor looks up each id under the given source view, casts it to the
 * field's type and stores it on the target. unbind clears every field and the target reference.
 */
package com.symedor.mobx.gallery.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;

public class AdjustImagesActivity_ViewBinding implements Unbinder {
    private AdjustImagesActivity target;

    /**
     * Each lookup is a required one, so a layout missing any of these ids, or holding a view of
     * another type, fails here rather than later.
     */
    public AdjustImagesActivity_ViewBinding(AdjustImagesActivity target, View source) {
        this.target = target;

        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", CustomRecyclerView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", AppCompatTextView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    /**
     * May run once: the target reference is cleared first, so a second call throws
     * IllegalStateException. Nulling the fields stops the activity from holding views after
     * unbinding.
     */
    @Override
    public void unbind() {
        AdjustImagesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvImages = null;
        target.tvNext = null;
        target.llEmptyViewMain = null;
        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.tbMain = null;
        target.rlAds = null;
    }
}
