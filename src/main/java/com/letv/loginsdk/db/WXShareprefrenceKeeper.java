/*
 * Static writers into one private preferences file, one key per value. Each value is committed on
 * its own, so the three are not saved together as one atomic step.
 */
package com.letv.loginsdk.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the WeChat tokens of the last WeChat sign-in.
 */
public class WXShareprefrenceKeeper {

    private static final String NAME = "letv_login_wx";

    /**
     * The file name is fixed, so any context of the app reaches the same file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void writeAccessToken(Context context, String accessToken) {
        // commit blocks the calling thread until the value is written.
        getPreferences(context).edit().putString("access_token", accessToken).commit();
    }

    public static void writeExpiresin(Context context, long expiresIn) {
        getPreferences(context).edit().putLong("expires_in", expiresIn).commit();
    }

    public static void writeRefreshToken(Context context, String refreshToken) {
        getPreferences(context).edit().putString("refresh_token", refreshToken).commit();
    }
}
