package com.selvavo.trade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.activity.ProductListActivity;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.user.Login;
import com.selvavo.utils.LePreferences;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the trade tests: reaching the screens the way the app does, and finding rows. */
final class Trade {

    private Trade() {
    }

    /** A fresh start: the stand-in's seed state and an empty cart model (both outlive a test in one JVM). */
    static void fresh() throws Exception {
        Login.fresh();
        ShoppingCart.getInstance().destroy();
    }

    /** Main tab → 分类 → first category → first product → its detail screen, loaded. */
    static Activity openDetail(Activity main) throws Exception {
        ((TabHost) main.findViewById(R.id.tab_main)).getTabWidget().getChildAt(1).performClick();
        AppRun.settle();
        GridView grid = first(main.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity list = open(ProductListActivity.class, shadowOf(main).getNextStartedActivity());
        AdapterView<?> rows = first(list.getWindow().getDecorView(), ListView.class);
        rows.performItemClick(null, 1, 1);
        Activity detail = open(ProductDetailActivity.class, shadowOf(list).getNextStartedActivity());
        for (int i = 0; i < 50 && detail.findViewById(R.id.product_add_cart) == null; i++) {
            Thread.sleep(50);
            AppRun.settle();
        }
        return detail;
    }

    /**
     * Logs in through the login the activity just started (the login helper's steps) and returns the screen
     * the app opens next: the shop's own login ends a little after the sign-in pages, so this waits for it.
     */
    static Intent login(Activity activity) throws Exception {
        Intent next = Login.as(activity);
        for (int i = 0; i < 200 && next == null && (i < 20 || !LePreferences.isLogin2(activity)); i++) {
            Thread.sleep(50);
            AppRun.settle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Launch, the cart lines, 去结算 in the cart tab, login: the checkout screen, loaded. */
    static CheckOutActivity checkout(String... pidQty) throws Exception {
        fresh();
        Activity main = AppRun.launch();
        for (int i = 0; i < pidQty.length; i += 2) {
            seed(main, pidQty[i], Integer.parseInt(pidQty[i + 1]));
        }
        cartTab(main).findViewById(R.id.btn_buy).performClick();
        CheckOutActivity checkout = open(CheckOutActivity.class, login(main));
        layout(checkout);
        return checkout;
    }

    /** Follows the activity's next started intent into a new activity of that class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !cls.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", got " + i + " (toast " + ShadowToast.getTextOfLatestToast() + ")");
        }
        T a = open(cls, i);
        layout(a);
        return a;
    }

    /** Hands the finished screen's result back to the screen that started it, as Android does. */
    static void back(Activity opener, Activity finished) throws Exception {
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppRun.settle();
        layout(opener);
    }

    /** Opens the intent's activity as Android would and waits for its requests. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        AppRun.settle();
        return a;
    }

    /** Puts lines into the server's cart through the app's own add path (input for the cart screens). */
    static void seed(Activity a, String pid, int qty) throws Exception {
        ShoppingCart.getInstance().addToCart(a, pid, "0", String.valueOf(qty), null);
        AppRun.settle();
    }

    /** The 购物车 tab's view, shown and laid out tall enough that every row is bound. */
    static View cartTab(Activity main) throws Exception {
        ((TabHost) main.findViewById(R.id.tab_main)).getTabWidget().getChildAt(3).performClick();
        AppRun.settle();
        layout(main);
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("购物车").getView();
    }

    static View layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 3000);
        return decor;
    }

    /** The shown row (a direct child of the list) whose texts contain the text. */
    static View row(View root, int listId, String text) {
        ViewGroup list = (ViewGroup) root.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + AppRun.texts(list));
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T> T first(View v, Class<T> c) {
        if (c.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            return c.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), c);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
