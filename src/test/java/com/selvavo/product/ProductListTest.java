/*
 * Robolectric tests drive the category product list through the shared steps in Shop.
 * Shop.categoryList launches the app fresh, with the server and SelectorModel reset, then opens
 * the second tab and taps its first sub-category. Rows are read with Shop.rows, which joins each
 * row's texts with "|", so an expected row reads as name, second name and price. Screens opened
 * from the list are followed with Shop.next, which checks the class named by the last started
 * intent and then builds that activity. The expected counts and first rows depend on the served
 * catalogue: 20 rows on a page and 22 in the category.
 */
package com.selvavo.product;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product list of a category: pages, sorting, list or grid, no result, a row to the detail. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Test
    public void categoryListPagesOnScrollAndRowOpensDetail() throws Exception {
        Activity list = Shop.categoryList();
        PullToRefreshListView view = (PullToRefreshListView) list.findViewById(R.id.product_list_view);
        // Shop.rows unwraps the header adapter, so index 0 is the first product and not the header
        // row.
        List<String> rows = Shop.rows(view.getRefreshableView());
        assertEquals(20, rows.size());
        assertEquals("拉菲传奇波尔多红葡萄酒|Legende Bordeaux Rouge|¥198.00", rows.get(0));

        // Scrolling to the end loads the next page and appends it: 20 + 2 = 22 rows.
        AppRun.scrollToEnd(view);
        assertEquals(22, Shop.rows(view.getRefreshableView()).size());

        // Shop.tapRow counts the header row, so position 2 is the second product, and its pid must
        // reach the detail screen as the INTENT_PID extra.
        Shop.tapRow(view.getRefreshableView(), 2);
        Activity detail = Shop.next(list, "ProductDetailActivity");
        assertEquals("P1101", detail.getIntent().getStringExtra(ProductDetailActivity.INTENT_PID));
    }

    @Test
    public void sortsByPriceUpThenDownThenSalesAndRating() throws Exception {
        Activity list = Shop.categoryList();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.product_list_view)).getRefreshableView();
        // The first price tap sorts ascending and the second reverses it; each assertion's message
        // is the row itself, so a failure prints what came first instead.
        Shop.click(list, R.id.price_bnt);
        assertTrue(Shop.rows(rows).get(0), Shop.rows(rows).get(0).endsWith("¥118.00"));
        Shop.click(list, R.id.price_bnt);
        assertTrue(Shop.rows(rows).get(0), Shop.rows(rows).get(0).endsWith("¥581.00"));
        Shop.click(list, R.id.evaluate_bnt);
        assertTrue(Shop.rows(rows).get(0), Shop.rows(rows).get(0).startsWith("玛歌酒庄波尔多干红 2002"));
        // Going back to the sales order brings back the default first row, and the size of 20
        // shows a re-sort reloads from page one instead of appending.
        Shop.click(list, R.id.sales_bnt);
        assertTrue(Shop.rows(rows).get(0), Shop.rows(rows).get(0).startsWith("拉菲传奇波尔多红葡萄酒"));
        assertEquals(20, Shop.rows(rows).size());
    }

    @Test
    public void gridChosenOnOneListOpensTheNextListAsGrid() throws Exception {
        Activity list = Shop.categoryList();
        ((CheckBox) list.findViewById(R.id.orientation_view)).performClick();
        assertCellsShow(list);
        assertEquals(View.GONE, list.findViewById(R.id.product_list_view).getVisibility());

        Activity again = Shop.categoryList();
        // Lets delayed main-thread work run for 200 ms before the grid's visibility is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PullToRefreshGridView grid = (PullToRefreshGridView) again.findViewById(R.id.product_grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.product_list_view).getVisibility());
        assertEquals(20, Shop.rows(grid.getRefreshableView()).size());
        assertCellsShow(again);
    }

    /** The list's grid shows, with cells in two columns, once the screen is laid out. */
    private static void assertCellsShow(Activity list) {
        // Laid out at a width of 800 so the grid has child views; without layout getChildCount
        // would be 0.
        AppRun.layout(list, 800);
        GridView cells = ((PullToRefreshGridView) list.findViewById(R.id.product_grid_view)).getRefreshableView();
        assertTrue(cells.isShown());
        assertEquals(2, cells.getNumColumns());
        assertTrue(cells.getChildCount() >= 2);
        // Two cells with the same top, and the first ending at or before the second begins, means
        // they sit side by side in one row.
        assertEquals(cells.getChildAt(0).getTop(), cells.getChildAt(1).getTop());
        assertTrue(cells.getChildAt(0).getRight() <= cells.getChildAt(1).getLeft());
    }

    @Test
    public void wordThatMatchesNothingShowsTheNoResultView() throws Exception {
        Activity list = Shop.categoryList();
        list.findViewById(R.id.search_view).performClick();
        // Submitting the query (true) in SearchActivity sends the result back to the list that
        // opened it, so the list's own views are checked next.
        Activity search = Shop.next(list, "SearchActivity");
        AppRun.find(search.getWindow().getDecorView(), SearchView.class).setQuery("香蕉牛奶", true);
        AppRun.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_result_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.classifity_list_layout).getVisibility());
        // Laid out first so the recommendation's rows exist when their texts are collected.
        AppRun.layout(list, 800);
        List<String> shown = AppRun.texts(list.findViewById(R.id.no_result_layout));
        // The message prints every collected text, so a missing heading, name or price shows what
        // was there instead.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("没有找到相关商品，为您推荐", "干露红魔鬼赤霞珠红葡萄酒", "￥79.00")));
    }

    @Test
    public void wordSearchedFromTheListReplacesItsRowsWhileTheListScrolls() throws Exception {
        Activity list = Shop.categoryList();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.product_list_view)).getRefreshableView();
        // Layout gives the list children, which scrollListBy needs to move anything.
        AppRun.layout(list, 800);
        list.findViewById(R.id.search_view).performClick();
        Activity search = Shop.next(list, "SearchActivity");
        AppRun.find(search.getWindow().getDecorView(), SearchView.class).setQuery("干邑", true);
        // The 300 px scroll falls between the submit and the settle, so the search result must
        // replace the rows while the list is moving.
        rows.scrollListBy(300);
        AppRun.settle();
        assertEquals("[马爹利名士干邑白兰地|Martell Noblige|¥368.00]", Shop.rows(rows).toString());
    }

    @Test
    public void failedLoadShowsTheNoResultView() throws Exception {
        Activity list = Shop.categoryList();
        // With the server stopped, the reload that the sort tap starts fails, and a failure must
        // show the same no-result view as an empty search.
        StubServer.stop();
        Shop.click(list, R.id.price_bnt);
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_result_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.classifity_list_layout).getVisibility());
    }

    @Test
    public void searchWordFromTheCategoriesTabListsItsMatches() throws Exception {
        Activity main = Shop.launch();
        AppRun.tab(main, 1);
        main.findViewById(R.id.search_layout).performClick();
        Activity search = Shop.next(main, "SearchActivity");
        AppRun.find(search.getWindow().getDecorView(), SearchView.class).setQuery("干邑", true);
        // From the categories tab a submitted search opens a new ProductListActivity, instead of
        // returning to an existing list.
        Activity list = Shop.next(search, "ProductListActivity");
        List<String> rows = Shop.rows(((PullToRefreshListView) list.findViewById(R.id.product_list_view)).getRefreshableView());
        assertEquals("[马爹利名士干邑白兰地|Martell Noblige|¥368.00]", rows.toString());
        // its detail shows the shop's promotion it takes part in
        Activity detail = Shop.rowOf(list, 1);
        assertEquals("[满赠: 满300赠送 x1]", AppRun.texts(detail.findViewById(R.id.product_promotion_layout)).toString());
    }
}
