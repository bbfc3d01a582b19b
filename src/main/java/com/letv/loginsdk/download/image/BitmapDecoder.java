/*
 * Decodes image bytes into a Bitmap, either at full size or reduced by a power of two toward a
 * requested size.
 */
package com.letv.loginsdk.download.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int offset, int length) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    /**
     * Decoded at the largest power-of-two reduction that still covers reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int offset, int length, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeByteArray(data, offset, length, options);
        int sample = 1;
        // A zero or negative request keeps the full size, with sample 1.
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles while one more halving still leaves both sides at least the request. For
            // 1600x1200 asked at 300x300, sample goes 1, 2, 4 (giving 400x300) and stops, because
            // 8 would give 200x150.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }
}
