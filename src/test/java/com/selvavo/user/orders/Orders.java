package com.selvavo.user.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.google.gson.JsonObject;
import com.selvavo.AppRun;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.user.Login;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the order tests: a signed-in app on its Me tab, following the intents its taps start. */
final class Orders {

    private Orders() {
    }

    /** The app from its launcher, signed in as the data file's user, on the Me tab. */
    static Activity meTab() throws Exception {
        Login.fresh();
        Activity main = AppRun.launch();
        TabHost host = main.findViewById(com.selvavo.R.id.tab_main);
        host.setCurrentTab(4);
        AppRun.settle();
        main.findViewById(com.selvavo.R.id.login_btn).performClick();
        Login.as(main);
        AppRun.settle();
        return main;
    }

    /** The list view inside a pull-to-refresh list (or the list or grid itself). */
    static AbsListView list(View v) {
        return v instanceof PullToRefreshBase ? (AbsListView) ((PullToRefreshBase<?>) v).getRefreshableView() : (AbsListView) v;
    }

    private static int headers(AbsListView lv) {
        return lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() : 0;
    }

    /** Row i of the list as the list shows it (laid out if it is on screen, else made by its adapter). */
    static View row(View list, int i) {
        AbsListView lv = list(list);
        int first = lv.getFirstVisiblePosition() - headers(lv);
        View shown = lv.getChildAt(i - first);
        return shown != null && i >= first ? shown : lv.getAdapter().getView(i + headers(lv), null, lv);
    }

    /** The texts of every row of the list, one string each. */
    static List<String> rows(View list) {
        AbsListView lv = list(list);
        List<String> out = new ArrayList<>();
        int footers = lv instanceof ListView ? ((ListView) lv).getFooterViewsCount() : 0;
        for (int i = 0; i < lv.getAdapter().getCount() - headers(lv) - footers; i++) {
            out.add(String.join(" ", AppRun.texts(row(list, i))));
        }
        return out;
    }

    /** The newest window (dialog or popup) whose views hold the id. */
    @SuppressWarnings("unchecked")
    static <V extends View> V window(int id) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = global.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) f.get(global));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) {
                return (V) v;
            }
        }
        return null;
    }

    /** Lets the main looper run what is posted for the next ms milliseconds. */
    static void later(long ms) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        AppRun.settle();
    }

    /** Clicks the shown view under root whose text is t. */
    static void click(View root, String t) {
        if (root instanceof TextView && t.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                click(((android.view.ViewGroup) root).getChildAt(i), t);
            }
        }
    }

    /** Runs the main looper until the condition holds (work of background tasks), at most 10 s. */
    static void until(java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AppRun.settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An order as the server now holds it. */
    static JsonObject order(String id) {
        for (JsonObject o : StubServer.get().store().orders()) {
            if (o.get("order_id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Checks the first (or, with first false, the last) radio button of the group. */
    static void check(RadioGroup group, boolean first) {
        ((RadioButton) group.getChildAt(first ? 0 : group.getChildCount() - 1)).performClick();
    }

    /** The root view of the newest window (a dialog or popup over the activity). */
    @SuppressWarnings("unchecked")
    static View newestWindow() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = global.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> roots = (List<View>) f.get(global);
        return roots.get(roots.size() - 1);
    }

    /** The first view of the class under root. */
    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V v = find(((android.view.ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Hands the finished activity's result to the one that started it for a result, as Android would. */
    static void result(Activity finished, Activity opener) throws Exception {
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRun.settle();
    }

    /**
     * Adds n cancelled orders older than the seeded ones (O8001 newest .. O80nn oldest), copies of O0906, as if
     * the user had ordered for longer (the server keeps its orders in a private list).
     */
    @SuppressWarnings("unchecked")
    static void olderOrders(int n) throws Exception {
        Object store = StubServer.get().store();
        Field f = store.getClass().getDeclaredField("orders");
        f.setAccessible(true);
        List<JsonObject> orders = (List<JsonObject>) f.get(store);
        synchronized (store) {
            JsonObject oldest = order("O0906");
            for (int i = 1; i <= n; i++) {
                JsonObject o = oldest.deepCopy();
                o.addProperty("order_id", String.format("O8%03d", i));
                o.addProperty("create_at", oldest.get("create_at").getAsString().substring(0, 11) + String.format("%02d:00:00", 23 - i));
                orders.add(o);
            }
        }
    }

    /** Clicks v, then opens the activity its tap started (from `from`) as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, View v) throws Exception {
        v.performClick();
        return follow(from);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        AppRun.settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        AppRun.settle();
        return a;
    }
}
