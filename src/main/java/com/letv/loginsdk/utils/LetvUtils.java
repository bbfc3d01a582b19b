package com.letv.loginsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.letv.loginsdk.bean.GSMInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class LetvUtils {

    /** the first non-loopback IPv4 address of the device, "" when none */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogInfo.log("LetvUtils", "getLocalIpAddress " + e);
        }
        return "";
    }

    /** a stable id of this device (MD5 of the Android id and the model) */
    public static String generateDeviceId(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return MD5.MD5Encode((androidId == null ? "" : androidId) + "_" + generate_DeviceId());
    }

    /** an id of the device model, without a context */
    public static String generate_DeviceId() {
        return MD5.MD5Encode(Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.DEVICE);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** the IMEI is not readable by apps: "" */
    public static String getIMEI() {
        return "";
    }

    /** the hardware address of wlan0, "" when unknown */
    public static String getMacAddress() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni != null ? ni.getHardwareAddress() : null;
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The cell position sent with a login. Apps may not read it without location permission, so it
     * is zeros; never null.
     */
    public static GSMInfo getGSMInfo(Context context) {
        return new GSMInfo();
    }

    /** 6 to 16 characters, no spaces */
    public static boolean passwordFormat(String password) {
        return password != null && password.matches("\\S{6,16}");
    }

    /** the national number without country code: 6 to 15 digits */
    public static boolean mobileNumberFormat(String mobile) {
        return mobile != null && mobile.matches("\\d{6,15}");
    }

    /**
     * 4 to 30 characters, a Chinese character counting 2; letters, digits, "_", "-" and Chinese
     * characters only.
     */
    public static boolean nickNameFormat(String nickName) {
        if (TextUtils.isEmpty(nickName) || !nickName.matches("[\\u4e00-\\u9fa5A-Za-z0-9_-]+")) {
            return false;
        }
        int length = 0;
        for (int i = 0; i < nickName.length(); i++) {
            length += nickName.charAt(i) >= 0x4e00 ? 2 : 1;
        }
        return length >= 4 && length <= 30;
    }

    public static boolean packageIsExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
