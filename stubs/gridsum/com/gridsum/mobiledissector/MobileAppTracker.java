// Stand-in for the Gridsum MobileAppTracker analytics SDK (com.gridsum.mobiledissector, not served by any
// registry): nothing is tracked or sent; the calls are written to the Android log.
package com.gridsum.mobiledissector;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {
    private static final String TAG = "MobileAppTracker";

    private MobileAppTracker() {
    }

    public static void initialize(Context context) {
        Log.d(TAG, "initialize " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }
}
