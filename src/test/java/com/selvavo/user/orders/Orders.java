package com.selvavo.user.orders;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.google.gson.JsonObject;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.user.Login;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the order tests: a signed-in app on its Me tab, following the intents its taps start. */
final class Orders {

    private Orders() {
    }

    /** The app from its launcher, signed in as the data file's user, on the Me tab. */
    static Activity meTab() throws Exception {
        Login.fresh();
        Activity main = AppRun.launch();
        AppRun.tab(main, 4);
        main.findViewById(R.id.login_btn).performClick();
        Login.as(main);
        AppRun.settle();
        return main;
    }

    /** The signed-in app's Me tab, then 全部订单: the order list it opens. */
    static Activity allOrders() throws Exception {
        Activity me = meTab();
        return AppRun.tapAndOpen(me, me.findViewById(R.id.user_query_all_order));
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

    /**
     * Adds n cancelled orders older than the seeded ones (O8001 newest .. O80nn oldest), copies of O0906, as if
     * the user had ordered for longer (the server keeps the user's orders in a private list).
     */
    @SuppressWarnings("unchecked")
    static void olderOrders(int n) throws Exception {
        Object store = StubServer.get().store();
        Field user = store.getClass().getDeclaredField("user");
        user.setAccessible(true);
        Object me = user.get(store);
        Field f = me.getClass().getDeclaredField("orders");
        f.setAccessible(true);
        List<JsonObject> orders = (List<JsonObject>) f.get(me);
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
}
