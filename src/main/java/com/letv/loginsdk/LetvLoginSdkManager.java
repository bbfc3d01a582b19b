/*
 * Holds the SDK's settings in static fields and runs the WX login flow. initSDK stores the Context
 * and the display flags, then starts a service-data request. initThirdLogin stores the third-party
 * app credentials. getAccessTokenByCode exchanges a WX authorization code for tokens, saves them,
 * and passes the access token and openid to doWXLoginTask. doWXLoginTask hands a user with status
 * 1 to the LoginSuccess callback. getInstance returns only what initSDK stored, so it gives null
 * until initSDK has run.
 */
package com.letv.loginsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.bean.WXLoginBean;
import com.letv.loginsdk.callback.InitThirdLoginInterface;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.RegisterShowPersonInfoInterface;
import com.letv.loginsdk.callback.WXLoginTaskInterface;
import com.letv.loginsdk.callback.getAccessTokenByCodeInterface;
import com.letv.loginsdk.db.WXShareprefrenceKeeper;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.parser.WxLoginParser;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.UITools;

public class LetvLoginSdkManager implements InitThirdLoginInterface, RegisterShowPersonInfoInterface,
        WXLoginTaskInterface, getAccessTokenByCodeInterface {

    /**
     * Set only by initSDK and returned by getInstance; null before initSDK runs.
     */
    public static Context instance;
    public static String platName = "";
    public static String key = "";


    /**
     * Filled from initSDK's logInfOutputControl parameter.
     */
    public static boolean logInfControl = false;

    /**
     * Description 控制logist toast是否显示
     */
    public static boolean logistShowControl = true;
    /**
     * Description 控制登录成功toast的显示与否
     */
    public static boolean loginShowControl = true;

    /**
     * 控制注销按钮的显示
     */
    public static boolean logoutIsShow = true;

    /**
     * 控制第三方登陆功能的显示
     */
    public static boolean thirdPartLogin = true;

    /**
     * 是否使用默认的个人信息页面 true ----- 使用默认的个人信息页面
     */
    public static boolean useDefaultPersonalPage = true;

    /**
     * Description 三方登陆信息
     */

    public static String QQ_APP_ID;
    public static String QQ_APP_KEY;
    public static String SINA_APP_KEY;
    public static String REDIRECT_URL;

    /**
     * Like the QQ and Sina values above, set only through initThirdLogin and null until it is
     * called.
     */
    public static String WX_APP_ID;
    public static String WX_APP_SECRET;


    //是否已显示用户个人信息
    public static boolean showFlag;

    /**
     * Logs and returns the Context saved by initSDK; nothing here creates one.
     */
    public static synchronized Context getInstance() {
        LogInfo.log("ZSM == " + "LetvApplication onCreate 3 == " + instance);
        return instance;
    }

    /**
     * Every call overwrites all the flags, so the last call wins.
     */
    public static void initSDK(Context context, String platName, boolean logInfOutputControl, boolean logistShowControl, boolean loginShowControl,
                               boolean logoutIsShow, boolean thirdPartLogin, boolean useDefaultPersonalPage) {
        LetvLoginSdkManager.instance = context;
        LetvLoginSdkManager.platName = platName;
        LetvLoginSdkManager.logInfControl = logInfOutputControl;
        LetvLoginSdkManager.logistShowControl = logistShowControl;
        LetvLoginSdkManager.loginShowControl = loginShowControl;
        LetvLoginSdkManager.logoutIsShow = logoutIsShow;
        LetvLoginSdkManager.thirdPartLogin = thirdPartLogin;
        LetvLoginSdkManager.useDefaultPersonalPage = useDefaultPersonalPage;
        // Fired only after every field above is assigned, through the shared GetResponseTask
        // instance.
        GetResponseTask.getGetResponseTaskInstance().getServiceData();
    }

    @Override
    public void initThirdLogin(String QQAPPID, String QQAPPKEY, String SinaAPPKEY, String redirect_url, String WXAPPID, String WXAPPSECRET) {
        // These fields are static even though they are written through this, so the values are
        // shared by every instance in the process, and a later call replaces them for all.
        this.QQ_APP_ID = QQAPPID;
        this.QQ_APP_KEY = QQAPPKEY;
        this.SINA_APP_KEY = SinaAPPKEY;
        this.REDIRECT_URL = redirect_url;
        this.WX_APP_ID = WXAPPID;
        this.WX_APP_SECRET = WXAPPSECRET;
    }

    @Override
    public void showPersonInfo(boolean isShow) {
        // Also static, so the flag is process-wide rather than per instance.
        this.showFlag = isShow;
    }

    @Override
    public void doWXLoginTask(String access_token, String openid, final Context mContext) {
        // The result comes back through this SimpleResponse callback; mContext is final so the
        // anonymous class can capture it for the toasts.
        GetResponseTask.getGetResponseTaskInstance().weixinLoginTask(access_token, openid, new SimpleResponse<UserBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean userBean, DataHull dataHull, VolleyResponse.NetworkResponseState state) {
                super.onNetworkResponse(request, userBean, dataHull, state);
                LogInfo.log("==Y==WX=state=", state + "==!=" + dataHull.message);
                if (userBean != null) {
                    // Status 1 shows a toast gated by loginShowControl and passes the user to the
                    // registered callback. Status 0 shows the server message only when it is
                    // non-empty. A null bean or any other status shows nothing.
                    if (userBean.getStatus() == 1) {
                        UITools.showToast(mContext, "登录成功", loginShowControl);
                        //登录成功,然后设置回调
                        LoginSuccess.getInstance().callBack(userBean);
                    } else if (userBean.getStatus() == 0) {
                        if (!TextUtils.isEmpty(userBean.getMessage())) {
                            UITools.showToast(mContext, userBean.getMessage());
                        }

                    }
                }

            }
        });
    }

    @Override
    public void getAccessTokenByCode(final String code, String appid, String secret, final Context mContext) {
        LogInfo.log("ZSM", "getAccessTokenByCode code == " + code + "  appid == " + appid);
        // Builds a network-only request that exchanges the code with grant type
        // "authorization_code", parses the reply with WxLoginParser, and queues it with add(). The
        // leading 0 is passed through as is.
        new LetvRequest<>(WXLoginBean.class).setRequestType(VolleyRequest.RequestManner.NETWORK_ONLY).setUrl(LoginSdkApi.getInstance().getWXTokenByCode(0, code, appid, secret, "authorization_code")).setParser(new WxLoginParser()).setCallback(new SimpleResponse<WXLoginBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<WXLoginBean> request, WXLoginBean bean, DataHull dataHull, VolleyResponse.NetworkResponseState state) {
                LogInfo.log("ZSM", "getAccessTokenByCode onNetworkResponse == " + state);
                switch (state) {
                    case SUCCESS:
                        LogInfo.log("ZSM", "wxloginbean   " + bean.toString());
                        // The access token, expiry and refresh token are saved before the login
                        // call, so they stay stored even if that login later fails.
                        WXShareprefrenceKeeper.writeAccessToken(mContext, bean.getmWxAccessToken());
                        WXShareprefrenceKeeper.writeExpiresin(mContext, bean.getmWxExpiresIn());
                        WXShareprefrenceKeeper.writeRefreshToken(mContext, bean.getmRefreshToken());
                        //执行微信登陆
                        doWXLoginTask(bean.getmWxAccessToken(), bean.getmOpenId(), mContext);
                        //关闭当前页面
                        LogInfo.LogStatistics("微信登陆成功");
                        ((Activity) mContext).finish();
                        break;
                    case NETWORK_ERROR:
                        // Only a network error gives feedback; every other non-success state is
                        // silently ignored.
                        UITools.showToast(mContext, R.string.net_no);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onErrorReport(VolleyRequest<WXLoginBean> request, String debugInfo) {
                LogInfo.log("ZSM", "getAccessTokenByCode onErrorReport == " + debugInfo);

                // Logs the debug info first, then falls back to the default error handling.
                super.onErrorReport(request, debugInfo);
            }
        }).add();
    }
}
