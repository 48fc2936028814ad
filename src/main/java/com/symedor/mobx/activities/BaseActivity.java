/*
 * Common base for the app's screens: onCreate records the screen width in AppConfig, prepares the
 * PDFBox resources, inflates the subclass's layout, binds its annotated views with ButterKnife,
 * and then calls refreshAds on the BaseView the subclass returns. onDestroy undoes the binding.
 * The remaining helpers cover the transparent status bar, its height, starting screens, toasts and
 * recording the remove-ads purchase in AppPref.
 */
package com.symedor.mobx.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.BillingStandIn;
import com.common.module.storage.AppPref;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AppConfig;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

/**
 * Every screen's base: it sets the layout, binds its views and then calls the view hook.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The permissions the app needs to read and write the user's documents. */
    protected String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Unbinder unbinder;

    protected abstract Integer getLayoutId();

    /** The view whose hook runs once the layout is bound, or null for none. */
    protected abstract BaseView getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in a static AppConfig field each time a screen is created, so it follows the
        // latest screen's metrics.
        AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
        PDFBoxResourceLoader.init(getApplicationContext());
        setContentView(getLayoutId());
        // Binding must follow setContentView, since it looks the views up in the inflated layout.
        unbinder = ButterKnife.bind(this);
        // refreshAds runs last, after binding, so it may use the subclass's bound views; it runs
        // inside super.onCreate, before any subclass code that follows that call.
        BaseView view = getPresenter();
        if (view != null) {
            view.refreshAds();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check and reset make unbind happen at most once, as a second unbind throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** Lets the layout draw under a transparent status bar; toolbars pad themselves below it. */
    protected void setupStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such system dimension exists, and the height is then
        // taken as 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }

    protected void showMessage(String message) {
        // The one-argument form shows a long toast.
        showMessage(message, false);
    }

    protected void showMessage(String message, boolean shortDuration) {
        Toast.makeText(this, message, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /** Records what the billing service says of the remove-ads purchase. */
    protected void checkPurchases() {
        // Overwrites the stored flag with the billing answer each time, so a false answer also
        // clears an earlier true; the pending flag is always reset.
        AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", BillingStandIn.isRemoveAdsPurchased());
        AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
    }
}
