package com.selvavo.user.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvavo.AppRun;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.utils.LePreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the order tests: a signed-in app on its Me tab, following the intents its taps start. */
final class Orders {

    private Orders() {
    }

    /** The app from its launcher, signed in as the data file's user, on the Me tab. */
    static Activity meTab() throws Exception {
        StubServer.start().reset();
        Activity main = AppRun.launch();
        signIn(main);
        TabHost host = main.findViewById(com.selvavo.R.id.tab_main);
        host.setCurrentTab(4);
        AppRun.settle();
        return main;
    }

    // TEMPORARY until the login helper's Login.java is merged.
    private static void signIn(Activity a) throws Exception {
        StubServer s = StubServer.get();
        JsonObject sso = get("http://sso.account.example/SdkAccount/login?loginname=" + s.store().user("loginname")
                + "&password=" + s.store().user("password")).getAsJsonObject("bean");
        LePreferences prefs = LePreferences.getInstance(a);
        JsonObject c = get("http://api.shop.example/api/web/query/letvMobileUserLogin.json?letv_tk=" + sso.get("ssoTK").getAsString()
                + "&LETV_UID=" + sso.get("uid").getAsString() + "&COOKIE_SESSION_ID=" + prefs.getCookie("COOKIE_SESSION_ID"))
                .getAsJsonArray("result").get(0).getAsJsonObject();
        Map<String, String> m = new HashMap<>();
        for (String k : c.keySet()) {
            m.put(k, c.get(k).getAsString());
        }
        prefs.addCookies(m);
        prefs.saveLogin(true);
    }

    private static JsonObject get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(sc.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The list view inside a pull-to-refresh list (or the list itself). */
    static ListView list(View v) {
        return v instanceof PullToRefreshBase ? (ListView) ((PullToRefreshBase<?>) v).getRefreshableView() : (ListView) v;
    }

    /** Row i of the list as the list shows it (laid out if it is on screen, else made by its adapter). */
    static View row(View list, int i) {
        ListView lv = list(list);
        int first = lv.getFirstVisiblePosition() - lv.getHeaderViewsCount();
        View shown = lv.getChildAt(i - first + lv.getHeaderViewsCount());
        return shown != null && i >= first ? shown : lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    /** The texts of every row of the list, one string each. */
    static List<String> rows(View list) {
        ListView lv = list(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount(); i++) {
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
