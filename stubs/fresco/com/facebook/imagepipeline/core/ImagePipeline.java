// Stand-in for Fresco's ImagePipeline (com.facebook.fresco:imagepipeline): the images a SimpleDraweeView shows are
// loaded and cached by universal-image-loader, so clearing the pipeline's caches clears that loader's caches.
package com.facebook.imagepipeline.core;

import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImagePipeline {
    // Read by reflection (MainTabActivity) to log the disk cache size. The stand-in has a single disk cache,
    // so the small-image cache stays null.
    private final BufferedDiskCache mMainBufferedDiskCache = new BufferedDiskCache();
    private final BufferedDiskCache mSmallImageBufferedDiskCache = null;

    /**
     * Empties the memory and disk caches of the loaded images.
     */
    public void clearCaches() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
            loader.clearDiskCache();
        }
    }
}
