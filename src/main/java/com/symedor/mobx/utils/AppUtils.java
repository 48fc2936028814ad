/*
 * Stateless static helpers for the screens: installer and network queries, intents that open
 * settings, the store or a share sheet, formatting of file details, and creating, writing and
 * clearing the folders AppConfig names. Both JPEG writers go through writeJpeg, which names each
 * file from System.nanoTime.
 */
package com.symedor.mobx.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.symedor.mobx.R;
import com.symedor.mobx.model.FileItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

/**
 * Helpers shared by the screens: device state, settings and the app's folders.
 */
public class AppUtils {

    public static boolean isInstalledFromPlayStore(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer name, as for an app installed outside a store, compares unequal and
        // gives false.
        return "com.android.vending".equals(installer);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens this app's settings screen; the result comes back under requestCode. */
    public static void openAppSettings(Activity activity, int requestCode) {
        // The package: URI points the details screen at this app rather than at the list of apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens this app's page in the store, or on the web when no store app is there. */
    public static void openInPlayStore(Context context) {
        String packageName = context.getPackageName();
        // The market: scheme is handled only by a store app; without one startActivity throws
        // ActivityNotFoundException and the web page is opened instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** The folder merged PDFs are written to. */
    public static String getMainDirPath(Context context) {
        return AppConfig.MERGE_PDF_DIR;
    }

    /** Newest first. */
    public static final Comparator<FileItem> lastModifiedComparator =
            (first, second) -> Long.compare(second.getFile().lastModified(), first.getFile().lastModified());

    /** Creates the folders the tools write into. */
    public static void createAppDirs(Context context) {
        for (String dir : new String[]{AppConfig.WATERMARK_DIR, AppConfig.IMAGE_FOLDER, AppConfig.SIGNATURE_DIR,
                AppConfig.signatureDirPath, AppConfig.IMAGES_TO_PDF_DIR, AppConfig.MERGE_PDF_DIR,
                AppConfig.SPLIT_PDF_DIR, AppConfig.PDF_TO_IMAGES_DIR}) {
            // mkdirs also creates ROOT_FOLDER and returns false for folders that already exist,
            // which is ignored, so the call can be repeated. CACHE_DIR is not in the list;
            // writeJpeg creates it when needed.
            new File(dir).mkdirs();
        }
    }

    /** Offers the files to other apps in one ACTION_SEND_MULTIPLE. */
    public static void shareFiles(Context context, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static String formatLastModified(File file) {
        return DateUtils.formatDateTime(file.lastModified());
    }

    /** The size in B, KB or MB, e.g. 1536 bytes gives "1.50 KB". */
    public static String formatFileSize(File file) {
        long size = file.length();
        // 1023 bytes stay "1023 B" and 1048576 gives "1.00 MB"; Locale.US keeps the decimal point
        // a dot on every device.
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2f KB", size / 1024f);
        }
        return String.format(Locale.US, "%.2f MB", size / (1024f * 1024f));
    }

    /** The icon of a document type, e.g. "pdf". */
    public static int getFileIcon(String fileType) {
        // Matching is exact and case-sensitive, so "PDF" or "docx" fall to the text icon; a null
        // type throws NullPointerException in the switch.
        switch (fileType) {
            case "pdf":
                return R.drawable.ic_file_pdf;
            case "doc":
            case "rtf":
                return R.drawable.ic_file_doc;
            case "xls":
            case "csv":
            case "ods":
                return R.drawable.ic_file_sheet;
            case "ppt":
                return R.drawable.ic_file_slides;
            default:
                return R.drawable.ic_file_text;
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Letters, digits, spaces, "_" and "-" only, and not blank. */
    public static boolean isValidFileName(String name) {
        // The trim test rejects names of spaces only, which the pattern alone would accept; an
        // empty name fails both.
        return name.trim().length() > 0 && name.matches("[A-Za-z0-9 _-]+");
    }

    public static boolean isTrimmedEqual(String first, String second) {
        // Surrounding whitespace is ignored but inner whitespace is not; neither argument may be
        // null.
        return first.trim().equals(second.trim());
    }

    /** Writes a cropped image as a JPEG into the cache folder and returns its path. */
    public static String saveCroppedBitmap(Context context, Bitmap bitmap) {
        return writeJpeg(AppConfig.CACHE_DIR, "crop_", bitmap).getAbsolutePath();
    }

    private static File writeJpeg(String folder, String prefix, Bitmap bitmap) {
        File dir = new File(folder);
        dir.mkdirs();
        // System.nanoTime in the name keeps successive files apart without checking what the
        // folder already holds.
        File file = new File(dir, prefix + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 of 100; on an IOException the stack trace is printed and the File is
            // returned all the same.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** Deletes the cropped images in the cache folder. */
    public static void clearCacheDir() {
        File[] files = new File(AppConfig.CACHE_DIR).listFiles();
        // listFiles gives null when the folder doesn't exist, taken as nothing to delete; only
        // entries directly inside are removed, and a non-empty subfolder stays.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The font files in the assets folder fonts/regular. */
    public static String[] listFontFiles(AssetManager assets) {
        try {
            // The names are relative to fonts/regular, without the folder; a failure reading the
            // assets gives an empty array instead of an exception.
            return assets.list("fonts/regular");
        } catch (IOException e) {
            return new String[0];
        }
    }

    /** Writes the image as a JPEG into the folder of images taken from PDFs. */
    public static void saveImage(Bitmap bitmap) {
        writeJpeg(AppConfig.PDF_TO_IMAGES_DIR, "image_", bitmap);
    }
}
