package com.selvavo.utils;

import android.util.Log;

/**
 * Log output of the app, written only while isDebug is true.
 */
public class LogCat {
    public static boolean isDebug = true;
    private static final String TAG = "selvavo";

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * The tag may be null, a Class (its simple name is used) or any object.
     */
    public static void e(Object tag, String msg, Throwable tr) {
        if (isDebug) {
            String t = tag == null ? TAG
                    : (tag instanceof Class ? ((Class<?>) tag).getSimpleName() : tag.toString());
            Log.e(t, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
