package com.selvavo.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.common.ActivityStackManager;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.utils.LePreferences;
import com.selvavo.widget.RefreshableView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home-area tests: start, follow intents, the home page, the popups on screen. */
final class HomeRun {
    static final String HOME = "http://m.wine.example/activity/mobile/index_app.html";

    private HomeRun() {
    }

    /** The app from its launcher on a fresh stand-in server, with the splash intent it starts taken off. */
    static Activity launch() throws Exception {
        // Singletons outlive a test in this JVM: drop the ones holding the last test's activities and prefs.
        ActivityStackManager.getInstances().exitApp();
        LePreferences.destroy();
        AppRun.server().reset();
        Activity main = AppRun.launch();
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** The next intent `from` started, or fails. */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + ", got " + intent,
                intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return intent;
    }

    /** Opens the next intent `from` started, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, Class<T> expected) throws Exception {
        T activity = Robolectric.buildActivity(expected, next(from, expected)).setup().get();
        AppRun.settle();
        return activity;
    }

    static void tab(Activity main, int index) throws Exception {
        ((TabHost) main.findViewById(R.id.tab_main)).getTabWidget().getChildTabViewAt(index).performClick();
        AppRun.settle();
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

    /** Lays the window out at a phone size, so lists and grids make their rows. */
    static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    /** A view with this id in a window now on screen (popups included), or null. */
    static View shown(int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (Object root : (List<?>) views.get(instance)) {
            View v = ((View) root).findViewById(id);
            if (v != null && ((View) root).isAttachedToWindow()) {
                return v;
            }
        }
        return null;
    }

    /** Runs the looper until the condition holds (for work outside Volley's queue, e.g. the login SDK's). */
    static void until(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            AppRun.settle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    static List<String> requests() {
        return StubServer.get().store().requests();
    }
}
