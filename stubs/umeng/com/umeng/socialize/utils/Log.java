// Stand-in for the Umeng social share SDK's logger (com.umeng.socialize, not served by any registry): writes to
// the Android log.
package com.umeng.socialize.utils;

public class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
