/*
 * Fetches a URL over HttpURLConnection in two ways: streaming the body into a caller's
 * OutputStream and returning a success flag, or buffering it into a byte array. Both refuse empty
 * strings or ones not starting with "http" before connecting, log errors instead of throwing them,
 * and disconnect in finally.
 */
package com.letv.loginsdk.download.image;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloaderFromHttp {
	/**
	 * Returns true only after every byte has been copied and flushed; closing the buffered wrapper
	 * also closes outStream.
	 */
	public static boolean download(String urlstring,OutputStream outStream) {
		// "https" URLs pass this check too, since they start with "http".
		if (TextUtils.isEmpty(urlstring) || !urlstring.startsWith("http")) {
			return false;
		}
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			final URL url = new URL(urlstring);
			urlConnection = (HttpURLConnection) url.openConnection();
			in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
			out = new BufferedOutputStream(outStream, 8192);
			int readed = 0;
			// Bytes are copied one at a time; the 8192-byte buffers on both sides keep each call
			// from reaching the network or disk.
			while((readed = in.read()) != -1) {
				out.write(readed);
			}
			out.flush();
			return true;
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Returns null for a rejected URL or any exception, and an empty array for an empty body.
	 */
	public static byte[] download(String urlstring) {
		byte[] data = null;
		if (TextUtils.isEmpty(urlstring) || !urlstring.startsWith("http")) {
			return data;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			final URL url = new URL(urlstring);
			conn = (HttpURLConnection) url.openConnection();
			in = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int readed = 0;
			while((readed = in.read()) != -1) {
				baos.write(readed);
			}
			data = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;

	}
}
