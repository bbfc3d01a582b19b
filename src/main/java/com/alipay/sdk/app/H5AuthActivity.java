/*
 * Shows a web page in a full-screen WebView and records an outcome in the static field p.a when
 * the page navigates to one of a few special URLs. onCreate reads the url extra, configures the
 * WebView and installs AuthWebViewClient, whose callbacks drive the rest of the flow. Page start
 * and page finish toggle the loading dialog and a 30-second timeout. Load errors set hasLoadError
 * for onBackPressed, and quit URLs store the outcome. finish is overridden to notify the monitor
 * AuthTask.lock, so a thread waiting on it can resume after the activity closes.
 */
package com.alipay.sdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.net.URLDecoder;

@SuppressLint("DefaultLocale")
public class H5AuthActivity extends Activity {
    private WebView webView;
    com.alipay.sdk.widget.a loadingDialog;
    private Handler handler;
    /**
     * Set by onReceivedError and never cleared, so once any load fails, a later back press with
     * history stores the network-error status.
     */
    private boolean hasLoadError;
    /**
     * Posted 30 000 ms after each page start and removed when a page finishes, so it runs only if
     * a page stays unfinished that long.
     */
    private Runnable timeoutRunnable = new d(this);
    /**
     * One-shot flag: when true, the next SSL error proceeds and the flag drops back to false;
     * otherwise the handler is passed to e on the UI thread.
     */
    boolean sslProceedAllowed;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url;
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // A missing extras bundle, or any failure reading it, ends the activity before any
            // view is built; the overridden finish still notifies AuthTask.lock.
            if (bundle == null) {
                finish();
                return;
            }
            url = bundle.getString("url");
        } catch (Exception extrasError) {
            this.finish();
            return;
        }
        // The page is loaded only when i.b accepts the url; otherwise the activity closes without
        // setting p.a here.
        if (!com.alipay.sdk.util.i.b(url)) {
            finish();
            return;
        }
        // Value 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView
        // below.
        super.requestWindowFeature(1);
        handler = new Handler(getMainLooper());
        LinearLayout rootContainer = new LinearLayout(getApplicationContext());
        // -1 is MATCH_PARENT for both sizes; the same params object later gets weight 1, so the
        // WebView fills the vertical container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootContainer, params);
        webView = new WebView(getApplicationContext());
        params.weight = 1.0f;
        this.webView.setVisibility(View.VISIBLE);
        rootContainer.addView(webView, params);
        WebSettings settings = webView.getSettings();
        String userAgent = settings.getUserAgentString();

        // The text from i.c is appended to the stock user agent rather than replacing it.
        String appendUA = userAgent + com.alipay.sdk.util.i.c(this.getApplicationContext());
        settings.setUserAgentString(appendUA);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Raises the minimum font size by 8 over whatever WebView reports; for example, 8 becomes
        // 16.
        int fontSize = settings.getMinimumFontSize() + 8;
        settings.setMinimumFontSize(fontSize);
        settings.setAllowFileAccess(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        this.webView.setVerticalScrollbarOverlay(true);
        this.webView.setWebViewClient(new H5AuthActivity.AuthWebViewClient());
        this.webView.setDownloadListener(new b(this));
        webView.loadUrl(url);

        // Replaces the download listener set just above, so only c stays registered.
        webView.setDownloadListener(new c(this));
        if (Build.VERSION.SDK_INT >= 7) {
            // Enable DOM storage through reflection
            try {
                // Any reflection failure is swallowed, so the page still loads without DOM
                // storage.
                Method setDomStorage = this.webView.getSettings().getClass().getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});
                if (setDomStorage != null) {
                    setDomStorage.invoke(this.webView.getSettings(), new Object[]{Boolean.valueOf(true)});
                }
            } catch (Exception reflectionError) {
                ;
            }
        }

        // Remove JavaScript interfaces that WebView registers by default
        try {
            // Catching Throwable also covers NoSuchMethodError on platforms older than API 11,
            // where this method does not exist.
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable removeError) {
            try {
                Method removeInterface = this.webView.getClass().getMethod("removeJavascriptInterface", new Class[0]);
                if (removeInterface != null) {
                    removeInterface.invoke(this.webView, new Object[]{"searchBoxJavaBridge_"});
                    removeInterface.invoke(this.webView, new Object[]{"accessibility"});
                    removeInterface.invoke(this.webView, new Object[]{"accessibilityTraversal"});
                }
            } catch (Throwable reflectionError) {
                ;
            }
        }

        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 on, cached resources are used even when expired, and the network is used
            // only on a cache miss.
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }


    @Override
    public void onBackPressed() {
        // With history and no load error, the press is consumed without navigating back; with no
        // history, the result of p.a() is stored and the activity closes.
        if (this.webView.canGoBack()) {
            if (this.hasLoadError) {
                q status = q.a(q.NETWORK_ERROR.a());
                p.a = p.a(status.a(), status.b(), "");
                finish();
            }
        } else {
            p.a = p.a();
            finish();
        }
    }

    public void finish() {
        // Notifying before super.finish means every call to finish, including the early exits in
        // onCreate, releases a thread waiting on AuthTask.lock.
        notifyAuthTask();
        super.finish();
    }

    // Wakes up the AuthTask waiting for this page to finish
    private static void notifyAuthTask() {
        Object obj = AuthTask.lock;
        synchronized (obj) {
            try {
                // notify must run while holding the monitor, hence the synchronized block; it
                // wakes at most one waiting thread.
                obj.notify();
            } catch (Exception notifyError) {
                ;
            }
        }
    }

    private void showLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new com.alipay.sdk.widget.a(this, "正在加载");
        }

        // If showing fails, the reference is dropped, so the next page start builds a new dialog.
        try {
            this.loadingDialog.a();
        } catch (Exception showError) {
            this.loadingDialog = null;
        }

    }

    private void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.b();
        }

        // Nulled even when nothing was shown, so each page start begins with a fresh dialog.
        this.loadingDialog = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            // Child views are removed before destroy, and any error from destroy is ignored so
            // onDestroy always completes.
            this.webView.removeAllViews();

            try {
                this.webView.destroy();
            } catch (Throwable destroyError) {
                ;
            }

            this.webView = null;
            this.webView = null;
        }

    }

    final class AuthWebViewClient extends WebViewClient {
        private AuthWebViewClient() {
        }

        public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
            H5AuthActivity.this.hasLoadError = true;
            super.onReceivedError(webview, errorCode, description, failingUrl);
        }

        public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            com.alipay.sdk.app.statistic.a.a("net", "SSLAUTHError", "证书错误");
            if (H5AuthActivity.this.sslProceedAllowed) {
                handler.proceed();
                H5AuthActivity.this.sslProceedAllowed = false;
            } else {
                H5AuthActivity.this.runOnUiThread(new e(this, handler));
            }

        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                // The prefix test is case-insensitive, so both app-launch schemes match in any
                // letter case; the checks below decide whether anything is launched.
                if (url.toLowerCase().startsWith("alipays://platformapi/startApp?".toLowerCase()) || url.toLowerCase().startsWith("intent://platformapi/startapp?".toLowerCase())) {
                    try {
                        // A launch happens only when i.a finds the package and the signature
                        // derived from it equals the expected constant; a missing package or any
                        // exception leaves the URL unhandled.
                        com.alipay.sdk.util.i.a packageInfo = com.alipay.sdk.util.i.a(H5AuthActivity.this, "com.eg.android.AlipayGphone");
                        if (packageInfo != null) {
                            // Only launch the client whose signature matches the expected one
                            String signature = com.alipay.sdk.util.i.a(packageInfo.a);
                            if (signature != null && TextUtils.equals(signature, "b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649")) {
                                String targetUrl = url.startsWith("intent://platformapi/startapp") ? url.replaceFirst("intent://platformapi/startapp\\?", "alipays://platformapi/startApp?") : url;
                                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));
                                H5AuthActivity.this.startActivity(viewIntent);
                            } else {
                                com.alipay.sdk.app.statistic.a.a("biz", "ClientSignError", signature);
                            }
                        }
                    } catch (Throwable launchError) {
                        ;
                    }
                } else if (!TextUtils.equals(url, "sdklite://h5quit") && !TextUtils.equals(url, "http://m.alipay.com/?action=h5quit")) {
                    if (url.startsWith("sdklite://h5quit?result=")) {
                        try {
                            String resultPart = url.substring(url.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length());
                            int endCode = Integer.parseInt(resultPart.substring(resultPart.lastIndexOf("&end_code=") + "&end_code=".length()));
                            if (endCode == q.SUCCEEDED.a()) {
                                // The whole URL is decoded before cutting, so the stored result is
                                // the decoded text between the prefix and the last &end_code=, in
                                // the example a=1.
                                String result = URLDecoder.decode(url);
                                result = result.substring(result.indexOf("sdklite://h5quit?result=") + "sdklite://h5quit?result=".length(), result.lastIndexOf("&end_code="));
                                q successStatus = q.a(endCode);
                                p.a = p.a(successStatus.a(), successStatus.b(), result);
                            } else {
                                // Any code other than SUCCEEDED is collapsed to the FAILED status
                                // with an empty result.
                                q failedStatus = q.a(q.FAILED.a());
                                p.a = p.a(failedStatus.a(), failedStatus.b(), "");
                            }
                        } catch (Exception parseError) {
                            p.a = p.b();
                        }

                        // p.a has been assigned on every path above before h is posted to the UI
                        // thread.
                        h finishTask = new h(this);
                        H5AuthActivity.this.runOnUiThread(finishTask);
                    } else {
                        // Ordinary links load in the same WebView; because the method always
                        // returns true, no URL reaches WebView's default handling.
                        view.loadUrl(url);
                    }
                } else {
                    p.a = p.a();
                    H5AuthActivity.this.finish();
                }
            }

            return true;
        }

        public final void onPageStarted(WebView webview, String url, Bitmap icon) {
            H5AuthActivity.this.showLoadingDialog();
            // Each page start posts the timeout again, and removeCallbacks in onPageFinished
            // clears every pending post of this runnable.
            H5AuthActivity.this.handler.postDelayed(H5AuthActivity.this.timeoutRunnable, 30000L);
            super.onPageStarted(webview, url, icon);
        }

        public final void onPageFinished(WebView webview, String url) {
            H5AuthActivity.this.dismissLoadingDialog();
            H5AuthActivity.this.handler.removeCallbacks(H5AuthActivity.this.timeoutRunnable);
        }
    }
}
