// Stand-in for Facebook Fresco's entry point (com.facebook.fresco:fresco). The served Fresco 1.13.0 does not run
// under Robolectric: SoLoader.init fails (no native library dir) and its image pipeline needs native memory
// (NativeMemoryChunk.nativeAllocate, UnsatisfiedLinkError). This stand-in keeps Fresco's calls and loads
// images through universal-image-loader.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static ImagePipeline sImagePipeline;

    private Fresco() {
    }

    public static void initialize(Context context) {
        sImagePipeline = new ImagePipeline();
    }

    /**
     * The pipeline made by initialize; like Fresco, it throws when initialize was never called.
     */
    public static ImagePipeline getImagePipeline() {
        if (sImagePipeline == null) {
            throw new NullPointerException("ImagePipeline was not initialized: call Fresco.initialize first");
        }
        return sImagePipeline;
    }
}
