/*
 * Declares one call that takes a WeChat access token, an openid and a context.
 */
package com.letv.loginsdk.callback;

import android.content.Context;

public interface WXLoginTaskInterface {
    void doWXLoginTask(String access_token, String openid, Context mContext);
}
