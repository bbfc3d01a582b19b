/*
 * Robolectric tests of the filter screens. From the category list, shaixuan_bnt opens
 * SelectActivity with its groups, and the first group opens SelectSecondActivity with options
 * grouped by initial letter. title_right there confirms the options, commite on SelectActivity
 * applies them, and the list reloads. Shop helpers do the clicks and find started activities by
 * class name. brands() only starts SelectSecondActivity, so callers take it with Shop.next.
 */
package com.selvavo.product;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvavo.AppRun;
import com.selvavo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 筛选: SelectActivity's groups, SelectSecondActivity's options, confirm and reset. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /** From the list, 筛选, the brand group: the brand options by initial letter, with that group open. */
    private static Activity brands(Activity list) throws Exception {
        Shop.click(list, R.id.shaixuan_bnt);
        Activity select = Shop.next(list, "SelectActivity");
        ListView groups = (ListView) select.findViewById(R.id.list_select);
        // The first group row has to be the brand group, and all group rows serve as the failure
        // message.
        assertTrue(Shop.rows(groups).toString(), Shop.rows(groups).get(0).startsWith("品牌"));
        // The first row's view is built from the adapter and clicked, which starts
        // SelectSecondActivity.
        groups.getAdapter().getView(0, null, groups).performClick();
        return select;
    }

    /**
     * Walks every child of every group and clicks the first one whose texts contain value. Each
     * child view is built fresh from the adapter with no convertView, once to test it and once to
     * click it. An option that is absent fails the test instead of passing silently.
     */
    private static void pick(ExpandableListView options, String value) {
        ExpandableListAdapter ad = options.getExpandableListAdapter();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                if (AppRun.texts(ad.getChildView(g, c, false, null, options)).contains(value)) {
                    ad.getChildView(g, c, false, null, options).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no option " + value);
    }

    @Test
    public void chosenBrandReloadsTheListAndResetRestoresIt() throws Exception {
        Activity list = Shop.categoryList();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.product_list_view)).getRefreshableView();
        Activity select = brands(list);
        Activity second = Shop.next(select, "SelectSecondActivity");
        ExpandableListView options = (ExpandableListView) second.findViewById(R.id.list_select_ex);
        // The first letter group starts expanded, and it is the A group.
        assertTrue(options.isGroupExpanded(0));
        assertEquals("[A]", AppRun.texts(options.getExpandableListAdapter().getGroupView(0, true, null, options)).toString());
        pick(options, "木桐");
        Shop.click(second, R.id.title_right);
        Shop.click(select, R.id.commite);
        assertTrue(select.isFinishing());
        // Shop.back returns to the list, which the applied filter has reloaded.
        Shop.back(list);
        List<String> shown = Shop.rows(rows);
        // Four rows come back, and each one starts with the chosen brand name.
        assertEquals(shown.toString(), 4, shown.size());
        for (String r : shown) {
            assertTrue(r, r.startsWith("木桐"));
        }

        select = brands(list);
        // clear drops the chosen options, and confirming then brings back the full page of 20
        // rows.
        Shop.click(select, R.id.clear);
        Shop.click(select, R.id.commite);
        Shop.back(list);
        assertEquals(20, Shop.rows(rows).size());
    }

    @Test
    public void aGroupTakesAtMostFiveOptions() throws Exception {
        Activity list = Shop.categoryList();
        Activity select = brands(list);
        Activity second = Shop.next(select, "SelectSecondActivity");
        ExpandableListView options = (ExpandableListView) second.findViewById(R.id.list_select_ex);
        // These five picks fill the group's limit of five options.
        for (String brand : new String[]{"拉菲", "木桐", "玛歌", "拉图", "奥比昂"}) {
            pick(options, brand);
        }
        // Toasts are reset so that the next check sees only the toast raised by the sixth pick.
        ShadowToast.reset();
        pick(options, "白马");
        assertEquals("每个类别不能选择超过5个选项！", ShadowToast.getTextOfLatestToast());
        Shop.click(second, R.id.title_right);
        Shop.click(select, R.id.commite);
        Shop.back(list);
        List<String> shown = Shop.rows(((PullToRefreshListView) list.findViewById(R.id.product_list_view)).getRefreshableView());
        // The five accepted brands give 20 rows and none of them is the refused brand, so the
        // sixth pick never reached the filter.
        assertEquals(20, shown.size());
        for (String r : shown) {
            assertTrue(r, !r.startsWith("白马"));
        }
    }
}
