/*
 * Declares a login call that takes the calling activity and the app's success callback.
 */
package com.letv.loginsdk;

import android.app.Activity;

import com.letv.loginsdk.callback.LoginSuccessCallBack;

public interface LoginSdkInterfece {
    void login(Activity mContext, LoginSuccessCallBack mLoginSuccessCallBack);
}
