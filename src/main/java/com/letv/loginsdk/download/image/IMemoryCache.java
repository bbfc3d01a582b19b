/*
 * Declares a string-keyed store of bitmaps that can be emptied whole or one key at a time.
 */
package com.letv.loginsdk.download.image;

import android.graphics.Bitmap;

public interface IMemoryCache {

    void put(String key, Bitmap bitmap);

    Bitmap get(String key);

    void remove(String key);

    void clear();
}
