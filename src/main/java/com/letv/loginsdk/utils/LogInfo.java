/*
 * Writes debug-level messages to logcat only while LetvLoginSdkManager.logInfControl is true. The
 * one-argument form uses the SDK tag, and LogStatistics uses a separate statistics tag.
 */
package com.letv.loginsdk.utils;

import android.util.Log;

import com.letv.loginsdk.LetvLoginSdkManager;

/**
 * SDK logging, on only when initSDK turned it on.
 */
public class LogInfo {

    private static final String TAG = "LetvLoginSdk";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (LetvLoginSdkManager.logInfControl) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.d.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void LogStatistics(String msg) {
        log("LetvLoginSdkStatistics", msg);
    }
}
