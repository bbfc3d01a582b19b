/*
 * Hosts a WebView page that either loads the URL passed in the launch Intent or, when the is-html
 * extra is set, fetches one article by id and renders its HTML body. initView first reads a
 * remote-config list of URL fragments; a URL matching one while the user is logged in is wrapped
 * in a single-sign-on redirect that carries the stored token as a header, and synLoginFlag records
 * that the redirect was issued. Once that flag is set, links the page follows go to UrlParser
 * instead of the WebView, except a login URL while logged in. Before an Intent URL loads, stored
 * session values are copied into the WebView cookie store. The back key, login results and a close
 * event from the event bus steer history or finish the page, and the title bar's right button
 * shares the current page.
 */
package com.selvavo.business.baseClass.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.discover.beans.WineNewsDetailBean;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.common.events.CloseWebEnvent;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.ProgressWebView;
import com.selvavo.widget.SharePopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends BaseTitleActivity {

    /**
     * Intent extra key; when true, initView ignores the url extra and renders the article body
     * fetched by loadData.
     */
    public static final String IS_HTML = "is_html";

    /**
     * Intent extra key for the article id sent as "aid" to the detail API.
     */
    public static String ARTICLE_ID = "article_id";

    public static final String SHARE_TITLE = "SHARE_TITLE";

    public static final String SHARE_IMG = "SHARE_IMG";

    public static final String ADD_HEADER = "add_header";
    /**
     * Set from the Intent only in the is-html branch of initView, then read by loadData.
     */
    private String articleId;

    /**
     * User id cookie read in initView; synCookies writes it back as COOKIE_USER_ID, so synCookies
     * must run after initView has read it.
     */
    String id;

    /**
     * Last navigated non-login URL; reloaded after a successful login result and overwritten with
     * web.getUrl() when sharing.
     */
    private String oldUrl = "";

    private String shareTitle = "";

    private String shareImage = "";

    /**
     * Intent title: when non-empty it replaces the page title in onPageFinished, and specific
     * values hide the share button, skip the SSO wrap or make back close the page.
     */
    private String title = "";

    /**
     * True once the SSO redirect has been issued; cleared by the close event and when back
     * finishes the page.
     */
    private boolean synLoginFlag = false;
    /**
     * 用于保存需要同步登录的参数地址
     */
    private List<String> autoLoginParamsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without it onEventMainThread never receives
        // CloseWebEnvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_web, null);
    }

    public ProgressWebView web;

    private LePreferences mPreferences;

    /**
     * 关闭webactivity
     */
    public void onEventMainThread(CloseWebEnvent event) {
        synLoginFlag = false;
        finish();
    }

    @Override
    public void initView() {
        try {
            // The config value must be a JSON array of objects with a "url" field; invalid JSON or
            // a missing field lands in the catch, leaving the list as far as it got, and with an
            // empty list no URL is SSO-wrapped.
            JSONArray jarray = new JSONArray(OnlineConfigAgent.getInstance().getConfigParams(this, "autologin"));
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jo = jarray.getJSONObject(i);
                // Empty fragments are skipped because isSynLogIn uses contains, and an empty
                // string would match every URL.
                if (jo.getString("url") != null && !jo.getString("url").isEmpty()) {
                    autoLoginParamsList.add(jo.getString("url"));
                }
            }
        } catch (JSONException e) {
            LogCat.i("BaseWebActivity", "友盟在线参数获取异常");
            e.printStackTrace();
        }
        mPreferences = LePreferences.getInstance(this);
        // Read before any synCookies call, which writes this value into the cookie store.
        id = mPreferences.getCookie("COOKIE_USER_ID");

        String url = getIntent().getStringExtra("url");
        LogCat.e("BaseWebActivity url = " + url + "; userId = " + id);
        title = getIntent().getStringExtra("title");
        oldUrl = url;
        shareTitle = getIntent().getStringExtra(SHARE_TITLE);
        shareImage = getIntent().getStringExtra(SHARE_IMG);

        web = (ProgressWebView) findViewById(R.id.wang_jiu_web);


        web.setVisibility(View.VISIBLE);
        web.getSettings().setJavaScriptEnabled(true);
        // setAcceptThirdPartyCookies exists only from API level 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(web, true);
        }
        // 设置WebView的属性
        initWebViewSettings();
        // These four titles get no share button; every other page shows the share icon, whose
        // click reaches onRightClick.
        if ("客服".equals(title) || "帮助中心".equals(title) || "我的VIP订单".equals(title) || "店铺详情".equals(title)) {
            titleHolder.showOrHideRight(false);
        } else {
            titleHolder.showOrHideRight(true);
            titleHolder.setActivityRightButton(R.mipmap.ic_share);
        }
        String ua = web.getSettings().getUserAgentString();
        if (!TextUtils.isEmpty(title)) {
            titleHolder.setActivityTitleText(title);
        }
        // Appends app markers to the default user agent, e.g. "<default>; from:android ;
        // from/android; appversion:<versionName>", so pages can detect the app.
        web.getSettings().setUserAgentString(ua + "; from:android ; from/android; appversion:" + DeviceUtils.getAppVersionName(this));
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogCat.e("shouldOverrideUrlLoading   url is   " + url);
                // 已登录时登录页交给WebView自行加载
                if (UrlParser.isLoginUrl(url) && LePreferences.isLogin2(BaseWebActivity.this)) {
                    return false;
                }
                // After the SSO redirect, further URLs are routed natively through UrlParser
                // rather than loaded here.
                if (BaseWebActivity.this.synLoginFlag) {
                    UrlParser.parseUrl(BaseWebActivity.this, url, "");
                } else if (isSynLogIn(url) && !"客服".equals(title) && LePreferences.isLogin2(BaseWebActivity.this)) {
                    url = "https://sso.letv.com/user/setUserStatus?from=mobile_tv&next_action=" + Uri.encode(url);
                    Map<String, String> brandHeader = new HashMap<>();
                    brandHeader.put("SSOTK", mPreferences.getCookie("ss_token"));
                    BaseWebActivity.this.synLoginFlag = true;
                    // A shop page opened from an article runs its scripts again.
                    web.getSettings().setJavaScriptEnabled(true);
                    web.loadUrl(url, brandHeader);
                } else {
                    UrlParser.parseUrl(BaseWebActivity.this, url, "");
                }
                // Runs after the possible rewrite, so in the SSO branch oldUrl holds the wrapped
                // SSO URL.
                if (!UrlParser.isLoginUrl(url)) {
                    oldUrl = url;
                }
                // Returning true stops the WebView from loading the original URL itself, since
                // every branch above has handled it.
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the WebView's current title early; onPageFinished replaces it with the
                // Intent title when one was given.
                titleHolder.setActivityTitleText(web.getTitle());
                LogCat.e("onPageStarted  " + url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so such a page is not shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!TextUtils.isEmpty(title)) {
                    titleHolder.setActivityTitleText(title);
                } else {
                    titleHolder.setActivityTitleText(web.getTitle());
                }
            }
        });

        // Article mode uses a fixed title and no share button; the body arrives asynchronously
        // through loadData.
        if (getIntent().getBooleanExtra(IS_HTML, false)) {
            articleId = getIntent().getStringExtra(ARTICLE_ID);
            titleHolder.setActivityTitleText("示例商城");
            titleHolder.showOrHideRight(false);
            loadData();
        } else if (!TextUtils.isEmpty(url)) {
            // Pages from this forum host never show the share button, whatever the title.
            if (url.contains("bbs.le.com")) {
                titleHolder.showOrHideRight(false);
            }
            // Same SSO wrap as in shouldOverrideUrlLoading, which the first loadUrl does not pass
            // through; here cookies are also synced before loading.
            if (isSynLogIn(url) && !"客服".equals(title) && LePreferences.isLogin2(BaseWebActivity.this)) {
                String URL = "https://sso.letv.com/user/setUserStatus?from=mobile_tv&next_action=" + Uri.encode(url);
                Map<String, String> brandHeader = new HashMap<>();
                brandHeader.put("SSOTK", mPreferences.getCookie("ss_token"));
                BaseWebActivity.this.synLoginFlag = true;
                synCookies(this, URL);
                web.loadUrl(URL, brandHeader);
            } else {
                synCookies(this, url);
                web.loadUrl(url);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2005 is the login request; the first branch wins whenever the base-class
        // login gate is pending.
        if (requestCode == 2005 && (needLogin != null || needLoginForResult != null)) {
            // the login gate's own request: the base class replays the launch or closes this page
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2005 && resultCode == RESULT_OK
                && !TextUtils.isEmpty(oldUrl)) {
            // A successful login reloads the page that was open before the login screen.
            web.loadUrl(oldUrl);
        } else if (requestCode == 2005 && web.canGoBack()) {
            // A login that did not succeed steps back from the login page, when history allows.
            web.goBack();
        }
    }

    /**
     * 监听退出事件，跳转到上一个H5网页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the base class never sees it.
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This title closes the page directly instead of walking WebView history.
            if ("客服".equals(title)) {
                finish();
            } else if (web.canGoBack()) {
                web.goBack();
                // If the entry reached by going back was an SSO page, the activity closes instead
                // of showing that intermediate step.
                if (web.getOriginalUrl().contains("sso.le.com")) {
                    synLoginFlag = false;
                    finish();
                }
            } else {
                synLoginFlag = false;
                finish();
            }
        } else {
            // Every key other than back goes to the base class.
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    private void loadData() {
        // Request body posted to the detail API: {"aid": articleId}.
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", articleId);
        VolleyHelper.postJsonAll(map, "http://webapi.shop.example/api/article/query/detail.json",
                WineNewsDetailBean.class, new OnRequestListener<WineNewsDetailBean>() {

                    @Override
                    public void onSuccess(ArrayList<WineNewsDetailBean> list, int status, String msg) {

                    }

                    @Override
                    public void onSuccess(WineNewsDetailBean obj, int status, String msg) {
                        // Guards against a closing activity and an empty result; only the first
                        // result's content is rendered.
                        if (!isFinishing() && obj != null && obj.getResult().size() > 0) {
                            // Scripts and file access are turned off before the fetched HTML
                            // loads; the settings stay on this WebView afterwards.
                            web.getSettings().setJavaScriptEnabled(false);
                            web.getSettings().setAllowFileAccess(false);
                            // A null base URL gives the content no page origin, and the HTML is
                            // decoded as UTF-8.
                            web.loadDataWithBaseURL(null, obj.getResult().get(0).getArticleContent(), "text/html", "utf-8", null);
                        }
                    }

                    @Override
                    public void onSuccess(String obj, int status, String msg) {

                    }

                    @Override
                    public void onFailed(int status, String volleyError) {
                        // The failure toast is skipped once the activity is finishing.
                        if (!isFinishing()) {
                            showToastMsg("访问失败,请重试或检查您的网络配置");
                        }
                    }
                });
    }


    /**
     * 初始化webView配置
     */
    private void initWebViewSettings() {

        //设置WebView属性，能够执行Javascript脚本
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAllowFileAccess(true);
        // App cache, DOM storage and database are enabled so pages relying on web storage work.
        web.getSettings().setAppCacheEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setDatabaseEnabled(true);
    }

    /**
     * 设置cookie
     */
    public void synCookies(Context context, String url) {
        // Must run before CookieSyncManager.getInstance() at the end, which throws if no instance
        // was created.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears every stored cookie for all domains, so only the values written below remain for
        // the loaded page.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        // Each cookie string reads "NAME=value;domain=.shop.example;path=/;", e.g.
        // "COOKIE_USER_ID=42;domain=.shop.example;path=/;", scoping it to that domain and its
        // subdomains.
        String cookie = String.format("JSESSIONID=%s", "test  id ") + String.format(";domain=%s", ".shop.example") + String.format(";path=%s", "/;");
        cookieManager.setCookie(url, cookie); //设置cookies
        /* sp 中保存的*/
        String js = String.format("COOKIE_SESSION_ID=%s", mPreferences.getCookie("COOKIE_SESSION_ID"))
                + String.format(";domain=%s", ".shop.example") + String.format(";path=%s", "/;");
        // Values come from the app's saved preferences, copying the native login session into the
        // WebView.
        cookieManager.setCookie(url, js);
        cookieManager.setCookie(url, String.format("COOKIE_USER_ID=%s", id) + String.format(";domain=%s", ".shop.example") + String.format(";path=%s", "/;"));
        cookieManager.setCookie(url, String.format("COOKIE_TOKEN_ID=%s", mPreferences.getCookie("COOKIE_TOKEN_ID")) + String.format(";domain=%s", ".shop.example") + String.format(";path=%s", "/;"));
        cookieManager.setCookie(url, String.format("COOKIE_USER_LEVEL_ID=%s", mPreferences.getCookie("COOKIE_USER_LEVEL_ID")) + String.format(";domain=%s", ".shop.example") + String.format(";path=%s", "/;"));
        cookieManager.setCookie(url, String.format("COOKIE_TOKEN_DATE=%s", mPreferences.getCookie("COOKIE_TOKEN_DATE")) + String.format(";domain=%s", ".shop.example") + String.format(";path=%s", "/;"));
        // Flushes the cookie changes to the WebView's persistent cookie store.
        CookieSyncManager.getInstance().sync();
        LogCat.e("after  save  cokkkkie");

    }


    /**
     * 需要进行同步登录的参数地址
     */
    private boolean isSynLogIn(String url) {
        if (url != null) {
            for (int i = 0; i < autoLoginParamsList.size(); i++) {
                if (url.contains(autoLoginParamsList.get(i))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onRightClick(View v) {
        // Title and URL come from the current page at click time, not from the Intent extras; an
        // empty title uses the URL-only share variant.
        shareTitle = web.getTitle();
        oldUrl = web.getUrl();
        SharePopupWindow menuWindow = new SharePopupWindow(this);
        if (TextUtils.isEmpty(shareTitle)) {
            menuWindow.showShareType(R.drawable.le_icon, oldUrl);
        } else {
            menuWindow.showShareType(shareTitle, shareTitle, R.drawable.le_icon, oldUrl);
        }

        HashMap<String, String> parm = new HashMap<>();
        parm.put("data", oldUrl);
        // Logs the share event with the shared URL under the "data" key.
        EventUtils.eventLog(this, "WJW402", parm);
    }
}
