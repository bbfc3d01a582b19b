/*
 * Drives the app's web login from end to end: a tap on the home page's login link must start the
 * login screen for a result, that screen must load the shop's login page, and the site root it
 * reaches next decides the result. The sign-in test plays the browser itself. It fetches the form
 * and posts the credentials over HttpURLConnection, then copies the reply's Set-Cookie headers
 * into the WebView cookie store before the screen sees the root URL. Every test starts from an
 * empty cookie store and checks the app's preferences through the main activity that open()
 * launched.
 */
package com.selvavo.user;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TabHost;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.LoginWebActivity;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.utils.LePreferences;
import com.selvavo.widget.RefreshableView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web login: a login link on the home page, the shop's login page, the session it hands back. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {

    /**
     * Set by open(). Both tests read preferences through it, and the sign-in test hands the login
     * screen's result back to it.
     */
    private Activity main;
    /**
     * The intent the home page started. receiveResult needs it to match the result to the pending
     * request.
     */
    private Intent toLogin;

    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    @Before
    public void noCookies() throws Exception {
        // Clearing the store before each test means every test starts with no cookies; the sign-in
        // test then fills the store from the server's reply.
        CookieManager.getInstance().removeAllCookie();
    }

    /** The home page's login link opens the login page (request 2005), which loads the shop's page. */
    private LoginWebActivity open() throws Exception {
        main = AppRun.launch();
        WebView home = ((RefreshableView) main.findViewById(R.id.wang_jiu_web)).getWebView();
        // Calls the home WebView's registered client directly, as a tap on the link would, rather
        // than loading a page.
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, "http://m.vin.example/login/login.html");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The request code shows the login screen was started for a result, which the main screen
        // receives later.
        assertEquals(LoginWebActivity.INTENT_LOGIN, started.requestCode);
        toLogin = started.intent;
        // setup() takes the activity through create, start and resume, so it has already loaded
        // its first URL when returned.
        return Robolectric.buildActivity(LoginWebActivity.class, toLogin).setup().get();
    }

    /** The WebView's page goes to url: the client the screen registered hears it first. */
    private static void go(LoginWebActivity page, String url) throws Exception {
        WebView web = (WebView) page.findViewById(R.id.wang_jiu_web);
        // Hands the URL to the client the login screen registered, the same way open() does for
        // the home page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        Login.settle();
    }

    @Test
    public void signInOnTheShopsPageLogsTheAppIn() throws Exception {
        LoginWebActivity page = open();
        String url = shadowOf((WebView) page.findViewById(R.id.wang_jiu_web)).getLastLoadedUrl();
        // The screen loads the link's login URL with a cps_id query parameter added.
        assertTrue(url, url.startsWith("http://m.vin.example/login/login.html?cps_id="));

        // the browser: the page's form, posted; the reply's cookies kept by the WebView's cookie store
        String form = new String(new URL(url).openConnection().getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(form, form.contains("action=\"/login/doLogin\""));
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(url), "/login/doLogin").openConnection();
        // Redirects are not followed, so the 302 and its Location and Set-Cookie headers can be
        // read from this response.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("loginname=" + Login.USER + "&password=" + Login.PASSWORD).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        String root = post.getHeaderField("Location");
        List<String> cookies = post.getHeaderFields().get("Set-Cookie");
        // Each cookie is stored under the redirect target, the same URL that go() then hands to
        // the login screen.
        for (String c : cookies) {
            CookieManager.getInstance().setCookie(root, c);
        }

        // Reaching the root after a sign-in must finish the screen with RESULT_OK.
        go(page, root);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        LePreferences prefs = LePreferences.getInstance(main);
        assertTrue(prefs.isLogin());
        // The stored user id must equal the server store's uid, and a non-empty token must have
        // been saved.
        assertEquals(StubServer.get().store().user("uid"), prefs.getCookie("COOKIE_USER_ID"));
        assertFalse(prefs.getCookie("COOKIE_TOKEN_ID").isEmpty());
        // back on the tabs, the Me tab shows the user
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        ((TabHost) main.findViewById(R.id.tab_main)).setCurrentTab(4);
        // Tab 4 is the Me tab. Settling lets it render the signed-in user before its texts are
        // read.
        Login.settle();
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).contains("品酒师"));
    }

    @Test
    public void rootReachedWithoutASignInCancels() throws Exception {
        LoginWebActivity page = open();
        // With no cookies in the store, reaching the root finishes the screen with
        // RESULT_CANCELED, and the app stays signed out.
        go(page, "http://m.vin.example/");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertFalse(LePreferences.getInstance(main).isLogin());
    }
}
