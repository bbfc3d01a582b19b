// Stand-in for the Umeng update SDK (com.umeng.update, not served by any registry): there is no update server,
// so every check reports "no update" (status 1) to the listener, on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    /** Status given to UmengUpdateListener.onUpdateReturned when there is no newer version. */
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener sListener;

    private UmengUpdateAgent() {
    }

    // The network kind, the automatic pop-up and the dialog style change nothing: no update is ever offered.
    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean updateAutoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    public static void setUpdateUIStyle(int style) {
    }

    /**
     * Only called for an available update, which this stand-in never reports: shows nothing.
     */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = sListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
            }
        });
    }
}
