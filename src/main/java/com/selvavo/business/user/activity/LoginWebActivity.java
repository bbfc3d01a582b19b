/*
 * Shows a login page in a WebView and turns the cookies it sets into a stored login. The start URL
 * comes from the LOGIN_URL extra or a default, with a cps_id parameter added. MyWebViewClient
 * loads every link in the same view and tracks the latest URL containing "login" in mUrl; once the
 * flow lands on one of two home page URLs, it saves the cookies, merges the shopping cart and
 * calls sessionAuth, which sets the result and finishes. Visiting a password change page on the
 * way sets a flag that is returned to the caller.
 */
package com.selvavo.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.lepaysdk.utils.ToastUtils;
import com.umeng.message.PushAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.beans.SessionBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.ProgressWebView;

import java.util.ArrayList;

/**
 * 网页登录
 */
public class LoginWebActivity extends BaseTitleActivity {

	private static final String TAG = "WebActivity";

	private final String WAP_WANG_JIU = "http://m.vin.example";
	private final String WAP_CHANGE_PWD_SUCCESS = "/login/changePwdSuccess.html";
	private final String WAP_CHANGE_PWD_EMAIL = "/login/email.html";

	/**
	 * Same value as LoginModel.INTENT_LOGIN.
	 */
	public static final int INTENT_LOGIN = 2005; // 登录的源
	public static final String DATA_CHANGE_PWD_SUCCESS = "changePwdSucess";

	/**
	 * Extra key under which the raw WebView cookie string is returned to the caller.
	 */
	public static final String COOKIESTR = "cooo";

	public static final String UMENG_TAG_LOGIN = "login";
	public static final String UMENG_TAG_UNLOGIN = "unlogin";

	/**
	 * Extra key for the start URL; a missing or empty value falls back to the default login page.
	 */
	public static final String LOGIN_URL = "login_url";
	/**
	 * Holds the start URL, then every navigated URL that contains "login"; the home page check
	 * needs this value to still contain "login".
	 */
	private String mUrl;

	private ProgressWebView mWebView;

	// 判断是否为改密码成功后的返回。
	private boolean mIsChangePwdSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRightClick(View v) {

	}

