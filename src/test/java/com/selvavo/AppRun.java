package com.selvavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.common.ActivityStackManager;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.net.VolleyHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the app as Android does and waits for its network work. */
public final class AppRun {

    private AppRun() {
    }

    /** The backend stand-in, started once per JVM, with the JVM's proxy settings pointing at it. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        server.installProxy();
        return server;
    }

    /**
     * The MAIN/LAUNCHER activity of the manifest, created, started and resumed, against the stand-in server, in a new
     * process (see newProcess).
     */
    public static Activity launch() throws Exception {
        server();
        newProcess();
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Drops the app's singletons that outlive a test in this JVM, as a new process would. */
    public static void newProcess() throws Exception {
        ActivityStackManager.getInstances().exitApp();
        LePreferences.destroy();
        SettingSharedPreference.destroy();
        ShoppingCart.getInstance().destroy();
        Field prefs = VolleyHelper.class.getDeclaredField("mPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // the sign-in SDK's own queue: a reply posted to an earlier test's main looper would keep its request pending
        Field sdkQueue = VolleyRequest.class.getDeclaredField("sQueue");
        sdkQueue.setAccessible(true);
        if (sdkQueue.get(null) != null) {
            ((RequestQueue) sdkQueue.get(null)).stop();
            sdkQueue.set(null, null);
        }
    }

    /** Taps the bottom tab with the index (0 home .. 4 me) of the launched app. */
    public static void tab(Activity main, int index) throws Exception {
        ((TabHost) main.findViewById(R.id.tab_main)).getTabWidget().getChildTabViewAt(index).performClick();
        settle();
    }

    /** The intent `from` started last, which must name `expected` (any activity when expected is null). */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || expected != null && !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + (expected == null ? "an activity" : expected.getSimpleName())
                    + " from " + from.getClass().getSimpleName() + ", got " + intent
                    + " (toast " + ShadowToast.getTextOfLatestToast() + ")");
        }
        return intent;
    }

    /** Runs the looper, then opens the activity `from` started last, which must be `expected`, as Android would. */
    public static <T extends Activity> T open(Activity from, Class<T> expected) throws Exception {
        settle();
        return open(next(from, expected));
    }

    /** Runs the looper, then opens the activity `from` started last, whatever its class, as Android would. */
    public static <T extends Activity> T open(Activity from) throws Exception {
        return open(from, null);
    }

    /** Taps the view, then opens the activity the tap started from `from`, whatever its class, as Android would. */
    public static <T extends Activity> T tapAndOpen(Activity from, View view) throws Exception {
        view.performClick();
        return open(from);
    }

    /** Opens the intent's activity as Android would (created, started, resumed) and waits for its requests. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Hands the finished activity's result to the one that started it for a result, as Android does. */
    public static void handBack(Activity finished, Activity opener) throws Exception {
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }

    /** Lays the activity's window out 480 wide and `height` tall, so lists and grids make their rows. */
    public static View layout(Activity activity, int height) {
        return layout(activity.getWindow().getDecorView(), height);
    }

    /** Lays the view out 480 wide and `height` tall. */
    public static View layout(View root, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
        return root;
    }

    /** Runs the main looper until Volley's queue holds no request (or 20 s pass). */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pending() == 0 ? quiet + 1 : 0;
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pending() throws Exception {
        return pending(VolleyHelper.class, "queue");
    }

    /** How many requests the request queue held in the static field `name` of `owner` has not finished. */
    public static int pending(Class<?> owner, String name) throws Exception {
        Field q = owner.getDeclaredField(name);
        q.setAccessible(true);
        RequestQueue queue = (RequestQueue) q.get(null);
        if (queue == null) {
            return 0;
        }
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> set = (Set<?>) current.get(queue);
        synchronized (set) {
            return set.size();
        }
    }

    /** Scrolls the list to its end as a finger would: the last row shows and the scroll stops. */
    public static void scrollToEnd(PullToRefreshAdapterViewBase<? extends AbsListView> v) throws Exception {
        AbsListView list = v.getRefreshableView();
        int n = list.getAdapter().getCount();
        v.onScroll(list, Math.max(0, n - 4), 4, n);
        v.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /** Runs the looper until the condition holds (work outside Volley's queue, e.g. background tasks), at most 20 s. */
    public static void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            settle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Lets the main looper's clock run on (posted delays), then settles. */
    public static void later(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The root views of the windows now on screen (activities, dialogs, popups), oldest first. */
    private static List<View> windows() {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> roots = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isAttachedToWindow()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The root view of the newest window (a dialog or popup over the activity). */
    public static View newestWindow() {
        List<View> roots = windows();
        return roots.get(roots.size() - 1);
    }

    /** The view with the id in the newest window on screen that holds one, or null. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V inWindows(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) {
                return (V) v;
            }
        }
        return null;
    }

    /** The first shown view of the class under root (root included). */
    public static <T> T find(View root, Class<T> cls) {
        if (cls.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the TextView with the id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id in the activity. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts of the shown views under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
