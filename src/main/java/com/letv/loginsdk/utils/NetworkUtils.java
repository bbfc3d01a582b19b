package com.letv.loginsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.letv.loginsdk.LetvLoginSdkManager;

public class NetworkUtils {

    /**
     * Whether the device has a connected network. Before initSDK there is no context to ask, and
     * the request is let through.
     */
    public static boolean isNetworkAvailable() {
        Context context = LetvLoginSdkManager.getInstance();
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
