package com.letv.loginsdk.download.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

// 这里做了简化，只使用LRU内存缓存和磁盘缓存
public class BitmapCache {
	/**
	 * Images are kept in two tiers: an LRU memory cache of bitmaps and a disk cache that also
	 * handles network downloads.
	 */
	private final IMemoryCache memoryCache;
	private final DiscCache discCache;

	public enum CacheType {
		SOFT,
		LRU
	}

	public BitmapCache(Context context) {
		this.memoryCache = new LruMemoryCache();
		discCache = new DiscCache(context);
	}

	/**
	 * Adds a bitmap to the memory cache.
	 * 
	 * @param key
	 *            Unique identifier for the bitmap to store
	 * @param bitmap
	 *            The bitmap to store
	 */
	public void addToMemoryCahce(String key, Bitmap bitmap) {
		// A null or empty key stores nothing.
		if (key == null || TextUtils.isEmpty(key)) {
			return;
		}

		// A null bitmap is ignored, so the memory cache never holds null values.
		if (memoryCache != null && bitmap != null && memoryCache != null) {
			memoryCache.put(key, bitmap);
		}
	}

	/**
	 * Get from memory cache.
	 * 
	 * @param key
	 *            Unique identifier for which item to get
	 * @return The bitmap if found in cache, null otherwise
	 */
	public Bitmap getBitmapFromMemoryCache(String key) {
		// Unlike put and remove, the key is passed on to the memory cache unchecked.
		Bitmap memBitmap = null;

		if (memoryCache != null) {
			memBitmap = memoryCache.get(key);
		}

		return memBitmap;
	}

	public void removeBitmapFromMemoryCache(String key) {
		if (key == null || TextUtils.isEmpty(key)) {
			return;
		}

		if (memoryCache != null) {
			memoryCache.remove(key);
		}
	}

	/**
	 * Clears the memory cache
	 */
	public void clearMemoryCache() {
		if (memoryCache != null) {
			memoryCache.clear();
		}
	}

	public Bitmap getThumbnailFromDiscCache(String key, ImageDownloader.BitmapConfig maxSize) {
		if (discCache != null && !TextUtils.isEmpty(key)) {
			return discCache.getThumbnailBitmap(key, maxSize);
		} else {
			return null;
		}
	}
	
	public Bitmap getBitmapFromDiscCache(String key, ImageDownloader.BitmapConfig maxSize) {
		if (discCache != null && !TextUtils.isEmpty(key)) {
			return discCache.getBitmapFromDisk(key, maxSize);
		} else {
			return null;
		}
	}

	/**
	 * The key is the image URL; the download is written through the disk cache and decoded from
	 * there.
	 */
	public Bitmap getBitmapFromNetwork(String key, ImageDownloader.BitmapConfig maxSize) {
		if (discCache != null && !TextUtils.isEmpty(key)) {
			return discCache.getBitmapFromNetwork(key, maxSize);
		} else {
			return null;
		}
	}

	public DiscCache getDiscCache() {
		return discCache;
	}
}
