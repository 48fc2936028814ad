/*
 * Two thin helpers: one hands back the stored ad data from PdfFileUtils, the other puts a promoted
 * app's logo and name into the given views.
 */
package com.common.module.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symedor.mobx.utils.PdfFileUtils;

public class FileUtils {
    /** The stored ad data, or "" when none is stored. */
    public static String readDataFromFile(Context context) {
        return PdfFileUtils.readStoredData(context);
    }

    /** Shows a promoted app: its logo from the given address and its name. */
    public static void loadImageFromPath(ImageView imageView, String logoPath, String appName, TextView textView, Context context) {
        // Glide loads the logo asynchronously and ties the request to the context's lifecycle,
        // while the name is set at once, so the text can show before the image.
        Glide.with(context).load(logoPath).into(imageView);
        textView.setText(appName);
    }
}
