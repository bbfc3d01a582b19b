/*
 * Checks for network connectivity and for the shape of an email address.
 */
package com.selvavo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class CheckUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * True when the device has a connected network.
     */
    public static boolean haveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmail(String text) {
        // The text is trimmed before matching, so surrounding spaces pass; null or empty text
        // gives false.
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text.trim()).matches();
    }
}
