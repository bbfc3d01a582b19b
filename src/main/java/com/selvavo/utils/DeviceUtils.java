/*
 * Reads screen metrics, converts dp and sp to and from pixels, and reports package version, SIM
 * operator, channel and a per-install id. getCPSID builds the channel id from several of these.
 * The methods are static and keep no state. Two of them touch storage: getUUID keeps its value in
 * the device_info preferences, and getExternalFilesDir may create a folder.
 */
package com.selvavo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.UUID;

/**
 * Screen, version and device facts.
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // The + 0.5f rounds to the nearest pixel for positive values: 10dp at density 1.5 gives
        // 15.5, which becomes 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2Sp(Context context, float px) {
        // Nothing is rounded: 30px at scaledDensity 2 gives 15.0sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown own package gives null, which getVersionName and getAppVersion turn into
            // "" and 0.
            return null;
        }
    }

    /**
     * The app's versionName, "" when unknown.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName(Context context) {
        // Gives the same result as getVersionName.
        return getVersionName(context);
    }

    /**
     * The app's versionCode, 0 when unknown.
     */
    public static int getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAndroidSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A folder of the given name under the app's external files folder (the internal files
     * folder when there is no external storage); created if missing.
     */
    public static File getExternalFilesDir(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            // With no external storage, the folder goes under the internal files folder instead.
            dir = new File(context.getFilesDir(), name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The sales-channel id: C_Android_&lt;maker&gt;_&lt;version name&gt;_&lt;SIM operator&gt;_&lt;OS release&gt;.
     */
    public static StringBuilder getCPSID(Context context) {
        StringBuilder builder = new StringBuilder();
        // For example, maker M, version 2.1, no SIM and release 9 give C_Android_M_2.1__9; an
        // empty part leaves a double underscore.
        builder.append("C_Android_").append(Build.MANUFACTURER).append("_")
                .append(getVersionName(context)).append("_")
                .append(getSIMName(context)).append("_")
                .append(Build.VERSION.RELEASE);
        return builder;
    }

    /**
     * The SIM operator's name, "" when there is none.
     */
    public static String getSIMName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager or a null name both end up as "".
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * An id made once for this installation and kept in the preferences.
     */
    public static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            // A random id is made on the first call and written with commit, so later calls read
            // the same value until the app's data is cleared.
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * The channel named by the manifest meta-data UMENG_CHANNEL, "" when absent.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            // toString lets a number-valued meta-data entry come back as text too.
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown own package yields "", as a missing entry does.
            return "";
        }
    }
}
