package com.selvavo.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.product.model.SelectorModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Shared steps of the product screens' tests. */
final class Shop {

    private static final Map<Activity, ActivityController<? extends Activity>> OPEN = new HashMap<>();

    private Shop() {
    }

    /** The app from its launcher, with the server's and the filter model's state as new. */
    static Activity launch() throws Exception {
        AppRun.server().reset();
        SelectorModel.destroy();
        OPEN.clear();
        return AppRun.launch();
    }

    /** Launcher, the 分类 tab, the first sub-category (法国红酒): the product list it opens. */
    static Activity categoryList() throws Exception {
        return categoryList(launch());
    }

    /** From the launched app: the 分类 tab, the first sub-category (法国红酒): the product list it opens. */
    static Activity categoryList(Activity main) throws Exception {
        AppRun.tab(main, 1);
        GridView grid = AppRun.find(main.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return next(main, "ProductListActivity");
    }

    /** The list's row at the position (1 is the first product) tapped: the product detail, laid out. */
    static Activity rowOf(Activity list, int position) throws Exception {
        tapRow(((PullToRefreshListView) list.findViewById(R.id.product_list_view)).getRefreshableView(), position);
        Activity detail = next(list, "ProductDetailActivity");
        // the tabs are made on a background task, then the 商品 tab loads the product
        AppRun.until(() -> detail.findViewById(R.id.product_spec_layout) != null);
        AppRun.settle();
        AppRun.layout(detail, 800);
        return detail;
    }

    /**
     * Follows the activity's last started intent to the activity it names, as Android would open it: the opener
     * pauses (back() resumes it).
     */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from, String simpleName) throws Exception {
        Intent i = AppRun.next(from, null);
        assertEquals(simpleName, i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        if (OPEN.containsKey(from)) {
            OPEN.get(from).pause();
        }
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, i).setup();
        OPEN.put(ctl.get(), ctl);
        for (int k = 0; k < 3; k++) {
            Thread.sleep(50);
            AppRun.settle();
        }
        return ctl.get();
    }

    /** Back on the activity after the one above it finished: it resumes. */
    static void back(Activity to) throws Exception {
        OPEN.get(to).resume();
        AppRun.settle();
    }

    static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        AppRun.settle();
    }

    /** Taps the row at the list's position (the list's header row counts). */
    static void tapRow(AdapterView<?> list, int position) {
        ListAdapter ad = (ListAdapter) list.getAdapter();
        list.performItemClick(ad.getView(position, null, list), position, ad.getItemId(position));
    }

    /** The texts of each row of the list's adapter. */
    static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        ListAdapter ad = (ListAdapter) list.getAdapter();
        if (ad instanceof HeaderViewListAdapter) {
            ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        }
        for (int i = 0; i < ad.getCount(); i++) {
            View row = ad.getView(i, null, list);
            out.add(String.join("|", AppRun.texts(row)));
        }
        return out;
    }
}
