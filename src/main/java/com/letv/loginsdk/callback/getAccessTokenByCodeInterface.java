/*
 * Declares one call that takes an authorization code, an app id, a secret and a context.
 */
package com.letv.loginsdk.callback;

import android.content.Context;

public interface getAccessTokenByCodeInterface {
    void getAccessTokenByCode(String code, String appid, String secret, Context mContext);
}
