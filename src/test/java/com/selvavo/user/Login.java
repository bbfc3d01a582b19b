package com.selvavo.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.LetvLoginShareActivity;
import com.selvavo.AppRun;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.selvavo.business.user.activity.LoginModel;

import com.selvavo.utils.LePreferences;
import com.selvavo.utils.net.VolleyHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a login through the app's own screens. After a tap that opened LoginModel (an
 * {@code @NeedLogin} screen) or the SDK's pages (the Me tab), {@code Login.as(activity)} signs the
 * stand-in's user in on the SDK's password page, hands each page's result back to its opener as
 * Android would, and returns what the activity opens next (the gated screen's intent), or null.
 */
public final class Login {

    public static final String USER = "13800000000";
    public static final String PASSWORD = "abc12345";

    private static Activity caller;
    /** The pages of the login under way, each with the intent that opened the next one. */
    private static final List<Activity> openers = new ArrayList<Activity>();
    private static final List<Intent> intents = new ArrayList<Intent>();

    private Login() {
    }

    /**
     * A clean start for a test: the stand-in's state reloaded, and no stored session (the app's
     * cookie store and VolleyHelper's copy of it are statics that outlive a test).
     */
    public static void fresh() throws Exception {
        AppRun.server().reset();
        LePreferences.getInstance(RuntimeEnvironment.getApplication()).clearCookieData();
        Field held = VolleyHelper.class.getDeclaredField("mPreferences");
        held.setAccessible(true);
        if (held.get(null) != null) {
            ((LePreferences) held.get(null)).clearCookieData();
        }
    }

    /** A test rule: each test starts with fresh() and ends with settle(), its requests done. */
    public static final class Fresh extends ExternalResource {
        @Override
        protected void before() throws Exception {
            fresh();
        }

        @Override
        protected void after() {
            try {
                settle();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** AppRun.settle(), also waiting for the sign-in SDK's own request queue. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        do {
            AppRun.settle();
            Thread.sleep(20);
        } while (AppRun.pending(VolleyRequest.class, "sQueue") > 0 && System.currentTimeMillis() < end);
        AppRun.settle();
    }

    /** The app from its launcher, the stand-in's user logged in from the Me tab; the main activity. */
    public static Activity meTab() throws Exception {
        Activity main = AppRun.launch();
        ((TabHost) main.findViewById(com.selvavo.R.id.tab_main)).setCurrentTab(4);
        as(main);
        return main;
    }

    /** The Me tab shows a newly registered account: its phone as its name, no balance or points, no orders. */
    static void shownAsNewAccount(Activity main, String phone) {
        List<String> texts = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(phone) && texts.contains("余额：¥ 0.00 积分：0"));
        assertFalse(texts.toString(), texts.contains("品酒师"));
        View unpaid = main.findViewById(com.selvavo.R.id.payment);
        assertEquals(View.INVISIBLE, unpaid.findViewById(com.selvavo.R.id.count).getVisibility());
    }

    /** Taps the Me tab's option row; the main activity. */
    public static Activity option(Activity main, int row) {
        ListView options = (ListView) main.findViewById(com.selvavo.R.id.user_fuction_list);
        options.performItemClick(options.getChildAt(row), row, row);
        return main;
    }

    /** Opens the activity of the class that `from` started last, as Android would, and waits for its requests. */
    public static <T extends Activity> T open(Class<T> cls, Activity from) throws Exception {
        T next = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return next;
    }

    /** Logs the stand-in's user in; see the class comment. */
    public static Intent as(Activity activity) throws Exception {
        LetvLoginActivity page = page(activity);
        submit(page, USER, PASSWORD);
        return finish(page);
    }

    /**
     * Follows the login the activity started up to the SDK's password page (through LoginModel and
     * the saved-accounts page, "other account", when they come first) and opens it.
     */
    public static LetvLoginActivity page(Activity activity) throws Exception {
        settle();
        caller = activity;
        openers.clear();
        intents.clear();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // older launches, already handled
        }
        Activity opener = activity;
        if (LoginModel.class.getName().equals(next.getComponent().getClassName())) {
            openers.add(opener);
            intents.add(next);
            opener = Robolectric.buildActivity(LoginModel.class, next).setup().get();
            settle();
            next = shadowOf(opener).getNextStartedActivity();
        }
        if (LetvLoginShareActivity.class.getName().equals(next.getComponent().getClassName())) {
            openers.add(opener);
            intents.add(next);
            opener = Robolectric.buildActivity(LetvLoginShareActivity.class, next).setup().get();
            opener.findViewById(R.id.otheraccount_textView).performClick();
            next = shadowOf(opener).getNextStartedActivity();
        }
        openers.add(opener);
        intents.add(next);
        return Robolectric.buildActivity(LetvLoginActivity.class, next).setup().get();
    }

    /** Types the account and password and taps the login button. */
    public static void submit(LetvLoginActivity page, String user, String password) throws Exception {
        ((EditText) page.findViewById(R.id.account_edittext)).setText(user);
        ((EditText) page.findViewById(R.id.password_edittext)).setText(password);
        page.findViewById(R.id.login_button).performClick();
        settle();
    }

    /**
     * Hands each finished page's result to the page that opened it, back to the caller; returns
     * what the caller opens next, or null.
     */
    public static Intent finish(LetvLoginActivity page) throws Exception {
        Activity done = page;
        for (int i = openers.size() - 1; i >= 0; i--) {
            shadowOf(openers.get(i)).receiveResult(intents.get(i), shadowOf(done).getResultCode(),
                    shadowOf(done).getResultIntent());
            settle();
            done = openers.get(i);
        }
        return shadowOf(caller).getNextStartedActivity();
    }
}
