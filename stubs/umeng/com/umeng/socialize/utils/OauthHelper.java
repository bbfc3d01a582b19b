// Stand-in for the Umeng social share SDK's sign-in helper (com.umeng.socialize, not served by any registry): the
// stand-in never signs in to a platform, so no platform holds a valid token.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
    private OauthHelper() {
    }

    public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
        return false;
    }
}
