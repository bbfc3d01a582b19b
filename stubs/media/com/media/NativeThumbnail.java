// Stand-in for com.media.NativeThumbnail, a native video-thumbnail library that no registry serves
// (the login SDK's image cache asks it for a thumbnail of a local video file). It has no native
// code to call: it finds no thumbnail, so the cache keeps using the image decoders.
package com.media;

import android.graphics.Bitmap;

public class NativeThumbnail {

    public NativeThumbnail(String path) {
    }

    public Bitmap getVideoThumbnail(int width, int height, int flags) {
        return null;
    }
}
