package com.letv.loginsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.letv.loginsdk.R;

/**
 * A web page of the account server inside the SDK: a title bar (back_iv, letv_webview_title) over
 * a WebView. Back goes back in the page's history, then closes the page.
 */
public abstract class LetvWebBaseActivity extends Activity {

    protected WebView mWebView;

    /** the page's layout */
    protected int getLayoutId() {
        return R.layout.webview_activity;
    }

    /** the WebView's id in that layout */
    protected int getWebViewId() {
        return R.id.webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mWebView = (WebView) findViewById(getWebViewId());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ((TextView) findViewById(R.id.letv_webview_title)).setText(getPageTitle());
        loadPage();
    }

    protected abstract String getPageTitle();

    protected abstract void loadPage();

    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
