package com.letv.loginsdk.network.task;

import android.graphics.Bitmap;

/**
 * An image captcha and the id to send back with its text.
 */
public interface VfResponseCallback {
    void responseBitmap(Bitmap bitmap, String cookeid);
}
