// Stand-in for lling PhotoPicker's ImageLoader (com.lling.photopicker, not served by any registry; the callers
// use a modified copy with initContext and a public decode): decodes a picture file scaled down to about the
// size asked for.
package com.lling.photopicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    /**
     * Decoding needs no context: nothing to keep.
     */
    public static void initContext(Context context) {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * The picture at path, sampled down by a power of two while it stays at least reqWidth x reqHeight; null when
     * the file is no picture.
     */
    public Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
