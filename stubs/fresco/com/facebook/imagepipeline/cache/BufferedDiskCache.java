// Stand-in for Fresco's BufferedDiskCache (com.facebook.fresco:imagepipeline): only holds the FileCache that
// callers read through reflection (field mFileCache).
package com.facebook.imagepipeline.cache;

import com.facebook.cache.disk.FileCache;

public class BufferedDiskCache {
    private final FileCache mFileCache = new FileCache();
}
