package com.letv.loginsdk.download.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;

/**
 * Loads the SDK's pictures (country flags, avatars) into image views: from memory, else from the
 * disk cache, else from the web, through an ImageRequestQueue.
 */
public class ImageDownloader {

    /** Told of a download: 0 started, 1 done (with the bitmap), 2 failed. */
    public interface ImageDownloadStateListener {
        void onState(int code, Bitmap bitmap);
    }

    /** the largest size a picture is decoded at */
    public static class BitmapConfig {
        public int width;
        public int height;
    }

    private static ImageDownloader instance;

    private final BitmapCache mBitmapCache;
    private final ImageRequestQueue mQueue;

    private ImageDownloader() {
        mBitmapCache = new BitmapCache(LetvLoginSdkManager.getInstance());
        mQueue = new ImageRequestQueue(mBitmapCache);
        mQueue.start();
    }

    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    /**
     * Shows the picture at url in view (a recycled view shows only the picture asked for last).
     * An empty url changes nothing.
     */
    public void download(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setTag(R.id.view_tag, url);
        Bitmap bitmap = mBitmapCache.getBitmapFromMemoryCache(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        mQueue.add(new DownloadRequest(url, null, view, false, null));
    }

    static void callback(ImageDownloadStateListener listener, Bitmap bitmap, int code) {
        if (listener != null) {
            listener.onState(code, bitmap);
        }
    }

    /** sets the bitmap when the view still waits for this url */
    static void setBitmapForView(View view, Bitmap bitmap, String url, boolean doAnim) {
        if (!(view instanceof ImageView) || bitmap == null || !TextUtils.equals(url, (String) view.getTag(R.id.view_tag))) {
            return;
        }
        ((ImageView) view).setImageBitmap(bitmap);
        if (doAnim) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            view.startAnimation(fadeIn);
        }
    }

    /**
     * One picture asked for; ordered by arrival (the queues are priority queues).
     */
    public static class DownloadRequest implements Comparable<DownloadRequest> {

        final String url;
        final ImageDownloadStateListener listener;
        final View view;
        final boolean doAnim;
        final BitmapConfig config;

        private ImageRequestQueue mQueue;
        private int mSequence;
        private Bitmap mBitmap;
        private volatile boolean mCanceled;

        public DownloadRequest(String url, ImageDownloadStateListener listener, View view, boolean doAnim, BitmapConfig config) {
            this.url = url;
            this.listener = listener;
            this.view = view;
            this.doAnim = doAnim;
            this.config = config;
        }

        void setQueue(ImageRequestQueue queue) {
            mQueue = queue;
        }

        void setSequence(int sequence) {
            mSequence = sequence;
        }

        void setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        Bitmap getBitmap() {
            return mBitmap;
        }

        boolean isCanceled() {
            return mCanceled;
        }

        void cancel() {
            mCanceled = true;
        }

        /** tells the queue this url is done, so requests waiting for it are served */
        void finish() {
            if (mQueue != null) {
                mQueue.finish(this);
            }
        }

        @Override
        public int compareTo(DownloadRequest other) {
            return mSequence < other.mSequence ? -1 : (mSequence == other.mSequence ? 0 : 1);
        }
    }
}
