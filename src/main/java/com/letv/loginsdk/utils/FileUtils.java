package com.letv.loginsdk.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** the folder of the SDK's downloaded images, in the app's cache directory */
    public static String getBitmapCachePath(Context context) {
        return new File(context.getCacheDir(), "letv_login_images").getAbsolutePath();
    }
}
