/*
 * Gathers the string keys the image screens pass in intents together with stateless helpers: a
 * seconds-to-milliseconds conversion, a day formatter, and a confirm dialog before opening a
 * promoted app's store page.
 */
package com.common.module.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.common.module.model.AdsOfThisCategory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    /** Intent keys of the image lists and the cover fields handed between the image screens. */
    public static final String imagesList = "images_list";
    public static final String imagesHeaderLogoList = "images_header_logo_list";
    public static final String imagesLogoList = "images_logo_list";
    public static final String coverImagesList = "cover_images_list";
    public static final String strTitle = "title";
    public static final String strSubTitle = "sub_title";
    public static final String strAuthor = "author";
    /** True when the list comes back finished, not only edited. */
    public static final String ACTION_DONE = "action_done";

    /** A MediaStore date in seconds as milliseconds. */
    public static long convertDate(Long seconds) {
        // Multiplying by a long keeps the product from overflowing int; e.g. 90 gives 90000. A
        // null argument throws on unboxing.
        return seconds * 1000L;
    }

    /** A date in milliseconds as its day, e.g. "16 Dec 2026". */
    public static String getDateInDayFormat(Long millis) {
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // callers, and month names follow the device locale.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /** Asks before leaving for a promoted app's store page; yes runs the listener. */
    public static void showNavigateToPlaystoreDialog(Activity activity, AdsOfThisCategory ads, View.OnClickListener listener) {
        // The OK handler calls the listener with a null View, so the listener must not rely on its
        // argument; cancel only closes the dialog. The app name serves as the title and also
        // appears in the message.
        new AlertDialog.Builder(activity)
                .setTitle(ads.getAppName())
                .setMessage("Open " + ads.getAppName() + " in the store?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onClick(null))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
