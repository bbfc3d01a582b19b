package com.letv.loginsdk.callback;

import com.letv.loginsdk.bean.LetvBaseBean;

/**
 * The app's login callback. LOGINSUCCESS comes with a UserBean, SHARELOGINSUCCESS with a
 * JudgeLoginBean (a saved token found still valid).
 */
public interface LoginSuccessCallBack {

    enum LoginSuccessState {
        LOGINSUCCESS,
        SHARELOGINSUCCESS
    }

    void loginSuccessCallBack(LoginSuccessState loginSuccessState, LetvBaseBean bean);
}
