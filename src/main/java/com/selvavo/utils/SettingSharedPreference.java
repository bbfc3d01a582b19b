/*
 * Stores app settings and login cookies in two SharedPreferences files through one process-wide
 * instance. Callers get it from getSharedPreferenceUtils, which records the latest Context. Each
 * accessor opens its file from that Context on first use and then reuses the handle, even if a
 * later call passes another Context. Writes use commit, so they reach disk before returning. The
 * s_linkdata cookie is a string of key=value parts joined by '&'. The parsing methods split it
 * into maps or name/value lists, and every addCookie call copies those pairs into LePreferences.
 */
package com.selvavo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvavo.common.LeApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingSharedPreference {
	private static SettingSharedPreference instance;
	private SharedPreferences sp;
	private SharedPreferences spCooks;
	private Context context;
	private final String WANGJIU_MOBILE_SHARE = "WANGJIU_MOBILE_SHARE";
	private final String WANGJIU_MOBILE_SHARE_COOKIE = "WANGJIU_MOBILE_SHARE_COOKIE";

	public final String COOKIE_TOKEN_ID = "COOKIE_TOKEN_ID";
	public final String COOKIE_SESSION_ID = "COOKIE_SESSION_ID";
	public final String COOKIE_TOKEN_DATE = "COOKIE_TOKEN_DATE";
	public final String COOKIE_USER_ID = "COOKIE_USER_ID";
	public final String COOKIE_USER_IP = "COOKIE_USER_IP";
	public final String COOKIE_USER_CITY = "COOKIE_USER_CITY";
	public final String COOKIE_TIMEOUT = "COOKIE_TIMEOUT";
	public final String COOKIE_USER_NAME = "COOKIE_USER_NAME";
	public final static String COOKIE_S_LINKDATA = "COOKIE_S_LINKDATA";
	public final String COOKIE_USER_LEVEL_ID = "COOKIE_USER_LEVEL_ID";
	public final String COOKIE_NICKNAME = "COOKIE_NICKNAME";

	private SettingSharedPreference() {
	}

	/**
	 * Synchronized, so only one instance is ever created, but every call overwrites the stored
	 * Context with the caller's.
	 */
	public synchronized static SettingSharedPreference getSharedPreferenceUtils(
			Context context) {
		if (instance == null) {
			instance = new SettingSharedPreference();
		}
		instance.context = context;
		return instance;
	}

	/**
	 * Drops the shared instance, so the next getSharedPreferenceUtils call builds a new one with
	 * unopened handles; anyone still holding the old reference can keep using it.
	 */
	public static void destroy() {
		instance = null;
	}

	/**
	 * All three saveDate overloads write one key to the settings file (not the cookie file) with a
	 * synchronous commit.
	 */
	public void saveDate(String key, String date) {
		if (sp == null) {
			sp = context.getSharedPreferences(WANGJIU_MOBILE_SHARE,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, date);
		editor.commit();
	}

	public void saveDate(String key, long date) {
		if (sp == null) {
			sp = context.getSharedPreferences(WANGJIU_MOBILE_SHARE,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, date);
		editor.commit();
	}

	public void saveDate(String key, boolean date) {
		if (sp == null) {
			sp = context.getSharedPreferences(WANGJIU_MOBILE_SHARE,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, date);
		editor.commit();
	}

	/**
	 * Returns the given default when the key is absent.
	 */
	public String getDate(String key, String date) {
		if (sp == null) {
			sp = context.getSharedPreferences(WANGJIU_MOBILE_SHARE,
					Context.MODE_PRIVATE);
		}
		return sp.getString(key, date);
	}

	public void addCookie(String key, String value) {
		if (spCooks == null) {
			spCooks = context.getSharedPreferences(WANGJIU_MOBILE_SHARE_COOKIE,
					Context.MODE_APPEND);
		}
		SharedPreferences.Editor mEditor = spCooks.edit();
		mEditor.putString(key, value);
		mEditor.commit();
		
		// Every write, whatever its key, re-parses s_linkdata and copies each pair into
		// LePreferences, which is built from the application instance rather than the stored
		// Context.
		Map<String, String> cokies = getSLinkdataCookie();
		if (CollectionUtil.notEmpty(cokies)) {
			LePreferences ins = 	LePreferences.getInstance(LeApplication.getInstance());
			Set<String> keys = cokies.keySet();
			for (String keyString : keys) {
				ins.addCookie(keyString, cokies.get(keyString));
			}
		}
	}

	public String getCookie(String key) {
		if (spCooks == null) {
			spCooks = context.getSharedPreferences(WANGJIU_MOBILE_SHARE_COOKIE,
					Context.MODE_APPEND);
		}
		// A missing key reads as an empty string, which isLogin and the parsers below check for.
		return spCooks.getString(key, "");
	}

	public String getWangjiuCookie() {
		if (spCooks == null) {
			spCooks = context.getSharedPreferences(WANGJIU_MOBILE_SHARE_COOKIE,
					Context.MODE_APPEND);
		}
		return spCooks.getString("wangjiu_cookie", "");
	}
	/**
	 * 判断是否登录
	 */
	public boolean isLogin() {
		if (spCooks == null) {
			spCooks = context.getSharedPreferences(WANGJIU_MOBILE_SHARE_COOKIE,
					Context.MODE_APPEND);
		}
		// Logged in means only that the user id cookie is non-empty; the token and session cookies
		// are not checked.
		return !TextUtils.isEmpty(getCookie(COOKIE_USER_ID));
	}
	/**
	 * 获取UID
	 */
	public String getUId() {
		if (spCooks == null) {
			spCooks = context.getSharedPreferences(WANGJIU_MOBILE_SHARE_COOKIE,
					Context.MODE_APPEND);
		}
		return getCookie(COOKIE_USER_ID);
	}
	/**
	 * 获取token
	 */
	public String getTokenId() {
		if (spCooks == null) {
			spCooks = context.getSharedPreferences(WANGJIU_MOBILE_SHARE_COOKIE,
					Context.MODE_APPEND);
		}
		return getCookie(COOKIE_TOKEN_ID);
	}
	/**
	 * 获取sessionid
	 */
	public String getSessionId() {
		if (spCooks == null) {
			spCooks = context.getSharedPreferences(WANGJIU_MOBILE_SHARE_COOKIE,
					Context.MODE_APPEND);
		}
		return getCookie(COOKIE_SESSION_ID);
	}

	/**
	 * 获得cookie中s_linkdata里面的值
	 */
	public Map<String, String> getSLinkdataCookie() {
		Map<String, String> cookieMap = new HashMap<String, String>();
		String slinkdata = getCookie(COOKIE_S_LINKDATA);
		if (!TextUtils.isEmpty(slinkdata)) {
			// For "a=1&b&c=x=y" the map becomes a→"1", b→"", c→"x". A part without '=' gets an
			// empty value, and text after a second '=' is dropped. A repeated key keeps its last
			// value.
			String[] keyAndValues = slinkdata.split("&");
			for (String keyAndValue : keyAndValues) {
				String[] keyAndValueArray = keyAndValue.split("=");
				String value = null;
				if (keyAndValueArray.length < 2) {
					value = "";
				} else {
					value = keyAndValueArray[1];
				}
				cookieMap.put(keyAndValueArray[0], value);
			}
		}
		return cookieMap;
	}
	
	public ArrayList<NameValuePair> getSLinkdataCookiePairs() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String slinkdata = getCookie(COOKIE_S_LINKDATA);
		// Parses the same way as getSLinkdataCookie, but keeps the parts in string order in a
		// list, so every repeated key is kept.
		if (!"".equals(slinkdata)) {
			String[] keyAndValues = slinkdata.split("&");
			for (String keyAndValue : keyAndValues) {
				String[] keyAndValueArray = keyAndValue.split("=");
				String value = null;
				if (keyAndValueArray.length < 2) {
					value = "";
				} else {
					value = keyAndValueArray[1];
				}
				params.add(new BasicNameValuePair(keyAndValueArray[0], value));
			}
		}
		return params;
	}
	/**
	 * 获得指定cookie里面的键值对
	 */
	public Map<String, String> getCookiePairs(String key) {
		Map<String, String> cookieMap = new HashMap<String, String>();
		String[] keyAndValues = (getCookie(key)).split("&");
		for (String keyAndValue : keyAndValues) {
			// Unlike the s_linkdata parsers, this skips empty segments, so a missing cookie ("")
			// or "a=1&&b=2" adds no entry with an empty key.
			if (!TextUtils.isEmpty(keyAndValue)) {
				String[] keyAndValueArray = keyAndValue.split("=");
				String value = null;
				if (keyAndValueArray.length < 2) {
					value = "";
				} else {
					value = keyAndValueArray[1];
				}
				cookieMap.put(keyAndValueArray[0], value);
			}
		}

		return cookieMap;
	}

	public boolean addCookies(Map<String, String> cookies) {
		if (cookies == null) {
			return false;
		}
		if (spCooks == null) {
			spCooks = context.getSharedPreferences(WANGJIU_MOBILE_SHARE_COOKIE,
					Context.MODE_APPEND);
		}
		SharedPreferences.Editor mEditor = spCooks.edit();
		for (Map.Entry<String, String> entry : cookies.entrySet()) {
			// String.valueOf stores a null value as the text "null" rather than removing the key;
			// returns false only when the whole map is null.
			mEditor.putString(entry.getKey(), String.valueOf(entry.getValue()));
		}
		mEditor.commit();
		return true;
	}

	public void clearAllCookies() {
		if (spCooks == null) {
			spCooks = context.getSharedPreferences(WANGJIU_MOBILE_SHARE_COOKIE,
					Context.MODE_APPEND);
		}
		SharedPreferences.Editor mEditor = spCooks.edit();
		// Clears only the cookie file; settings from saveDate and pairs already copied into
		// LePreferences stay.
		mEditor.clear();
		mEditor.commit();
	}
}
