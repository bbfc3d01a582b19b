/*
 * Shows a web page in a progress-reporting WebView, passes the logged-in user's cookie to shop
 * pages, and copies cookies the pages set back into shared preferences. initView reads the URL
 * extra, appends a cps_id parameter where needed, pushes UserModel.cookie into the cookie store
 * for shop hosts, then loads the page. MyWebViewClient handles every navigation. Outside a login
 * flow it sends product links to ProductDetailActivity. Inside a login flow, reaching a shop home
 * URL saves cookies and finishes with RESULT_OK, carrying a flag that records whether a
 * change-password page was seen. Back steps through WebView history before finishing as cancelled.
 */
package com.selvavo.business.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.widget.ProgressWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebActivity extends BaseTitleActivity {
    private static final String TAG = "WebActivity";
    /**
     * Starts as the intent's URL. shouldOverrideUrlLoading replaces it with any navigated URL
     * containing "login", and that substring then decides whether later navigations are treated as
     * part of the login flow.
     */
    private String mUrl;
    private String mTitle;
    /**
     * Only its host is used, by isShopUrl, to decide which URLs receive the user cookie.
     */
    private final String WAP_WANG_JIU = "http://m.shop.example";
    /**
     * Matched by substring against navigated URLs; seeing either this path or the email path
     * during a login flow sets mIsChangePwdSuccess.
     */
    private final String WAP_CHANGE_PWD_SUCCESS = "/login/changePwdSuccess.html";
    private final String WAP_CHANGE_PWD_EMAIL = "/login/email.html";
    /**
     * Set once a change-password page is reached and not reset here; reported through preferences
     * and the result intent when the flow returns to a shop home URL.
     */
    private boolean mIsChangePwdSuccess = false;
    private ProgressWebView mWebView;
    /**
     * Extra keys: url and title are read from the starting intent, and the change-password key is
     * used both in the result intent and as a preference key.
     */
    public static final String DATA_URL = "url";
    public static final String DATA_TITLE = "title";
    public static final String DATA_CHANGE_PWD_SUCCESS = "changePwdSucess";
    /**
     * Push tags: once a user id cookie is parsed, the login tag is added and the unlogin tag
     * removed.
     */
    public static final String UMENG_TAG_LOGIN = "login";
    public static final String UMENG_TAG_UNLOGIN = "unlogin";

    @Override
    public void onRightClick(View rightView) {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_web, null);
    }

    @Override
    public void initView() {

        mUrl = getIntent().getStringExtra(DATA_URL);
        // Without a URL there is nothing to show, so the activity closes before any view setup;
        // the return keeps the rest of the method from running on a null URL.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }


        // Only URLs that are not .html pages, or that contain "login", reach the else branch and
        // get a cps_id parameter.
        if (mUrl.contains(".html") && !mUrl.contains("login")) {

            if (mUrl.contains("client_special")) {
                mUrl = mUrl.replace(".html", ".html");
            } else {
                mUrl = mUrl.replace(".html", ".html");
            }

        } else {
            mUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "cps_id=" + DeviceUtils.getCPSID(this).toString();
        }


        LogCat.e(TAG, "init  url:" + mUrl);
        // May be null; onPageFinished shows it as the title for every non-login page.
        mTitle = getIntent().getStringExtra(DATA_TITLE);
        setContentView(R.layout.activity_web);
        mWebView = (ProgressWebView) findViewById(R.id.wang_jiu_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        mWebView.setWebViewClient(new MyWebViewClient());
        //同步cookies
        synCookies(WebActivity.this, mUrl);
        // Must follow synCookies, which calls CookieSyncManager.createInstance;
        // CookieSyncManager.getInstance inside saveCookies throws if no instance has been created
        // yet.
        saveCookies(mUrl);

        saveCookies("http://m.shop.example/login/wjproxy.html?jumpurl=");

        // Loaded only after the cookie store is filled, so the first request already carries the
        // user cookie.
        mWebView.loadUrl(mUrl);

    }

    /**
     * Parses the in-memory user cookie, not the WebView's cookie store. The joined COOKIE pairs
     * are stored under COOKIE_S_LINKDATA and the user center is flagged as changed. With an empty
     * cookie nothing is written. parseCookies may also register the user with the push agent as a
     * side effect.
     */
    private void saveCookies(String url) {


        CookieManager mgr = CookieManager.getInstance();
        CookieSyncManager.getInstance().sync();
        mgr.setAcceptCookie(true);
        String cookieStr = UserModel.cookie;
        LogCat.e(TAG, "cookieStr length:" + (cookieStr == null ? 0 : cookieStr.length()));
        if (!TextUtils.isEmpty(cookieStr)) {

            SettingSharedPreference share = SettingSharedPreference.getSharedPreferenceUtils(this);
            share.addCookie("COOKIE_S_LINKDATA", parseCookies(cookieStr));

            share.saveDate("SHARE_USER_CENTER_CHANGED", true);

        }


    }

    /**
     * The cookie is set only for URLs that isShopUrl accepts, so other hosts never receive it.
     * flush persists the cookie store before the page loads.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.acceptCookie();
        cookieManager.setAcceptCookie(true);

        String cookieStr = UserModel.cookie;
        if (isShopUrl(url)) {
            cookieManager.setCookie(url, cookieStr);
        }
        cookieManager.flush();
    }

    private boolean isShopUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(java.util.Locale.US);
        host = host.toLowerCase(java.util.Locale.US);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        return host.equals(Uri.parse(WAP_WANG_JIU).getHost())
                || host.equals(Uri.parse("http://wap.shop.example/").getHost());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes back in the WebView history while there is one; with none left it closes the
        // activity as cancelled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                holdBack();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Finishes with RESULT_CANCELED and an empty intent, so the caller can tell backing out apart
     * from the RESULT_OK set when a login completes.
     */
    private void holdBack() {
        Intent intent = new Intent();

        setResult(Activity.RESULT_CANCELED, intent);

        finish();
    }


    /**
     * Splits a cookie header on "; ", keeps each pair whose name starts with COOKIE, and joins
     * them with a trailing "&". For example, "COOKIE_A=1; x=2; COOKIE_B=3" yields
     * "COOKIE_A=1&COOKIE_B=3&".
     */
    private String parseCookies(String cookieStr) {

        if (TextUtils.isEmpty(cookieStr)) {
            return "";
        }

        String[] cookies_pair = cookieStr.split("; ");
        StringBuilder COOKIE_S_LINKDATA = new StringBuilder();

        for (String cookie : cookies_pair) {

            // Splitting on every "=" means only the text up to a second "=" in the value is kept
            // as uid[1].
            final String[] uid = cookie.split("=");
            // A COOKIE_USER_ID pair with a value is also stored on its own and registered with the
            // push agent.
            if (cookie.startsWith("COOKIE_USER_ID") && uid.length > 1) {
                SettingSharedPreference share = SettingSharedPreference.getSharedPreferenceUtils(this);
                share.addCookie(uid[0], uid[1]);

                SettingSharedPreference.getSharedPreferenceUtils(this).addCookie(uid[0], uid[1]);

                Log.i("uid --- ", uid[0] + " : " + uid[1]);
                // aliases uid  at UMeng push
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on a new thread so the caller, such as onPageFinished on the UI
                            // thread, does not wait on push registration; failures are only
                            // printed.
                            PushAgent.getInstance(WebActivity.this).addAlias(uid[1], "WJ");
                            PushAgent.getInstance(WebActivity.this).getTagManager().add(UMENG_TAG_LOGIN);
                            PushAgent.getInstance(WebActivity.this).getTagManager().delete(UMENG_TAG_UNLOGIN);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            // COOKIE_USER_ID also matches this prefix, so it is included in the joined string as
            // well.
            if (cookie.startsWith("COOKIE")) {
                COOKIE_S_LINKDATA.append(cookie).append("&");
            }
        }
        LogCat.e(TAG, "COOKIE_S_LINKDATA length = " + COOKIE_S_LINKDATA.length());
        return COOKIE_S_LINKDATA.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load rather than proceeding with the page.
            handler.cancel();
        }

        /**
         * Loads the URL itself and returns true, which keeps navigation inside this WebView. mUrl
         * is updated first whenever the new URL contains "login", so the check below sees the
         * current flow.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogCat.e(TAG, "自身加载 url:" + url);
            // 记录history
            if (url.contains("login")) {
                mUrl = url;
            }


            if (!TextUtils.isEmpty(url)) {

                if (!mUrl.contains("login")) {

                    Uri uri = Uri.parse(url);
                    String urlPre = uri.getPath();

                    // Product paths are matched with "/product/(.*).html": the path
                    // "/product/123.html" opens ProductDetailActivity with productId "123".
                    if (!TextUtils.isEmpty(urlPre) && urlPre.contains("/product/")) {

                        String regex = "/product/(.*).html";
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(urlPre);
                        while (matcher.find()) {
                            intentPDetail(matcher.group(1));
                        }

                        return true;
                    } else if (!TextUtils.isEmpty(urlPre) && url.contains("groupclass") && !url.contains("wap")) {
                        LogCat.e(TAG, "列表:" + url);
                        String[] pramStrings = uri.getPath().split("-");
                        String recommendId = pramStrings.length > 2 && pramStrings[1].equals("recommendId") ? pramStrings[2] : pramStrings.length > 4 ? pramStrings[4] : null;
                        String recommendName = pramStrings.length > 2 && pramStrings[1].equals("recommend") ? pramStrings[2] : pramStrings.length > 4 ? pramStrings[4] : null;
                        intentToRecommend(recommendId, recommendName);
                        return true;
                    } else if (url.contains(".html") || url.equals("http://m.shop.example")) {

                    } else {

                        // Otherwise the last path segment is inspected: "product-55" opens product
                        // 55 and "recommend-3-sale" goes to the recommendation handler. Any
                        // non-empty segment is consumed without loading, even if it matches
                        // neither form; a URL ending in "/" falls through and loads.
                        String param = url.substring(url.lastIndexOf("/") + 1, url.length());
                        if (!TextUtils.isEmpty(param)) {
                            String[] params = param.split("-");
                            if (params.length == 2 && "product".equals(params[0])) {
                                intentPDetail(params[1]);
                            } else if (params.length == 3 && "recommend".equals(params[0])) {
                                intentToRecommend(params[1], params[2]);
                            }
                            return true;
                        }
                    }

                } else {


                    // Landing on either shop home URL ends the login flow: cookies are saved, the
                    // password-change flag is stored and returned if set, and the activity
                    // finishes with RESULT_OK instead of showing the page.
                    if ("http://m.shop.example/".equals(url)
                            || url.equals("http://wap.shop.example/")) {

                        // Inside this inner class the call resolves to the client's own
                        // saveCookies, which reads the WebView cookie store for url rather than
                        // UserModel.cookie.
                        saveCookies(url);

                        Intent intent = new Intent();

                        if (mIsChangePwdSuccess) {
                            SettingSharedPreference.getSharedPreferenceUtils(WebActivity.this).saveDate(DATA_CHANGE_PWD_SUCCESS, mIsChangePwdSuccess);
                            SettingSharedPreference.getSharedPreferenceUtils(WebActivity.this).saveDate(DATA_CHANGE_PWD_SUCCESS, mIsChangePwdSuccess);
                            intent.putExtra(DATA_CHANGE_PWD_SUCCESS, mIsChangePwdSuccess);
                        }

                        setResult(Activity.RESULT_OK, intent);

                        finish();

                        return true;
                    }

                    if (url.contains(WAP_CHANGE_PWD_EMAIL) || url.contains(WAP_CHANGE_PWD_SUCCESS)) {

                        mIsChangePwdSuccess = true;
                    }
                }
                //  自身加载
            }

            view.loadUrl(url);
            return true;


        }

        private void intentToRecommend(String recommendId, String recommend) {

        }

        private void intentPDetail(String param) {
            // The matched path text is passed through unchanged as the productId extra.
            Intent intent = new Intent(WebActivity.this, ProductDetailActivity.class);
            intent.putExtra("productId", param);
            startActivity(intent);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogCat.e(TAG, "onPageFinished  url:" + url);

            // Skips the title and cookie work once the activity is finishing, for example after a
            // login result has been set.
            if (isFinishing())
                return;

            if (url.contains("login")) {

                titleHolder.setActivityTitleText(getResources().getString(R.string.login_string));
            } else {

                titleHolder.setActivityTitleText(mTitle);
            }

            // Captures cookies the page just set, so a login done inside the page reaches
            // preferences.
            saveCookies(url);

        }


        /**
         * Reads the WebView cookie store for url, so it captures cookies the site itself set. It
         * relies on the CookieSyncManager instance created earlier in synCookies.
         */
        private void saveCookies(String url) {


            CookieManager mgr = CookieManager.getInstance();
            CookieSyncManager.getInstance().sync();
            mgr.setAcceptCookie(true);
            String cookieStr = mgr.getCookie(url);
            LogCat.e(TAG, "cookieStr length:" + (cookieStr == null ? 0 : cookieStr.length()));
            if (!TextUtils.isEmpty(cookieStr)) {

                SettingSharedPreference share = SettingSharedPreference.getSharedPreferenceUtils(WebActivity.this);
                share.addCookie("COOKIE_S_LINKDATA", parseCookies(cookieStr));

                share.saveDate("SHARE_USER_CENTER_CHANGED", true);

            }


        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            // Downloads are handed to whatever app handles ACTION_VIEW for the URL instead of
            // being fetched by the WebView.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
