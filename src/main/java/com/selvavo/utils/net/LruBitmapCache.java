package com.selvavo.utils.net;

import android.graphics.Bitmap;

/**
 * Memory cache of Volley's ImageLoader: one eighth of the heap, counted in bytes.
 */
public class LruBitmapCache extends LruBitmapCacheBase {

    public LruBitmapCache() {
        super();
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
