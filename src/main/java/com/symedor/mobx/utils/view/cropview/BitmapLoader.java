/*
 * Reads only the image's dimensions first, doubles a sample size until the sampled size fits the
 * bounds, then decodes the pixels once at that sample size.
 */
package com.symedor.mobx.utils.view.cropview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file, sampled down by powers of two until it fits in maxWidth x maxHeight.
 */
public class BitmapLoader {
    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Integer division decides the fit: 4000x3000 into 1000x1000 gives 2000x1500 at 2, then
        // 1000x750 at 4, so the decode samples by 4.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
