/*
 * Binds MyWorkActivity's views by id into its fields, wires five views to its onClick, and undoes
 * all of it in unbind. Each lookup is required, so the constructor fails if a listed id is missing
 * or has another view type. Four views are both fields and click targets; ivBack is only a click
 * target. unbind may run once: a second call throws IllegalStateException.
 */
package com.symedor.mobx.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.mobx.R;
import com.google.android.material.tabs.TabLayout;

public class MyWorkActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how it detects a repeated call.
     */
    private MyWorkActivity target;

    /**
     * These views are kept here only so unbind can remove their listeners.
     */
    private View deleteView;
    private View unCheckAllView;
    private View shareView;
    private View checkAllView;
    private View backView;

    /**
     * The description strings name the field and method in the error raised when a view is missing
     * or of the wrong type.
     */
    public MyWorkActivity_ViewBinding(MyWorkActivity target, View source) {
        this.target = target;


        target.tvToolbarTitle = Utils.findRequiredViewAsType(source,
                R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.clTop = Utils.findRequiredViewAsType(source,
                R.id.clTop, "field 'clTop'", ConstraintLayout.class);
        target.rlAds = Utils.findRequiredViewAsType(source,
                R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.tlMyWork = Utils.findRequiredViewAsType(source,
                R.id.tlMyWork, "field 'tlMyWork'", TabLayout.class);
        target.vpMyWork = Utils.findRequiredViewAsType(source,
                R.id.vpMyWork, "field 'vpMyWork'", ViewPager.class);
        View checkAll = Utils.findRequiredView(source, R.id.ivCheckAll, "field 'ivCheckAll' and method 'onClick'");
        target.ivCheckAll = Utils.castView(checkAll, R.id.ivCheckAll, "field 'ivCheckAll'", AppCompatImageView.class);
        this.checkAllView = checkAll;
        // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest through
        // doClick to the activity's single onClick, which switches on the view id.
        checkAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View unCheckAll = Utils.findRequiredView(source, R.id.ivUnCheckAll, "field 'ivUnCheckAll' and method 'onClick'");
        target.ivUnCheckAll = Utils.castView(unCheckAll, R.id.ivUnCheckAll, "field 'ivUnCheckAll'", AppCompatImageView.class);
        this.unCheckAllView = unCheckAll;
        unCheckAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View delete = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(delete, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
        this.deleteView = delete;
        delete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View share = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(share, R.id.ivShare, "field 'ivShare'", AppCompatImageView.class);
        this.shareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // ivBack has no field in the activity, so only its click is bound.
        View back = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        this.backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        MyWorkActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so a second unbind fails at the null check above.
        this.target = null;


        target.tvToolbarTitle = null;
        target.clTop = null;
        target.rlAds = null;
        target.tlMyWork = null;
        target.vpMyWork = null;
        target.ivCheckAll = null;
        target.ivUnCheckAll = null;
        target.ivDelete = null;
        target.ivShare = null;

        // The listeners capture the activity, so removing them drops the views' references to it.
        this.checkAllView.setOnClickListener(null);
        this.checkAllView = null;
        this.unCheckAllView.setOnClickListener(null);
        this.unCheckAllView = null;

        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
