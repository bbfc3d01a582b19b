/*
 * Saves one Weibo token to a private preferences file and reads it back. writeAccessToken stores
 * the uid, the token and the expiry time under fixed keys, and readAccessToken rebuilds a token
 * from those same keys.
 */
package com.letv.loginsdk.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the last Weibo token (uid, token, expiry time).
 */
public class AccessTokenKeeper {

    private static final String NAME = "letv_login_weibo";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or token writes nothing and leaves any earlier token in place.
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_time", token.getExpiresTime())
                .commit();
    }

    /** the stored token; an empty, invalid one when there is none */
    public static Oauth2AccessToken readAccessToken(Context context) {
        // Missing keys read as empty strings and an expiry of 0, so with nothing stored the uid
        // and the token are both empty.
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        token.setUid(pref.getString("uid", ""));
        token.setToken(pref.getString("access_token", ""));
        token.setExpiresTime(pref.getLong("expires_time", 0));
        return token;
    }
}
