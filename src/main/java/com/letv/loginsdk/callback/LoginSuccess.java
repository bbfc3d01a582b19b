package com.letv.loginsdk.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.db.PreferencesManager;

/**
 * Holds the app's login callback and the login page that is open, so that whichever page completes
 * a login can report it.
 */
public class LoginSuccess {

    private static LoginSuccess instance;

    private LoginSuccessCallBack mLoginSuccessCallBack;

    private Activity mActivity;

    private LoginSuccess() {
    }

    public static synchronized LoginSuccess getInstance() {
        if (instance == null) {
            instance = new LoginSuccess();
        }
        return instance;
    }

    public void setmLoginSuccessCallBack(LoginSuccessCallBack callBack) {
        mLoginSuccessCallBack = callBack;
    }

    public LoginSuccessCallBack getmLoginSuccessCallBack() {
        return mLoginSuccessCallBack;
    }

    /**
     * The login page registered here is finished by callBack.
     */
    public void initContext(Activity activity) {
        mActivity = activity;
    }

    public void releaseActivity() {
        mActivity = null;
    }

    /**
     * Keeps the user's token as the current one, tells the app, then closes the registered login
     * page with result 250 and the bean under "userBean", as the pages that started it expect.
     */
    public void callBack(UserBean userBean) {
        if (userBean != null) {
            PreferencesManager.getInstance().setSso_tk(userBean.getSsoTK());
        }
        if (mLoginSuccessCallBack != null) {
            mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, userBean);
        }
        if (mActivity != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("userBean", userBean);
            intent.putExtras(bundle);
            mActivity.setResult(250, intent);
            mActivity.finish();
            mActivity = null;
        }
    }

    /**
     * A saved token found still valid: tells the app with SHARELOGINSUCCESS and the token's bean.
     */
    public void shareCallBack(JudgeLoginBean judgeLoginBean) {
        if (mLoginSuccessCallBack != null) {
            mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.SHARELOGINSUCCESS, judgeLoginBean);
        }
    }
}
