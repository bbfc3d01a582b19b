package com.selvavo.trade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import android.support.v4.app.FragmentActivity;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.activity.ProductListActivity;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.user.Login;
import com.selvavo.utils.LePreferences;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the trade tests: reaching the screens the way the app does, and finding rows. */
final class Trade {

    private Trade() {
    }

    /** A fresh start: the stand-in's seed state (it outlives a test in one JVM; the launch empties the cart model). */
    static void fresh() throws Exception {
        Login.fresh();
    }

    /** A fresh start, the 我的 tab and the login it asks for: the main activity, signed in. */
    static Activity signedIn() throws Exception {
        fresh();
        Activity main = AppRun.launch();
        AppRun.tab(main, 4);
        login(main);
        return main;
    }

    /** Main tab → 分类 → first category → first product → its detail screen, loaded. */
    static Activity openDetail(Activity main) throws Exception {
        AppRun.tab(main, 1);
        GridView grid = AppRun.find(main.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity list = AppRun.open(main, ProductListActivity.class);
        AdapterView<?> rows = AppRun.find(list.getWindow().getDecorView(), ListView.class);
        rows.performItemClick(null, 1, 1);
        Activity detail = AppRun.open(list, ProductDetailActivity.class);
        AppRun.until(() -> detail.findViewById(R.id.product_add_cart) != null);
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
        CheckOutActivity checkout = AppRun.open(login(main));
        AppRun.layout(checkout, 3000);
        return checkout;
    }

    /** Opens the screen `from` started, which must be cls, laid out tall enough that every row is bound. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        T a = AppRun.open(from, cls);
        AppRun.layout(a, 3000);
        return a;
    }

    /** Taps the view with the id on `from`, then opens the screen the tap started, which must be cls (see next). */
    static <T extends Activity> T tap(Activity from, int id, Class<T> cls) throws Exception {
        from.findViewById(id).performClick();
        return next(from, cls);
    }

    /** Hands the finished screen's result back to the screen that started it, as Android does, and lays it out. */
    static void back(Activity opener, Activity finished) throws Exception {
        AppRun.handBack(finished, opener);
        AppRun.layout(opener, 3000);
    }

    /** Puts lines into the server's cart through the app's own add path (input for the cart screens). */
    static void seed(Activity a, String pid, int qty) throws Exception {
        ShoppingCart.getInstance().addToCart(a, pid, "0", String.valueOf(qty), null);
        AppRun.settle();
    }

    /** The 购物车 tab's view, shown and laid out tall enough that every row is bound. */
    static View cartTab(Activity main) throws Exception {
        AppRun.tab(main, 3);
        AppRun.layout(main, 3000);
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("购物车").getView();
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
}
