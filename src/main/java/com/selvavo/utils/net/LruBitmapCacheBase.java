/*
 * Volley image cache built on LruCache, sized by default at one eighth of the VM's maximum heap.
 * Its get and put hooks keep nothing here, so every lookup misses unless they are overridden.
 */
package com.selvavo.utils.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.selvavo.utils.LogCat;

public class LruBitmapCacheBase extends LruCache<String, Bitmap> implements
		ImageLoader.ImageCache {
	private static final String TAG = "LruBitmapCacheBase";

	public LruBitmapCacheBase() {
		this(getCacheSize());
	}

	public LruBitmapCacheBase(int maxSize) {
		super(maxSize);
	}

	protected static int getCacheSize() {
		final int maxMemory = (int) Runtime.getRuntime().maxMemory(); //最大可用内存
		// Example: a 67108864-byte maximum heap gives 8388608.
		final int cacheSize = maxMemory / 8;
		LogCat.e(TAG, String.valueOf(maxMemory));
		LogCat.e(TAG, String.valueOf(cacheSize));
		return cacheSize;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
	}
}
