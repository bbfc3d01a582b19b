/*
 * Tests two shared rules. VolleyHelper merges the stored cookie pairs into a request's params.
 * ActivityStackManager's stack drops a screen once it is destroyed. The cookie test starts from a
 * fresh process and initialises VolleyHelper itself, because it sends a request directly, without
 * the launcher.
 */
package com.selvavo.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvavo.AppRun;
import com.selvavo.business.index.activity.SearchActivity;
import com.selvavo.business.user.activity.SettingActivity;
import com.selvavo.common.ActivityStackManager;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the start's jobs rest on, in the shared classes. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void cookiePairsAsVolleyHelperSendsThem() throws Exception {
        StartSteps.newProcess();
        AppRun.server();
        Context app = RuntimeEnvironment.getApplication();
        // VolleyHelper is initialised here because no launch has done it in this test.
        VolleyHelper.init(app);

        // a cookie written through SettingSharedPreference (as generateSession does) is sent by VolleyHelper,
        // over the caller's value of the same name
        SettingSharedPreference.getSharedPreferenceUtils(app)
                .addCookie(LePreferences.COOKIE_S_LINKDATA, "COOKIE_SESSION_ID=s1&COOKIE_USER_ID=&x=a=b");
        // The caller's own "mine" value has to be overwritten by the stored s1.
        HashMap<String, String> params = new HashMap<>();
        params.put("COOKIE_SESSION_ID", "mine");
        VolleyHelper.postJson(params, "http://api.shop.example/api/simple/shoppingCartService/getCartItemCount",
                Object.class, new Ignore());
        AppRun.settle();
        // The stored text splits on & into three pairs: s1 wins over "mine", the empty
        // COOKIE_USER_ID value gives "", and x=a=b gives "a", so only the text between the first
        // and the second '=' is kept.
        assertEquals("s1", params.get("COOKIE_SESSION_ID"));
        assertEquals("", params.get("COOKIE_USER_ID"));
        assertEquals("a", params.get("x"));
    }

    /** A screen that closes leaves the shared screen stack, whichever base class it is built on. */
    @Test
    public void closedScreensLeaveTheScreenStack() throws Exception {
        Activity main = AppRun.launch();
        List<Activity> stack = ActivityStackManager.getInstances().getActivityStack();
        // Both screens go through the same check: present once set up, and gone after destroy.
        for (Class<? extends Activity> screen : Arrays.asList(SettingActivity.class, SearchActivity.class)) {
            ActivityController<? extends Activity> open = Robolectric.buildActivity(screen, new Intent(main, screen)).setup();
            assertTrue(stack.contains(open.get()));
            // The full teardown runs, pause then stop then destroy, as Android closes a screen.
            open.pause().stop().destroy();
            assertFalse(stack.contains(open.get()));
        }
    }

    /**
     * The listener does nothing in any callback; the test reads only the params map, which
     * postJson fills in.
     */
    private static class Ignore extends OnRequestListener<Object> {
        @Override
        public void onSuccess(ArrayList<Object> list, int status, String message) {
        }

        @Override
        public void onSuccess(Object result, int status, String message) {
        }

        @Override
        public void onSuccess(String result, int status, String message) {
        }

        @Override
        public void onFailed(int status, String message) {
        }
    }
}
