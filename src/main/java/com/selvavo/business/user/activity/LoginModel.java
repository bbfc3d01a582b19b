/*
 * Runs an account login through a login SDK as soon as the activity opens, with no visible page,
 * then stores the returned user data and confirms the login with the server. The SDK callback
 * picks one of two afterLogin overloads: a full success stores the user fields and runs
 * loginCallback, which in turn calls sessionAuth; the other state goes to sessionAuth directly.
 * sessionAuth ends the activity with RESULT_OK when the result code is "1"; for other codes or a
 * request failure it starts the SDK login again. Both preference helpers are set in onCreate
 * before any callback can use them.
 */
package com.selvavo.business.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.loginsdk.LoginSdk;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseActivity;
import com.selvavo.business.user.beans.LoginBean;
import com.selvavo.business.user.beans.SessionBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.net.OnRequestListener;

import java.util.ArrayList;

public class LoginModel extends BaseActivity {

    /**
     * Same value as LoginWebActivity.INTENT_LOGIN.
     */
    public static final int INTENT_LOGIN = 2005; // 登录的源
    LePreferences mPreference;
    private SettingSharedPreference share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The layout is shared with the web login screen, so its web view is hidden here.
        findViewById(R.id.wang_jiu_web).setVisibility(View.GONE);
        mPreference = LePreferences.getInstance(this);
        share = SettingSharedPreference.getSharedPreferenceUtils(this);
        // Login starts only after mPreference and share are assigned, because every callback below
        // writes through them.
        loginRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any canceled result, whatever its requestCode, closes this activity.
        if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * 登录请求
     */
    private void loginRequest() {
        new LoginSdk().login(this, new LoginSuccessCallBack() {
            @Override
            public void loginSuccessCallBack(LoginSuccessState loginSuccessState, LetvBaseBean letvBaseBean) {
                // A non-success state is cast to JudgeLoginBean, so the SDK must deliver that type
                // there; any other bean type makes the cast throw.
                if (loginSuccessState == LoginSuccessState.LOGINSUCCESS) {
                    UserBean mUserBean = (UserBean) letvBaseBean;
                    afterLogin(mUserBean);
                } else {
                    JudgeLoginBean mJudgeLoginBean = (JudgeLoginBean) letvBaseBean;
                    afterLogin(mJudgeLoginBean);
                }
            }
        });
    }

    /**
     * Full success path: stores user id, user name and token in LePreferences, marks the user
     * logged in, then asks the server for the session cookies.
     */
    private void afterLogin(UserBean mUserBean) {
        //登录成功缓存返回的信息
        mPreference.addCookie("letv_user_id", mUserBean.getUid());
        mPreference.addCookie("COOKIE_USER_NAME", mUserBean.getUsername());
        mPreference.addCookie("ss_token", mUserBean.getSsoTK());
        mPreference.saveLogin(true);
        loginCallback();
    }

    /**
     * Unlike the other overload, this one stores the user id through SettingSharedPreference,
     * flags the user center as changed and skips loginCallback.
     */
    private void afterLogin(JudgeLoginBean mUserBean) {
        //登录成功缓存返回的信息
        share.addCookie("letv_user_id", mUserBean.getUid());
        share.saveDate("SHARE_USER_CENTER_CHANGED", true);
        mPreference.saveLogin(true);
        // 调用session auth 请求
        sessionAuth();
    }

    private void loginCallback() {
        // Only the list overload of onSuccess acts; the other two are empty.
        UserModel.loginCallBack(this, new OnRequestListener<LoginBean
                >() {

            @Override
            public void onSuccess(LoginBean dataList, int order, String accessMethod) {

            }

            @Override
            public void onSuccess(String status, int order, String accessMethod) {

            }

            @Override
            public void onSuccess(ArrayList<LoginBean> result, int order, String accessMethod) {
                LogCat.e(" stat " + order + "   --  " + accessMethod);
                // Only the first element is used; an empty or null list shows a toast and finishes
                // without setResult, so the caller receives RESULT_CANCELED.
                if (CollectionUtil.notEmpty(result)) {
                    LoginBean dataEntity = result.get(0);
                    mPreference.addCookie("COOKIE_USER_ID", dataEntity.getCOOKIE_USER_ID());
                    mPreference.addCookie("COOKIE_NICKNAME", dataEntity.getCOOKIE_NICKNAME());
                    mPreference.addCookie("COOKIE_USER_IP", dataEntity.getCOOKIE_USER_IP());
                    mPreference.addCookie("COOKIE_SESSION_ID", dataEntity.getCOOKIE_SESSION_ID());
                    mPreference.addCookie("COOKIE_TOKEN_ID", dataEntity.getCOOKIE_TOKEN_ID());
                    mPreference.addCookie("COOKIE_TOKEN_DATE", dataEntity.getCOOKIE_TOKEN_DATE());
                    mPreference.addCookie("COOKIE_USER_LEVEL_ID", dataEntity.getCOOKIE_USER_LEVEL_ID());
                    mPreference.addCookie("COOKIE_S_LINKDATA", dataEntity.getCOOKIE_S_LINKDATA());
                    // 调用 session auth 请求
                    sessionAuth();
                } else {
                    ToastUtils.makeText(LoginModel.this, "登录失败");
                    finish();
                }
            }

            @Override
            public void onFailed(int requestCode, String error) {
                // A request failure only shows the error; the activity stays open.
                ToastUtils.makeText(LoginModel.this, error);
            }
        });
    }

    /**
     * Confirms the stored session with the server. A code other than "1" or a request failure
     * clears the login flag and reruns loginRequest, so the flow repeats until the server returns
     * "1" or an empty list.
     */
    private void sessionAuth() {
        UserModel.sessionAuth(this, new OnRequestListener<SessionBean>() {
            @Override
            public void onSuccess(ArrayList<SessionBean> result, int order, String accessMethod) {
                if (result != null && result.size() > 0) {
                    SessionBean dataEntity = result.get(0);
                    if (dataEntity.getRESULT_CODE().equals("1")) {
                        // session auth 执行成功
                        mPreference.saveLogin(true);

                        // The result intent carries no extras; the caller only learns of success
                        // through RESULT_OK.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // session auth 执行失败
                        mPreference.saveLogin(false);
                        // 重新登录
                        loginRequest();
                    }
                } else {
                    // An empty or null list ends the flow with the login flag cleared.
                    ToastUtils.makeText(LoginModel.this, "登录失败");
                    mPreference.saveLogin(false);
                    finish();
                }
            }

            @Override
            public void onSuccess(String status, int order, String accessMethod) {
            }

            @Override
            public void onSuccess(SessionBean dataList, int order, String accessMethod) {
            }

            @Override
            public void onFailed(int requestCode, String error) {
                ToastUtils.makeText(LoginModel.this, "登录失败");
                mPreference.saveLogin(false);
                loginRequest();
            }
        });
    }
}
