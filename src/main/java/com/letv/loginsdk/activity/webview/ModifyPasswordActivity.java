/*
 * Opens the change-password page already signed in. lunch puts the caller's token in the intent
 * under sso_tk, and loadPage, which the base onCreate calls, posts that token URL-encoded as the
 * form body.
 */
package com.letv.loginsdk.activity.webview;

import android.app.Activity;
import android.content.Intent;

import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.LetvWebBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The account server's change-password page for the signed-in user; the token is posted to it as
 * the form field "tk".
 */
public class ModifyPasswordActivity extends LetvWebBaseActivity {

    static final String URL = "https://sso.account.example/user/modifyPassword";

    public static void lunch(String ssoTk, Activity activity) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        intent.putExtra("sso_tk", ssoTk);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.personalinfo_modify_password);
    }

    @Override
    protected void loadPage() {
        // A missing extra is posted as an empty tk instead of throwing on null.
        String tk = getIntent().getStringExtra("sso_tk");
        try {
            mWebView.postUrl(URL, ("tk=" + URLEncoder.encode(tk == null ? "" : tk, "UTF-8")).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding fails, the page is loaded by plain GET and the token is not sent.
            mWebView.loadUrl(URL);
        }
    }
}
