/*
 * The home screen shows one of two card layouts depending on the remove-ads flag in AppPref, and
 * sends every card, toolbar and purchase click through onViewClicked. BaseActivity's onCreate
 * binds the views and calls refreshAds before this class pads the toolbar, so the layout choice is
 * made first. A successful purchase stores the flag and refreshes the layout in place; back closes
 * the end drawer before it opens the exit screen.
 */
package com.symedor.mobx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.android.billingclient.api.BillingStandIn;
import com.common.module.storage.AppPref;
import com.google.android.material.navigation.NavigationView;
import com.module.activitys.ExitActivity;
import com.symedor.mobx.R;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AppUtils;

/**
 * The home screen: a card for each part of the app, the drawer, and the remove-ads button.
 */
public class MainActivity extends BaseActivity implements BaseView {
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.navView)
    NavigationView navView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.clMainAdsFree)
    ConstraintLayout clMainAdsFree;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BaseView getPresenter() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // The status bar is transparent and drawn over the layout, so the toolbar is padded down
        // by its height.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        tvToolbarTitle.setText(R.string.app_name);
    }

    /** The cards with the ad slot, or the ad-free ones once the ads were removed. */
    @Override
    public void refreshAds() {
        // Defaults to false, so with no stored flag the screen shows the ad layout.
        boolean removeAds = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        llMain.setVisibility(removeAds ? View.GONE : View.VISIBLE);
        clMainAdsFree.setVisibility(removeAds ? View.VISIBLE : View.GONE);
        ivInApp.setVisibility(removeAds ? View.GONE : View.VISIBLE);
        // The native ad slot stays hidden in both modes.
        flNativeAd.setVisibility(View.GONE);
    }

    /**
     * Each section has a card in both layouts; the two ids share a case so either card opens the
     * same screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivInApp:
                // Only a true result records the purchase and swaps to the ad-free cards; anything
                // else leaves the layout and shows a message.
                if (BillingStandIn.launchRemoveAdsPurchase()) {
                    // checkPurchases writes the flag with apply, whose in-memory update lets the
                    // refreshAds just after read the new value.
                    checkPurchases();
                    refreshAds();
                } else {
                    showMessage(getString(R.string.purchase_not_completed));
                }
                break;
            case R.id.ivEnd:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.ivAppCenter:
                AppUtils.openInPlayStore(this);
                break;
            case R.id.clFormatFile:
            case R.id.clFormatFileAdsFree:
                openActivity(new Intent(this, FormatFileActivity.class));
                break;
            case R.id.clPdfTool:
            case R.id.clPdfToolAdsFree:
                openActivity(new Intent(this, PdfToolsActivity.class));
                break;
            case R.id.clImageToPdf:
            case R.id.clImageToPdfAdsFree:
                openActivity(new Intent(this, SelectPhotosActivity.class));
                break;
            case R.id.clMyWork:
            case R.id.clMyWorkAdsFree:
                openActivity(new Intent(this, MyWorkActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer opens from the end edge, so it is checked and closed on that side.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            // Back never finishes this screen here; it opens ExitActivity instead.
            openActivity(new Intent(this, ExitActivity.class));
        }
    }
}
