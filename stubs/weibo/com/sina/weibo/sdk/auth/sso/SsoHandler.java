// Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which no registry serves.
// Sign-in through the Weibo client. The client is a service that is not rebuilt and is never
// installed here: authorize reports an error to the listener and no account is ever returned.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("the Weibo client is not installed"));
        }
    }

    /** no authorization was started, so there is no result to pass on */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
