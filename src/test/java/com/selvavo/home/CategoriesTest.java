/*
 * Opens the categories tab and checks the left list of top categories, the sub-categories on the
 * right, and the third-level grid. Picking a grid cell starts the product list with that
 * category's id and keyword. The tests also cover the loading dialog, the selected entry's colour,
 * image loading, the reset to the first category on return, and a single tab host.
 */
package com.selvavo.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.product.activity.ProductListActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The categories tab: the top categories on the left, the chosen one's sub-categories on the right. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Depth-first search for the first GridView that is visible and shown. isShown also checks
     * ancestors, so grids on hidden tabs are skipped with their whole subtrees.
     */
    private static GridView shownGrid(View v) {
        if (v.getVisibility() != View.VISIBLE || !v.isShown()) {
            return null;
        }
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = shownGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void choosingACategoryShowsItsSubCategoriesAndATapOpensTheirProducts() throws Exception {
        Activity main = HomeRun.launch();
        AppRun.tab(main, 1);
        // The loading dialog shown while the list loads is gone once it has come.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.loading_process_dialog_progressBar) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup left = (ViewGroup) main.findViewById(R.id.first_classification);
        // Only the first three entries are compared; the list may hold more.
        assertEquals(Arrays.asList("葡萄酒", "烈酒", "香槟"), AppRun.texts(left).subList(0, 3));
        View right = main.findViewById(R.id.tabhost_tab);
        List<String> wine = AppRun.texts(right);
        assertTrue(wine.toString(), wine.contains("红葡萄酒") && wine.contains("白葡萄酒"));

        // Lays the screen out at 800 high so the grid has child views, which getChildAt(1) below
        // needs.
        AppRun.layout(main, 800);
        // a third-level category without a picture shows its name in its cell
        GridView grid = shownGrid(right);
        assertEquals(Arrays.asList("法国红酒", "智利红酒"), AppRun.texts(grid));
        // Position 1 is the second cell, the Chilean red wines. The test expects id 112 and a
        // keyword taken from that category.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent list = AppRun.next(main, ProductListActivity.class);
        assertEquals("112", list.getStringExtra(ProductListActivity.INTENT_PRODUCTID));
        assertEquals("智利", list.getStringExtra(ProductListActivity.INTENT_KEYWORD));

        // The third top category. Its sub-categories replace the red wine ones on the right.
        left.getChildAt(2).performClick();
        AppRun.settle();
        List<String> champagne = AppRun.texts(right);
        assertTrue(champagne.toString(), champagne.contains("起泡酒") && !champagne.contains("红葡萄酒"));
        // The chosen entry's text turns to the opaque red 0xffca0915.
        assertEquals(0xffca0915, ((TextView) left.getChildAt(2).findViewById(R.id.first_classification_content)).getCurrentTextColor());
        // the first-level category's picture comes from the image host, under its path there
        AppRun.layout(main, 800);
        // Waits until the request log shows the top category's picture fetched from the image host
        // under its cate path.
        AppRun.until(() -> StubServer.get().store().requests().contains(
                "GET http://img1.shop.example/cate/champagne.png -> 200"));
    }

    @Test
    public void comingBackToTheTabShowsTheFirstCategoryAgain() throws Exception {
        Activity main = HomeRun.launch();
        AppRun.tab(main, 1);
        ((ViewGroup) main.findViewById(R.id.first_classification)).getChildAt(1).performClick();
        AppRun.settle();
        AppRun.tab(main, 0);
        AppRun.tab(main, 1);
        List<String> right = AppRun.texts(main.findViewById(R.id.tabhost_tab));
        // Back on the tab, the first category's sub-categories are shown again, not those of the
        // one chosen before.
        assertTrue(right.toString(), right.contains("红葡萄酒") && !right.contains("白兰地"));
    }

    @Test
    public void eachLoadOfTheListLeavesOneTabHost() throws Exception {
        Activity main = HomeRun.launch();
        AppRun.tab(main, 1);
        // The tab host container holds exactly one child after the list has loaded.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.tabhost_tab)).getChildCount());
    }
}
