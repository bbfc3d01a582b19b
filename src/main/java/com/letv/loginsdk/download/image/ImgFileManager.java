/*
 * Saves and reads image bytes as files in one cache folder, each named by MD5Encode of its URL
 * plus ".img". getFolder resolves the folder lazily and keeps it in a static field. saveImage,
 * getImage and getBitmapPath build the same file name from it, so the path getBitmapPath returns
 * is the file saveImage writes and getImage reads.
 */
package com.letv.loginsdk.download.image;

import android.content.Context;
import android.text.TextUtils;

import com.letv.loginsdk.utils.FileUtils;
import com.letv.loginsdk.utils.MD5;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件管理类
 *
 */
public class ImgFileManager {

	/**
	 * Filled lazily by getFolder and shared by every method; it is fetched again while it is
	 * empty.
	 */
	private static String foldPath = "";

	private static String getFolder(Context c) {
		if (TextUtils.isEmpty(foldPath)) {
			foldPath = FileUtils.getBitmapCachePath(c);
		}
		// The slash lets file names be appended directly, e.g. "/cache" becomes "/cache/".
		if (!foldPath.endsWith("/")) {
			foldPath += "/";
		}
		return foldPath;
	}

	public static void saveImage(Context c, String url, byte[] data) {
		String folder = getFolder(c);
		File imgFold = new File(folder);
		if (!imgFold.exists()) {
			 imgFold.mkdirs();
		}
		File imgFile = new File(folder + MD5.MD5Encode(url) + ".img");

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			fos = new FileOutputStream(imgFile);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
		} catch (Exception e) {
			// Write failures are printed and the partial file is removed. The caller gets no signal.
			e.printStackTrace();
			imgFile.delete();
		} finally {
			try {
				if (bos != null) {
					bos.flush();
					bos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
				imgFile.delete();
			}
		}
	}

	/**
	 * Returns the file's bytes, or null when the file is missing or reading throws.
	 */
	public static byte[] getImage(Context c, String url) {
		String folder = getFolder(c);
		String filename = folder + MD5.MD5Encode(url) + ".img";
		FileInputStream fis = null;
		ByteArrayOutputStream bbos = null;
		try {
			File imgFile = new File(filename);
			if (!imgFile.exists()) {
				return null;
			}

			fis = new FileInputStream(imgFile);
			bbos = new ByteArrayOutputStream();
			byte[] bBuffer = new byte[1024];
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((len = fis.read(bBuffer)) != -1) {
				bbos.write(bBuffer, 0, len);
			}
			return bbos.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bbos != null) {
				try {
					bbos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Creates the folder but not the file, so the returned path may not exist yet.
	 */
	public static String getBitmapPath(Context c, String url) {
		String folder = getFolder(c);
		File imgFold = new File(folder);
		if (!imgFold.exists()) {
			imgFold.mkdirs();
		}
		return folder + MD5.MD5Encode(url) + ".img";
	}
}
