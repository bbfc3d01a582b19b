package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;

import com.letv.loginsdk.R;

/**
 * A third-party sign-in on the web (QQ or Weibo without their client): the given page in the SDK's
 * web view, started for a result. Closing it returns RESULT_CANCELED.
 */
public class LetvThirdLoginActivity extends LetvWebBaseActivity {

    public static void launch(Activity activity, String url, String title, String type) {
        Intent intent = new Intent(activity, LetvThirdLoginActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_letv_third_login;
    }

    @Override
    protected int getWebViewId() {
        return R.id.webView;
    }

    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void loadPage() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
