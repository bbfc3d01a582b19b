/*
 * Opens the login UI and picks the first screen from the stored session token. login first
 * registers the caller's callback with LoginSuccess. If the default personal page is enabled and a
 * token is stored, it asks the server whether the token is still valid. A valid token opens the
 * personal info page. An invalid one is handled and then the login page opens. messageLogin skips
 * the token check and opens the message login screen directly.
 */
package com.letv.loginsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.letv.loginsdk.activity.LetvLoginShareActivity;
import com.letv.loginsdk.activity.MessageLoginActivity;
import com.letv.loginsdk.activity.PersonalInfoActivity;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;

public class LoginSdk implements LoginSdkInterfece {

    /**
     * The callback is registered before any branch, so whichever screen completes the login can
     * report through it.
     */
    @Override
    public void login(final Activity mContext, LoginSuccessCallBack mLoginSuccessCallBack) {
        //设置登录成功回调
        LoginSuccess.getInstance().setmLoginSuccessCallBack(mLoginSuccessCallBack);

        //判断本地是否有sso_tk如果有则调判断登录状态任务，如果判断用户登录成功。则走个人信息页，
        // 如果token过期，清空本地sso_tk;如果sso_tk为空则直接登录页
        final PreferencesManager instance = PreferencesManager.getInstance();
        final String ssoToken = instance.getSso_tk();
        LogInfo.log("ZSM 登陆时的 ssoToken 是否为空 == " + TextUtils.isEmpty(ssoToken));

        // When this flag is false, the stored token is never checked and the login page always
        // opens.
        if (LetvLoginSdkManager.useDefaultPersonalPage) {
            if (!TextUtils.isEmpty(ssoToken)) {
                // With a token but no network, only a toast is shown and no page opens at all.
                if (!NetworkUtils.isNetworkAvailable()) {
                    UITools.showToast(mContext, R.string.net_no);
                } else {
                    GetResponseTask.getGetResponseTaskInstance().judgeLoginTask(ssoToken, new SimpleResponse<JudgeLoginBean>() {
                        @Override
                        public void onNetworkResponse(VolleyRequest<JudgeLoginBean> request, JudgeLoginBean judgeLoginBean, DataHull dataHull, VolleyResponse.NetworkResponseState state) {
                            LogInfo.log("YDD判断账号是否登录 返回 == " + state);
                            if (state == VolleyResponse.NetworkResponseState.SUCCESS) {
                                if (judgeLoginBean != null) {
                                    LogInfo.log("YDD判断账号是否登录 返回 == " + state + "  result ==" + judgeLoginBean.getUid());
                                    // A successful check with a null bean opens nothing; otherwise
                                    // the uid and the same token go to the personal page, and the
                                    // share callback receives the bean.
                                    PersonalInfoActivity.lunch(mContext, judgeLoginBean.getUid(), ssoToken);
                                    LoginSuccess.getInstance().shareCallBack(judgeLoginBean);
                                }
                            } else {
                                // Error code 1014 clears the saved token silently; any other
                                // failure shows the server message instead. Both paths then open
                                // the login page.
                                if (dataHull.errMsg == 1014) {
                                    //如果是登录过期的话，则删除保存的sso_tk
                                    instance.setSso_tk("");
                                    LogInfo.log("ZSM 登陆时的 ssoToken 失效后删除== " + instance.getSso_tk());
                                } else {
                                    UITools.showToast(mContext, dataHull.message);
                                }
                                //跳转到登陆页面
                                LetvLoginShareActivity.lunch(mContext);
                            }
                        }
                    });
                }

            } else {
                LetvLoginShareActivity.lunch(mContext);
            }
        } else {
            LetvLoginShareActivity.lunch(mContext);
        }
    }

    /**
     * Registers the callback exactly as login does, then launches MessageLoginActivity with true,
     * without checking the stored token or the network.
     */
    public void messageLogin(Activity mContext, LoginSuccessCallBack mLoginSuccessCallBack) {
        LoginSuccess.getInstance().setmLoginSuccessCallBack(mLoginSuccessCallBack);
        MessageLoginActivity.lunch(mContext, true);
    }
}
