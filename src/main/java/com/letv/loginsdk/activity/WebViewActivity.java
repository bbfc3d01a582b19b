/*
 * Shows the user agreement page in the shared web view screen. lunch starts it, and the base
 * onCreate sets the title and loads the fixed URL.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.letv.loginsdk.R;

/**
 * The account server's user agreement, shown from the register pages.
 */
public class WebViewActivity extends LetvWebBaseActivity {

    static final String URL = "https://sso.account.example/user/protocol";

    /**
     * A plain start, with no extras and no result expected.
     */
    public static void lunch(Activity activity) {
        activity.startActivity(new Intent(activity, WebViewActivity.class));
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.moreaboutusactivity_webtitle);
    }

    @Override
    protected void loadPage() {
        mWebView.loadUrl(URL);
    }
}
