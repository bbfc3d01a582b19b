package com.selvavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.selvavo.common.ActivityStackManager;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.net.VolleyHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
     * process: the app's singletons that outlive a test in this JVM are dropped first.
     */
    public static Activity launch() throws Exception {
        server();
        ActivityStackManager.getInstances().exitApp();
        LePreferences.destroy();
        SettingSharedPreference.destroy();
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
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        settle();
        return controller.get();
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
        AppRun.settle();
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
