// Stand-in for Fresco's FileCache (com.facebook.fresco:fbcore): the disk cache of loaded images, which with this
// stand-in is universal-image-loader's disk cache.
package com.facebook.cache.disk;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class FileCache {

    /**
     * Bytes held in the disk cache folder; 0 when the image loader is not initialised.
     */
    public long getSize() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited() || loader.getDiskCache() == null) {
            return 0;
        }
        return sizeOf(loader.getDiskCache().getDirectory());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
