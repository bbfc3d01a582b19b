// Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect), which no registry serves.
// Sign-in through the QQ client. The client is a service that is not rebuilt and is never installed
// here: no SSO is offered, a login reports an error to the listener, and no account is ever returned.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return false;
    }

    public int loginWithOEM(Activity activity, String scope, IUiListener listener, String registerChannel,
            String installChannel, String businessId) {
        if (listener != null) {
            listener.onError(new UiError(-1, "the QQ client is not installed", null));
        }
        return -1;
    }

    public void logout(Context context) {
    }

    /** no QQ login was started, so a result is never one of QQ's */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
