/*
 * Tests for a shop's product list that a shop link on the home page opens, and for the in-store
 * search screen. shopFromHomeLink hands a link straight to the home WebView's client, so the app's
 * URL handling, not a page load, starts ShopProductListActivity. Rows are read through Shop.rows,
 * and each screen change goes through Shop.next. The expected sizes come from the served data: 20
 * rows on a page and 25 after a refresh.
 */
package com.selvavo.product;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvavo.AppRun;
import com.selvavo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's product list from a shop link of the home page, and the in-store search. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

    /** Launcher, then a tap on a link to shop 1 in the home page. */
    private static Activity shopFromHomeLink() throws Exception {
        Activity main = Shop.launch();
        WebView home = AppRun.find(main.getWindow().getDecorView(), WebView.class);
        // Calls the client's shouldOverrideUrlLoading directly; intercepting a shop link must
        // start the shop's list.
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, "http://m.shop.example/shopid-1.html");
        return Shop.next(main, "ShopProductListActivity");
    }

    /**
     * The pull-to-refresh wrapper holds the ListView that Shop.rows reads.
     */
    private static ListView rows(Activity shop) {
        return ((PullToRefreshListView) shop.findViewById(R.id.product_list_view)).getRefreshableView();
    }

    @Test
    public void shopLinkShowsBannerAndPagesOfTheShopsProductsSortedByPrice() throws Exception {
        Activity shop = shopFromHomeLink();
        assertTrue(AppRun.texts(shop.findViewById(R.id.store_layout)).contains("自营旗舰店"));
        assertEquals(20, Shop.rows(rows(shop)).size());
        ((PullToRefreshListView) shop.findViewById(R.id.product_list_view)).setRefreshing();
        AppRun.settle();
        assertEquals(25, Shop.rows(rows(shop)).size());

        // Sorting by price reloads from the first page, so the size drops back to 20.
        Shop.click(shop, R.id.price_bnt);
        List<String> byPrice = Shop.rows(rows(shop));
        assertTrue(byPrice.get(0), byPrice.get(0).startsWith("干露红魔鬼赤霞珠红葡萄酒"));
        assertEquals(20, byPrice.size());
    }

    @Test
    public void storeSearchShowsCategoriesSuggestsAndSearchesTheShop() throws Exception {
        Activity shop = shopFromHomeLink();
        Shop.click(shop, R.id.image_categray);
        Activity search = Shop.next(shop, "StoreSearchActivity");
        List<String> tree = AppRun.texts(search.findViewById(R.id.classify_layout));
        assertTrue(tree.toString(), tree.containsAll(java.util.Arrays.asList("红酒", "法国", "智利")));

        SearchView box = AppRun.find(search.getWindow().getDecorView(), SearchView.class);
        // With false the query is only typed, which shows suggestions with a result count; the
        // later call with true submits it.
        box.setQuery("干邑", false);
        AppRun.settle();
        ListView suggestions = (ListView) search.findViewById(R.id.search_list_view);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals("[干邑|大约1条结果]", Shop.rows(suggestions).toString());

        box.setQuery("干邑", true);
        Activity found = Shop.next(search, "ShopProductListActivity");
        List<String> one = Shop.rows(rows(found));
        assertEquals(1, one.size());
        assertTrue(one.get(0), one.get(0).startsWith("马爹利名士干邑白兰地"));

        // From a search result, the same icon opens the store search again, and the all_baby view
        // lists the shop's products, 20 on the first page.
        found.findViewById(R.id.image_categray).performClick();
        Activity again = Shop.next(found, "StoreSearchActivity");
        Shop.click(again, R.id.all_baby);
        assertEquals(20, Shop.rows(rows(Shop.next(again, "ShopProductListActivity"))).size());
    }

    @Test
    public void shopBannerOpensTheShopPage() throws Exception {
        Activity shop = shopFromHomeLink();
        Shop.click(shop, R.id.store_layout);
        Activity page = Shop.next(shop, "BusinessActivity");
        // The banner opens BusinessActivity, whose shop info is loaded as HTML through
        // loadDataWithBaseURL, so the shadow's last loaded data is compared.
        assertTrue(AppRun.texts(page.findViewById(R.id.store_layout)).contains("示例酒业有限公司"));
        WebView info = (WebView) page.findViewById(R.id.shop_info);
        assertEquals("<p>自营正品，全国配送。</p>", shadowOf(info).getLastLoadDataWithBaseURL().data);
    }
}
