/*
 * Stores image bytes on disk in a DiskLruCache capped at 50 MB and keyed by the MD5 of the
 * caller's key, and decodes them into bitmaps on request. getBitmapFromNetwork streams a download
 * straight into a cache entry, then reads it back through getBitmapFromDisk, so decoding and
 * optional downsampling to maxSize happen in one place. When the LRU cache has no entry or no
 * editor is available, ImgFileManager is used for both saving and loading instead.
 * getThumbnailBitmap builds a thumbnail from the key and stores it as PNG under the same hashed
 * key. flush and close act on the one cache opened in the constructor.
 */
package com.letv.loginsdk.download.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.letv.loginsdk.utils.FileUtils;
import com.letv.loginsdk.utils.LetvThumbnailUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.MD5;
import com.media.NativeThumbnail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DiscCache {
	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes, the size limit passed to DiskLruCache.open.
	 */
	private static final int MAX = 50*1024 *1024;
	private Context mContext;
	private final DiskLruCache mDiskLruCache;

	public DiscCache(Context context) {
		mContext = context;
		File diskCacheDir = new File(FileUtils.getBitmapCachePath(mContext));
		LogInfo.log("appdev", "pic cache:"+ diskCacheDir.getAbsolutePath());
		// The cache directory is created before the cache is opened in it.
		if (!diskCacheDir.exists())
			diskCacheDir.mkdirs();
		// Opened with one value per entry, so index 0 is the only stream used by edit and get
		// below.
		mDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, MAX);
	}

	public Bitmap getThumbnailBitmap(String key, ImageDownloader.BitmapConfig maxSize) {
		Bitmap bitmap = getBitmapFromDisk(key, maxSize);
		LogInfo.log("DiscCache", "getThumbnailBitmap local bitmap : " + bitmap);
		try {
			// The key is handed to LetvThumbnailUtils first; only if that yields nothing does
			// NativeThumbnail produce a 96x96 image.
			bitmap = LetvThumbnailUtils.getThumbnailBitmap(key);
			LogInfo.log("DiscCache", "getThumbnailBitmap bitmap : " + bitmap);
			if (bitmap == null) {
				NativeThumbnail thumbnail = new NativeThumbnail(key);
				bitmap = thumbnail.getVideoThumbnail(96,96, 0x000A);		
			}
			if (bitmap != null) {
				// When edit returns null, the bitmap is still returned but is not written to disk.
				DiskLruCache.Editor editor=mDiskLruCache.edit(MD5.MD5Encode(key));
				if (editor != null) {
					OutputStream out = editor .newOutputStream(0);
					try {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} finally {
						// The stream is closed before commit so the entry is complete when it is
						// published.
						out.close();
					}
					editor.commit();
				}
			
			}
		} catch (Exception e) {
			// Any failure, including while caching, is logged and whatever bitmap was obtained is
			// still returned.
			e.printStackTrace();
		}

		return bitmap;

	}

	public Bitmap getBitmapFromNetwork(String key, ImageDownloader.BitmapConfig maxSize) {
		Bitmap bitmap = null;
		try {
			// MD5 of the key gives the same cache key that getBitmapFromDisk looks up, so entries
			// written here are found there.
			DiskLruCache.Editor editor=mDiskLruCache.edit(MD5.MD5Encode(key));
			if (editor == null) {
				// No editor for this key, so the image is downloaded into memory and saved through
				// ImgFileManager instead.
				bitmap = getBitmapFromNetworkWithoutLru(key, maxSize);
			} else {
				OutputStream out = editor .newOutputStream(0);
				boolean isSuccess;
				try {
					isSuccess = DownloaderFromHttp.download(key,out);
				} finally {
					out.close();
				}
				// Only a complete download is committed; abort discards the partial entry so a
				// truncated image is not read back later.
				if (isSuccess) {
					editor.commit();
				} else { 
					editor.abort();
				}
				// Reading back through getBitmapFromDisk applies maxSize; after an abort it falls
				// back to the ImgFileManager copy.
				bitmap = getBitmapFromDisk(key, maxSize);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bitmap;

	}

	public Bitmap getBitmapFromNetworkWithoutLru(String key, ImageDownloader.BitmapConfig maxSize) {
		Bitmap bitmap = null;
		byte[] data = DownloaderFromHttp.download(key);
		// An empty body counts as failure, so nothing is saved or decoded.
		if (data != null && data.length > 0) {
			ImgFileManager.saveImage(mContext,key, data);
			// A null maxSize decodes without a target size; otherwise sampling aims at
			// maxSize.width by maxSize.height.
			if (maxSize == null) {
				bitmap = BitmapDecoder.decodeSampledBitmapFromByteArray(data, 0, data.length);
			} else {
				bitmap = BitmapDecoder.decodeSampledBitmapFromByteArray(data, 0, data.length, maxSize.width, maxSize.height);
			}
		}
		return bitmap;
	}
	
	public Bitmap getBitmapFromDisk(String key, ImageDownloader.BitmapConfig maxSize) {
		Bitmap bitmap = null;
		DiskLruCache.Snapshot snapShot=null;
		try {
			snapShot = mDiskLruCache.get(MD5.MD5Encode(key));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	
		// Cache miss or lookup failure falls back to the ImgFileManager copy.
		if (snapShot == null) {
			bitmap = getBitmapFromDiskWithoutLru(key, maxSize);
		} else {
			FileInputStream inputStream = null;
			ByteArrayOutputStream byteArrayOutputStream = null;
			try {
				inputStream = (FileInputStream) snapShot.getInputStream(0);
				if (inputStream == null) {
					bitmap = getBitmapFromDiskWithoutLru(key, maxSize);
				} else {
					byteArrayOutputStream = new ByteArrayOutputStream();
					// The whole entry is copied into memory 1024 bytes at a time because the
					// decoder takes a byte array.
					byte[] buffer = new byte[1024];
					int len = 0;
					while((len = inputStream.read(buffer)) != -1){
						byteArrayOutputStream.write(buffer, 0, len);
					}
					byte[] data = byteArrayOutputStream.toByteArray();
					if (data != null) {
						if (maxSize == null) {
							bitmap = BitmapDecoder.decodeSampledBitmapFromByteArray(data, 0, data.length);
						} else {
							bitmap = BitmapDecoder.decodeSampledBitmapFromByteArray(data, 0, data.length, maxSize.width, maxSize.height);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Each stream is closed in its own try, so a failure closing one still lets the
				// other close.
				if (byteArrayOutputStream != null) {
					try {
						byteArrayOutputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		}
		return bitmap;
	}
	
	public Bitmap getBitmapFromDiskWithoutLru(String key, ImageDownloader.BitmapConfig maxSize) {
		Bitmap bitmap = null;
		byte[] data = ImgFileManager.getImage(mContext,key);
		if (data != null) {
			if (maxSize == null) {
				bitmap = BitmapDecoder.decodeSampledBitmapFromByteArray(data, 0, data.length);
			} else {
				bitmap = BitmapDecoder.decodeSampledBitmapFromByteArray(data, 0, data.length, maxSize.width, maxSize.height);
			}
		}
		return bitmap;
	}

	/**
	 * Both flush and close log IOException instead of throwing, so callers get no failure signal.
	 */
	public void fluchCache() {
		if (mDiskLruCache != null) {
			try {
				mDiskLruCache.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void closeCache() {
		if (mDiskLruCache != null) {
			try {
				mDiskLruCache.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
