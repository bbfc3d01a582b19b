/*
 * Robolectric tests of the login gate that a coupon link meets while logged out. The coupon link
 * starts LoginModel instead of the coupon screen, and LoginModel in turn starts the SDK's sign-in
 * activity. gate() builds this chain and keeps each step in fields, so the tests and cancel() need
 * gate() called first. Results travel back by hand with receiveResult, one hop at a time. After a
 * login the caller opens CouponActivity; after a cancel nothing opens, and a web page caller
 * finishes.
 */
package com.selvavo.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.letv.loginsdk.activity.LetvLoginActivity;
import com.selvavo.AppRun;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.trade.activity.CouponActivity;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.user.Login;
import com.selvavo.utils.LePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A screen marked @NeedLogin, opened while logged out (a coupon link on the home page). */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {
    /**
     * Both paths tap this same gated link.
     */
    private static final String COUPON = "http://m.store.example/coupon.html?cid=C1";

    private Activity main;
    /**
     * caller is the activity whose WebView got the coupon link, either main or a web page, and the
     * gate's result goes back to it.
     */
    private Activity caller;
    /**
     * toLogin and toSdk are the intents started at each hop. receiveResult needs them to match
     * each result to the request that started it.
     */
    private Intent toLogin;
    private Intent toSdk;
    private LoginModel login;
    private LetvLoginActivity sdk;

    /** A coupon link on the home page (or on a web page opened from it), the login the gate opens, the SDK's sign-in screen. */
    private void gate(boolean fromWebPage) throws Exception {
        main = HomeRun.launch();
        caller = main;
        WebView web = HomeRun.homeWeb(main);
        if (fromWebPage) {
            HomeRun.link(web, "http://m.shop.example/activity/sale.html");
            // From a web page the coupon link is tapped in BaseWebActivity's own WebView, so the
            // login intent is started from that activity.
            caller = AppRun.open(main, BaseWebActivity.class);
            web = ((BaseWebActivity) caller).web;
        }
        HomeRun.link(web, COUPON);
        toLogin = AppRun.next(caller, LoginModel.class);
        // LoginModel is built from the intent it was started with, and setup runs its lifecycle,
        // during which it starts the SDK sign-in.
        login = Robolectric.buildActivity(LoginModel.class, toLogin).setup().get();
        toSdk = AppRun.next(login, LetvLoginActivity.class);
        sdk = Robolectric.buildActivity(LetvLoginActivity.class, toSdk).setup().get();
    }

    @Test
    public void afterALoginTheScreenOpens() throws Exception {
        gate(false);
        ((EditText) sdk.findViewById(com.letv.loginsdk.R.id.account_edittext)).setText(Login.USER);
        ((EditText) sdk.findViewById(com.letv.loginsdk.R.id.password_edittext)).setText(Login.PASSWORD);
        sdk.findViewById(com.letv.loginsdk.R.id.login_button).performClick();
        // The sign-in answers asynchronously, so the test waits until LoginModel finishes itself.
        AppRun.until(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(LePreferences.isLogin2(main));

        // main gets the login's result together with the intent that started LoginModel. With
        // RESULT_OK, the pending coupon screen then opens.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        AppRun.next(main, CouponActivity.class);
    }

    private void cancel() throws Exception {
        // Closing the SDK screen with its close icon finishes it. Its result code and intent are
        // then handed up to LoginModel, and from there to the caller.
        sdk.findViewById(com.letv.loginsdk.R.id.imageView_loginActivity_Close).performClick();
        assertTrue(sdk.isFinishing());
        shadowOf(login).receiveResult(toSdk, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertTrue(login.isFinishing());

        shadowOf(caller).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // No started activity means the coupon screen stays closed after a cancel.
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertFalse(LePreferences.isLogin2(main));
    }

    @Test
    public void cancellingTheLoginOpensNothingAndKeepsTheTabs() throws Exception {
        gate(false);
        cancel();
        // main holds the tabs, so a cancel from the home page leaves it running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void cancellingTheLoginFromAWebPageClosesThePage() throws Exception {
        gate(true);
        cancel();
        // From a web page, a cancel also finishes that BaseWebActivity.
        assertTrue(caller.isFinishing());
    }
}