	@Override
	public View createView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.activity_web, null);
	}

	@Override
	public void initView() {
		titleHolder.setActivityTitleText("登录");
		titleHolder.showOrHideRight(false);

		mUrl = getIntent().getStringExtra(LOGIN_URL);
		if (TextUtils.isEmpty(mUrl)) {
			mUrl = "http://m.vin.example/login/login.html";
		}

		// The cps_id value is always added as a new query string, even when a caller's URL already
		// has one.
		mUrl = mUrl + "?cps_id=" + DeviceUtils.getCPSID(this).toString();

		mWebView = (ProgressWebView) this.findViewById(R.id.wang_jiu_web);
		mWebView.setWebViewClient(new MyWebViewClient());

		// setAcceptThirdPartyCookies exists only from API 21, hence the version check; the sync
		// manager instance is created before the cookie manager is used.
		if (Build.VERSION.SDK_INT >= 21){
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(mWebView, true);
		}

		// Settings are applied before loadUrl so the first page already loads with them.
		initWebViewSettings();
		mWebView.loadUrl(mUrl);
	}

	/*************************************************************************
	 ***************** 同步Cookies到webView **********
	 **************************************************************************/

	@SuppressWarnings("deprecation")
	public void synCookies(Context context, String url) {
		// 同步cookie
		CookieSyncManager.createInstance(context);
		// Writes the stored cookie and session id into the WebView cookie store for the given URL,
		// e.g. a stored cookie "a=1" and session "s1" give "a=1;JSESSIONID=s1" followed by domain
		// and path attributes. The session id is also set again as COOKIE_SESSION_ID.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String cookieDynamic = SettingSharedPreference.getSharedPreferenceUtils(this).getWangjiuCookie();
		String cookieStr = cookieDynamic + ";";
		String sessionId = SettingSharedPreference.getSharedPreferenceUtils(this).getSessionId();
		String jsessionidKey = "JSESSIONID";
		String jsessionId = jsessionidKey + String.format("=%s", sessionId);
		cookieStr += jsessionId;
		String jsessionIdDomain = String.format(";domain=%s", "10.57.198.241");
		cookieStr += jsessionIdDomain;
		String jsessionIdPath = String.format(";path=%s", "/;");
		cookieStr += jsessionIdPath;
		// 同步cookie 到H5
		cookieManager.setCookie(url, cookieStr);
		cookieManager.setCookie(url, String.format("COOKIE_SESSION_ID=%s", sessionId) + String.format(";domain=%s", "10.57.198.241")
				+ String.format(";path=%s", "/;"));

		// 测试用cookie
		cookieManager.setCookie(url, String.format("a=%s", "this is Test cookie") + String.format(";domain=%s", "10.57.198.241")
				+ String.format(";path=%s", "/;"));

		// 同步进cookie管理器
		CookieSyncManager.getInstance().sync();

		// The cookie is read back only to log whether it was stored, not its value.
		String getCooie = cookieManager.getCookie(url);
		LogCat.e("after  save  cokkkkie   " + (TextUtils.isEmpty(getCooie) ? "empty" : "set"));

	}

	/**
	 * 设置webview
	 */
	private void initWebViewSettings() {
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
	}

	/**
	 * 发送session auth请求
	 *
	 * @param intent 返回给调用方的结果
	 */
	private void sessionAuth(final Intent intent) {

		// The intent already holds the cookie string and, when set, the password change flag, and
		// is returned unchanged as the result.
		UserModel.sessionAuth(this, new OnRequestListener<SessionBean>() {
			@Override
			public void onSuccess(ArrayList<SessionBean> result, int order, String accessMethod) {
				// An empty or null list is handled as a request failure. A returned list always
				// finishes, with RESULT_OK for "1" and RESULT_CANCELED otherwise.
				if (result != null && result.size() > 0) {
					SessionBean dataEntity = result.get(0);
					// 如果RESULT_CODE = 1 则验证成功。
					if (dataEntity.getRESULT_CODE().equals("1")) { // session auth 执行成功
						LePreferences.getInstance(LoginWebActivity.this).saveLogin(true);
						setResult(RESULT_OK, intent);
					} else { // session auth 执行失败
						LePreferences.getInstance(LoginWebActivity.this).saveLogin(false);
						setResult(RESULT_CANCELED, intent);
					}
					finish();
				} else {
					// On an empty list, or on failure below, the activity stays open on the web
					// page with the login flag cleared, and no result is set.
					ToastUtils.makeText(LoginWebActivity.this, "登录失败");
					LePreferences.getInstance(LoginWebActivity.this).saveLogin(false);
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
				ToastUtils.makeText(LoginWebActivity.this, "登录失败");
				LePreferences.getInstance(LoginWebActivity.this).saveLogin(false);
			}
		});

	}

	/**
	 * Keeps all navigation inside this WebView and watches each URL for the end of the login flow.
	 */
	private class MyWebViewClient extends WebViewClient {

		// 证书有误时取消加载
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogCat.e(TAG, "自身加载 url:" + url);

			// A later URL without "login" leaves mUrl unchanged, so going from the login page
			// straight to the home page still passes the check below.
			if (url.contains("login")) {
				mUrl = url;
			}

			if (!TextUtils.isEmpty(url) && mUrl.contains("login")) {
				// 登录后跳回首页时，保存cookie并结束登录
				if ((WAP_WANG_JIU + "/").equals(url) || "http://wap.vin.example/".equals(url)) {

					// Cookies are saved before the result intent is built, so it carries the same
					// string that was parsed and stored.
					String cookies = saveCookies(url);

					Intent intent = new Intent();
					intent.putExtra(COOKIESTR, cookies);

					// True only if a password change page was visited earlier in this activity.
					if (mIsChangePwdSuccess) {
						SettingSharedPreference.getSharedPreferenceUtils(LoginWebActivity.this)
								.saveDate(LoginWebActivity.DATA_CHANGE_PWD_SUCCESS, mIsChangePwdSuccess);
						intent.putExtra(LoginWebActivity.DATA_CHANGE_PWD_SUCCESS, mIsChangePwdSuccess);
					}

					// 登录或注册成功调用 取到服务器购物车信息合购物车信息操作。同时会执行购物车的删除操作
					ShoppingCart.getInstance().combinCatr(LoginWebActivity.this);
					// Returning true keeps the home page from loading; the activity finishes
					// later, from the sessionAuth callback.
					sessionAuth(intent);
					return true;
				} else if (url.contains(WAP_CHANGE_PWD_EMAIL) || url.contains(WAP_CHANGE_PWD_SUCCESS)) {
					// The flag is set, and the navigation still goes on to loadUrl below.
					mIsChangePwdSuccess = true;
				}
			}
			// Every other URL loads in this view, so no link opens outside the app.
			view.loadUrl(url);

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogCat.e(TAG, "onPageFinished  url:" + url);
		}

		/**
		 * Returns the raw cookie string for the URL, even when it is empty. Only a non-empty
		 * string stores the parsed cookies, sets SHARE_USER_CENTER_CHANGED and marks the user
		 * logged in.
		 */
		private String saveCookies(String url) {
			LogCat.e("登录返回信息 ： " + url);
			CookieManager cookieManager = CookieManager.getInstance();
			String cookieStr = cookieManager.getCookie(url);
			LogCat.e(TAG, "cookieStr:" + (TextUtils.isEmpty(cookieStr) ? "empty" : "received"));

			if (!TextUtils.isEmpty(cookieStr)) {
				SettingSharedPreference share = SettingSharedPreference.getSharedPreferenceUtils(LoginWebActivity.this);
				share.addCookie("COOKIE_S_LINKDATA", parseCookies(cookieStr));
				share.saveDate("SHARE_USER_CENTER_CHANGED", true);
				//判断登录的标志 是否登录状态的判断
				LePreferences preferences = LePreferences.getInstance(LoginWebActivity.this);
				preferences.saveLogin(true);
			}
			return cookieStr;
		}

	}

	/**
	 * 取出以COOKIE开头的cookie并以&拼接，同时保存用户ID
	 *
	 * @param cookies webView中的cookie串
	 */
	private String parseCookies(String cookies) {
		// Splits the cookie string on "; " and keeps each entry whose name starts with "COOKIE",
		// each followed by "&". For example, "COOKIE_USER_ID=42; foo=1; COOKIE_TOKEN_ID=t" gives
		// "COOKIE_USER_ID=42&COOKIE_TOKEN_ID=t&", with a trailing "&".
		String result = "";
		if (TextUtils.isEmpty(cookies)) {
			return result;
		}
		String[] cookieArr = cookies.split("; ");
		final StringBuilder COOKIE_S_LINKDATA = new StringBuilder();
		for (String cookie : cookieArr) {
            // Only the text between the first and second "=" becomes the stored user id value.
            final String[] uid = cookie.split("=");
            if (cookie.startsWith("COOKIE_USER_ID") && uid.length > 1){
                // 保存cookie_user_id
                SettingSharedPreference share = SettingSharedPreference.getSharedPreferenceUtils(LoginWebActivity.this);
                share.addCookie(uid[0], uid[1]);
				Log.i("uid --- ", uid[0] + " : " + uid[1]);

				// add alias
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PushAgent.getInstance(LoginWebActivity.this).addAlias(uid[1], "WJ");
							//添加login标记
                            PushAgent.getInstance(LoginWebActivity.this).getTagManager().add(UMENG_TAG_LOGIN);
							//删除unlogin标记
                            PushAgent.getInstance(LoginWebActivity.this).getTagManager().delete(UMENG_TAG_UNLOGIN);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
			// The user id entry also starts with "COOKIE", so it is both stored on its own and
			// included in the joined string.
			if (cookie.startsWith("COOKIE")) {
				COOKIE_S_LINKDATA.append(cookie);
				COOKIE_S_LINKDATA.append("&");
			}
		}

		LogCat.e("WebActivity",
				"COOKIE_S_LINKDATA length = " + COOKIE_S_LINKDATA.length());
		result = COOKIE_S_LINKDATA.toString();
		return result;
	}
}
