package com.selvavo.home;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.widget.RefreshableView;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home-area tests: start, the home page, its links, touches. */
final class HomeRun {
    static final String HOME = "http://m.wine.example/activity/mobile/index_app.html";

    private HomeRun() {
    }

    /** The app from its launcher on a fresh stand-in server, with the splash intent it starts taken off. */
    static Activity launch() throws Exception {
        AppRun.server().reset();
        Activity main = AppRun.launch();
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    static WebView homeWeb(Activity main) {
        return ((RefreshableView) main.findViewById(R.id.wang_jiu_web)).getWebView();
    }

    /** The page taps a link: WebView hands it to its client, as a page would. */
    static void link(WebView web, String url) throws Exception {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        AppRun.settle();
    }

    static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
