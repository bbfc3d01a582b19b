/*
 * Decodes a local image at reduced size. A bounds-only pass reads the dimensions without
 * allocating pixels, then the file is decoded again with a power-of-two sample size.
 */
package com.letv.loginsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class LetvThumbnailUtils {

    private static final int THUMBNAIL_SIZE = 96;

    /**
     * A small bitmap of a local image file, or null when the path is no readable image.
     */
    public static Bitmap getThumbnailBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both halved sides stay at least 96. For example, 1000x800 gives
        // 500x400, 250x200, then 125x100; the next step (62) fails, so the sample is 8. A file
        // that cannot be decoded leaves the sample at 1, and the final decode returns null.
        while (options.outWidth / (sample * 2) >= THUMBNAIL_SIZE && options.outHeight / (sample * 2) >= THUMBNAIL_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
