/*
 * A lazily built singleton that reads and writes the current token. The preferences file is
 * fetched again on every call, so nothing is held in memory between calls.
 */
package com.letv.loginsdk.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.letv.loginsdk.LetvLoginSdkManager;

/**
 * The SDK's stored settings: the current sso token. Uses the context given to
 * LetvLoginSdkManager.initSDK.
 */
public class PreferencesManager {

    private static final String NAME = "letv_login_sdk";
    private static final String KEY_SSO_TK = "sso_tk";

    private static PreferencesManager instance;

    private PreferencesManager() {
    }

    public static synchronized PreferencesManager getInstance() {
        if (instance == null) {
            instance = new PreferencesManager();
        }
        return instance;
    }

    /**
     * The SDK manager serves as the Context, so the SDK must be set up before any read or write.
     */
    private SharedPreferences getPreferences() {
        return LetvLoginSdkManager.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getSso_tk() {
        // An absent token reads as an empty string, the same value that logout writes.
        return getPreferences().getString(KEY_SSO_TK, "");
    }

    public void setSso_tk(String ssoTk) {
        // commit writes synchronously, so a read right after this sees the new token.
        getPreferences().edit().putString(KEY_SSO_TK, ssoTk).commit();
    }
}
