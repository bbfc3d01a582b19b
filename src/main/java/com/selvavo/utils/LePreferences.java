package com.selvavo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The cookie and login store. Cookies are kept in the same preference file as
 * SettingSharedPreference's cookies, so a value written through either class reads the same
 * through the other.
 */
public class LePreferences {
    private static LePreferences instance;
    /** SettingSharedPreference's cookie file. */
    private static final String COOKIE_FILE = "WANGJIU_MOBILE_SHARE_COOKIE";
    private static final String SETTING_FILE = "LE_PREFERENCES";
    private static final String KEY_LOGIN = "LE_IS_LOGIN";
    private static final String KEY_ITEM_ORIENTATION = "LE_ITEM_ORIENTATION";

    public static final String COOKIE_SESSION_ID = "COOKIE_SESSION_ID";
    public static final String COOKIE_S_LINKDATA = "COOKIE_S_LINKDATA";

    private SharedPreferences spCookies;
    private SharedPreferences spSettings;

    private LePreferences(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        spCookies = app.getSharedPreferences(COOKIE_FILE, Context.MODE_PRIVATE);
        spSettings = app.getSharedPreferences(SETTING_FILE, Context.MODE_PRIVATE);
    }

    public static synchronized LePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new LePreferences(context);
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh instance; the stored values stay.
     */
    public static synchronized void destroy() {
        instance = null;
    }

    public static boolean isLogin2(Context context) {
        return getInstance(context).isLogin();
    }

    public boolean isLogin() {
        return spCookies.getBoolean(KEY_LOGIN, false);
    }

    public void saveLogin(boolean login) {
        spCookies.edit().putBoolean(KEY_LOGIN, login).commit();
    }

    /**
     * An absent key reads as "".
     */
    public String getCookie(String key) {
        Object value = spCookies.getAll().get(key);
        return value instanceof String ? (String) value : "";
    }

    public void addCookie(String key, String value) {
        spCookies.edit().putString(key, value).commit();
    }

    public void addCookie(String key, long value) {
        spCookies.edit().putLong(key, value).commit();
    }

    public long getLongValue(String key) {
        Object value = spCookies.getAll().get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    /**
     * Null values are stored as "null", as SettingSharedPreference.addCookies does.
     */
    public void addCookies(Map<String, String> cookies) {
        if (cookies == null) {
            return;
        }
        SharedPreferences.Editor editor = spCookies.edit();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.commit();
    }

    /**
     * Every stored cookie (string value) by name.
     */
    public Map<String, String> getAllCookiesToMap() {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : spCookies.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                map.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return map;
    }

    /**
     * The pairs of the COOKIE_S_LINKDATA cookie "k=v&amp;k2=v2", parsed as
     * SettingSharedPreference.getSLinkdataCookie() does.
     */
    public Map<String, String> getSLinkdataCookie() {
        Map<String, String> cookieMap = new HashMap<String, String>();
        String slinkdata = getCookie(COOKIE_S_LINKDATA);
        if (!TextUtils.isEmpty(slinkdata)) {
            for (String keyAndValue : slinkdata.split("&")) {
                String[] keyAndValueArray = keyAndValue.split("=");
                cookieMap.put(keyAndValueArray[0], keyAndValueArray.length < 2 ? "" : keyAndValueArray[1]);
            }
        }
        return cookieMap;
    }

    /**
     * Logout: drops every cookie and the login flag.
     */
    public void clearCookieData() {
        spCookies.edit().clear().commit();
    }

    /**
     * The product lists' layout: true for two columns.
     */
    public boolean getItemOrientation() {
        return spSettings.getBoolean(KEY_ITEM_ORIENTATION, false);
    }

    public void setItemOrientation(boolean twoColumns) {
        spSettings.edit().putBoolean(KEY_ITEM_ORIENTATION, twoColumns).commit();
    }
}
