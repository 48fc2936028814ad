/*
 * Every folder hangs off ROOT_FOLDER, which is computed once, when the class loads, from the
 * external storage directory. Folders whose names start with a dot are hidden from ordinary
 * directory listings. The two colour arrays hold resource ids, not colour values, so they must be
 * resolved through the resources before drawing.
 */
package com.symedor.mobx.utils;

import android.os.Environment;

import com.symedor.mobx.R;

/**
 * App-wide constants: intent keys, the stored-data file and the folders the tools write into.
 * Each tool writes where its My Work tab reads.
 */
public class AppConfig {
    /** Set from the display by BaseActivity; dialogs size themselves from it. */
    public static int screenWidth = 1080;

    /** The stored ad data, in the app's data directory. */
    public static final String dataFileName = "ad_data.json";

    /**
     * Intent extra keys; the sending and receiving screens must use these same strings.
     */
    public static final String EXTRA_FILE_FORMAT = "file_format";
    public static final String EXTRA_MODE = "mode";

    /**
     * Evaluated in the static initializer, so the path is fixed for the life of the process.
     */
    public static final String ROOT_FOLDER =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/MobX";

    public static final String WATERMARK_DIR = ROOT_FOLDER + "/Watermark";
    public static final String IMAGE_FOLDER = ROOT_FOLDER + "/.watermark_images";

    public static final String SIGNATURE_DIR = ROOT_FOLDER + "/Signature";
    public static final String signatureDirPath = ROOT_FOLDER + "/.signature_images";

    public static final String IMAGES_TO_PDF_DIR = ROOT_FOLDER + "/ImagesToPdf";

    public static final String MERGE_PDF_DIR = ROOT_FOLDER + "/MergePdf";

    public static final String SPLIT_PDF_DIR = ROOT_FOLDER + "/SplitPdf";

    /** Cropped images, kept until the PDF tools clear them. */
    public static final String CACHE_DIR = ROOT_FOLDER + "/.cache";

    public static final String PDF_TO_IMAGES_DIR = ROOT_FOLDER + "/PdfToImages";

    /** The pen colours of a signature; the swatches show the same colours. */
    public static final int[] colorPalette = {R.color.pen_black, R.color.pen_blue, R.color.pen_red,
            R.color.pen_green, R.color.pen_purple};

    /** The text colours of a watermark; the swatches show the same colours. */
    public static final int[] COLOR_LIST = {R.color.color_1, R.color.color_2, R.color.color_3,
            R.color.color_4, R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8};
}
