/*
 * Null-tolerant emptiness checks for collections, maps and arrays, plus copying of the stored
 * login cookies into the WebView cookie store.
 */
package com.selvavo.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.Collection;
import java.util.Map;

public class CollectionUtil {

    public static boolean notEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean notEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static <T> boolean notEmpty(T[] array) {
        return array != null && array.length > 0;
    }

    /**
     * Puts the stored session and login cookies into the WebView cookie store for the url's
     * domain, as BaseWebActivity does before it loads a page.
     */
    public static void synCookies(Context context, String url) {
        // createInstance must run before CookieSyncManager.getInstance is used at the end.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Earlier session and stored cookies are removed before the saved values are written.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        LePreferences preferences = LePreferences.getInstance(context);
        String[] keys = {"COOKIE_SESSION_ID", "COOKIE_USER_ID", "COOKIE_TOKEN_ID",
                "COOKIE_USER_LEVEL_ID", "COOKIE_TOKEN_DATE"};
        for (String key : keys) {
            // Each key is written as key=value with a fixed domain and path; the value is whatever
            // LePreferences.getCookie returns for that key.
            cookieManager.setCookie(url, String.format("%s=%s", key, preferences.getCookie(key))
                    + String.format(";domain=%s", ".shop.example") + String.format(";path=%s", "/;"));
        }
        CookieSyncManager.getInstance().sync();
    }
}
