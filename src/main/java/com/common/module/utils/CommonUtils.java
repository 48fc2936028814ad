package com.common.module.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.common.module.model.AdsOfThisCategory;

public class CommonUtils {
    /** Asks before leaving for a promoted app's store page; yes runs the listener. */
    public static void showNavigateToPlaystoreDialog(Activity activity, AdsOfThisCategory ads, View.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(ads.getAppName())
                .setMessage("Open " + ads.getAppName() + " in the store?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onClick(null))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
