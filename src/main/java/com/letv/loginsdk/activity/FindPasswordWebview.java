/*
 * Shows the find-password page in the shared web view screen. lunch starts it, and the base
 * onCreate sets the title and loads the fixed URL.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.letv.loginsdk.R;

/**
 * The account server's find-password page.
 */
public class FindPasswordWebview extends LetvWebBaseActivity {

    static final String URL = "https://sso.account.example/user/findPassword";

    /**
     * A plain start, with no extras and no result.
     */
    public static void lunch(Activity activity) {
        activity.startActivity(new Intent(activity, FindPasswordWebview.class));
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.find_password_activity_title);
    }

    @Override
    protected void loadPage() {
        mWebView.loadUrl(URL);
    }
}
