/*
 * Keeps decoded bitmaps in an android.util.LruCache whose budget is counted in bytes, so the least
 * recently used images are dropped once their pixel bytes pass the cap.
 */
package com.letv.loginsdk.download.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps in memory, up to an eighth of the heap, least recently used dropped first.
 */
public class LruMemoryCache implements IMemoryCache {

    private final LruCache<String, Bitmap> mCache;

    public LruMemoryCache() {
        // For example, a 256 MiB heap limit gives 33554432 bytes. The min keeps an eighth that is
        // larger than an int can hold from overflowing.
        int maxSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        mCache.put(key, bitmap);
    }

    @Override
    public Bitmap get(String key) {
        // LruCache rejects a null key, so a null lookup answers null instead.
        return key == null ? null : mCache.get(key);
    }

    @Override
    public void remove(String key) {
        mCache.remove(key);
    }

    @Override
    public void clear() {
        mCache.evictAll();
    }
}
