package com.selvavo.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.LetvLoginShareActivity;
import com.selvavo.AppRun;
import com.selvavo.business.user.activity.LoginModel;

import org.robolectric.Robolectric;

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
    private static Intent first;
    private static Activity model;
    private static Intent pageIntent;

    private Login() {
    }

    /** Logs the stand-in's user in; see the class comment. */
    public static Intent as(Activity activity) throws Exception {
        LetvLoginActivity page = page(activity);
        submit(page, USER, PASSWORD);
        return finish(page);
    }

    /**
     * Follows the login the activity started up to the SDK's password page (through LoginModel and
     * the saved-accounts page when they come first) and opens it.
     */
    public static LetvLoginActivity page(Activity activity) throws Exception {
        AppRun.settle();
        caller = activity;
        first = shadowOf(activity).getNextStartedActivity();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // older launches, already handled
        }
        model = null;
        Intent next = first;
        if (LoginModel.class.getName().equals(next.getComponent().getClassName())) {
            model = Robolectric.buildActivity(LoginModel.class, first).setup().get();
            AppRun.settle();
            next = shadowOf(model).getNextStartedActivity();
        }
        if (LetvLoginShareActivity.class.getName().equals(next.getComponent().getClassName())) {
            Activity share = Robolectric.buildActivity(LetvLoginShareActivity.class, next).setup().get();
            share.findViewById(R.id.otheraccount_textView).performClick();
            next = shadowOf(share).getNextStartedActivity();
        }
        pageIntent = next;
        return Robolectric.buildActivity(LetvLoginActivity.class, next).setup().get();
    }

    /** Types the account and password and taps the login button. */
    public static void submit(LetvLoginActivity page, String user, String password) throws Exception {
        ((EditText) page.findViewById(R.id.account_edittext)).setText(user);
        ((EditText) page.findViewById(R.id.password_edittext)).setText(password);
        page.findViewById(R.id.login_button).performClick();
        AppRun.settle();
    }

    /**
     * Hands the finished password page's result to its opener, then LoginModel's to the caller;
     * returns what the caller opens next, or null.
     */
    public static Intent finish(LetvLoginActivity page) throws Exception {
        Activity opener = model != null ? model : caller;
        shadowOf(opener).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        AppRun.settle();
        if (model != null) {
            shadowOf(caller).receiveResult(first, shadowOf(model).getResultCode(), shadowOf(model).getResultIntent());
            AppRun.settle();
        }
        return shadowOf(caller).getNextStartedActivity();
    }
}
