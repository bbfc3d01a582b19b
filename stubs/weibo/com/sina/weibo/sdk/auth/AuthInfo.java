// Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which no registry serves.
// The app key, redirect URL and scope of a Weibo sign-in; nothing uses them here.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
