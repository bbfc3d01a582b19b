/*
 * Robolectric tests of ProductDetailActivity reached from a row of the category list: the spec and
 * quantity drawer, the cart, buy now, favourites, delivery-area stock, and the info and comment
 * pages of its ViewPager. Effects are checked on screen and in StubServer's store, read through
 * its accessors or, for carts, by reflection. Several tests change the spec or quantity in
 * DrawerCountView and confirm with drawer_comfirm_btn. The confirmed choice then drives the name,
 * the info page and the area stock text. Row 1 opens P1001, whose other spec is P1101.
 */
package com.selvavo.product;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.stubs.server.Store;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.user.Login;
import com.selvavo.utils.LePreferences;
import com.selvavo.widget.DrawerAddress;
import com.selvavo.widget.DrawerCountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.selvavo.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ProductDetailActivity from a list row: the 商品 tab's spec, quantity and cart; the 详情 and 评论 tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /** The category list's row at the position (1 is the first product), opened. */
    static Activity detailFromRow(int position) throws Exception {
        // The list comes from Shop.categoryList() with no activity passed, unlike the favourite
        // test, which lists within a main activity that is logged in.
        return Shop.rowOf(Shop.categoryList(), position);
    }

    /** The anonymous carts the server holds, pid to quantity. */
    private static Map<String, Integer> serverCarts() throws Exception {
        // Store keeps its carts in a private field carts, so it is read by reflection. Each map
        // value is a list of cart lines.
        Store st = StubServer.get().store();
        Field f = Store.class.getDeclaredField("carts");
        f.setAccessible(true);
        Map<String, Integer> out = new HashMap<>();
        // Lines from all carts are merged by pid with quantities summed, so 2 in one cart and 1 in
        // another give 3.
        for (Object lines : ((Map<?, ?>) f.get(st)).values()) {
            for (Object line : (List<?>) lines) {
                // pid and qty are looked up on each line's own class, so the loop needs no
                // compile-time type for the lines.
                Field pid = line.getClass().getDeclaredField("pid");
                Field qty = line.getClass().getDeclaredField("qty");
                pid.setAccessible(true);
                qty.setAccessible(true);
                out.merge((String) pid.get(line), (Integer) qty.get(line), Integer::sum);
            }
        }
        // A pid with no line in any cart is absent from the map, so get returns null for it.
        return out;
    }

    @Test
    public void chosenSpecAndQuantityGoToTheCart() throws Exception {
        Activity detail = detailFromRow(1);
        assertEquals("拉菲传奇波尔多红葡萄酒", text(detail, R.id.product_zh_name));
        assertTrue(text(detail, R.id.product_price), text(detail, R.id.product_price).contains("198.00"));

        Shop.click(detail, R.id.product_spec_layout);
        // The drawer is found by its type anywhere in the decor view.
        DrawerCountView drawer = AppRun.find(detail.getWindow().getDecorView(), DrawerCountView.class);
        ((RadioButton) drawer.findViewWithTag("P1101")).performClick();
        drawer.findViewById(R.id.ico_add).performClick();
        Shop.click(detail, R.id.drawer_comfirm_btn);
        assertEquals("拉菲传奇波尔多红葡萄酒 1.5L", text(detail, R.id.product_zh_name));
        assertEquals("已选: 拉菲传奇波尔多红葡萄酒 1.5L  x2", text(detail, R.id.product_spec_text));

        Shop.click(detail, R.id.product_add_cart);
        // Only P1101 is in the server cart, with quantity 2, and P1001 is absent. The cart
        // therefore took the chosen spec, not the one the screen opened with.
        assertEquals(2, (int) serverCarts().get("P1101"));
        assertEquals(null, serverCarts().get("P1001"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_count).getVisibility());
        // The badge view_count shows 2, the quantity just added.
        assertEquals("2", text(detail, R.id.view_count));
    }

    @Test
    public void infoTabShowsThePageAndCommentsTabPagesByFifteenPerLevel() throws Exception {
        Activity detail = detailFromRow(3);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpage);
        // Page 1 of the pager is the info page. It is switched to without smooth scrolling, and
        // after settle its HTML has been loaded with loadDataWithBaseURL.
        pager.setCurrentItem(1, false);
        AppRun.settle();
        WebView web = (WebView) detail.findViewById(R.id.include_web_view);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("玛歌酒庄波尔多干红 2002") && page.contains("<img"));

        pager.setCurrentItem(2, false);
        AppRun.settle();
        // The comment counts per level are 17 in all, split into 12, 3 and 2.
        assertEquals("[全部(17), 好评(12), 中评(3), 差评(2)]", AppRun.texts(detail.findViewById(R.id.praise_radio_group)).toString());
        PullToRefreshListView comments = (PullToRefreshListView) detail.findViewById(R.id.praise_list_view);
        ListView rows = comments.getRefreshableView();
        // Comments arrive 15 per page, so the first load shows 15 of the 17. Scrolling to the end
        // loads the other 2, and a set of the rows confirms 17 distinct rows with none repeated.
        assertEquals(15, Shop.rows(rows).size());
        AppRun.scrollToEnd(comments);
        assertEquals(17, new java.util.HashSet<>(Shop.rows(rows)).size());
        assertEquals(17, Shop.rows(rows).size());

        // Picking a level reloads the list with that level only, giving 12 good and 2 low
        // comments.
        Shop.click(detail, R.id.praise_radio_good);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals(12, Shop.rows(rows).size());
        Shop.click(detail, R.id.praise_radio_low);
        assertEquals(2, Shop.rows(rows).size());
    }

    @Test
    public void infoTabShowsTheChosenSpec() throws Exception {
        Activity detail = detailFromRow(1);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpage);
        // The info page is shown once before the spec changes, so the later check proves the page
        // was updated, not only loaded the first time.
        pager.setCurrentItem(1, false);
        AppRun.settle();
        pager.setCurrentItem(0, false);
        Shop.click(detail, R.id.product_spec_layout);
        ((RadioButton) AppRun.find(detail.getWindow().getDecorView(), DrawerCountView.class).findViewWithTag("P1101")).performClick();
        Shop.click(detail, R.id.drawer_comfirm_btn);
        pager.setCurrentItem(1, false);
        AppRun.settle();
        String page = shadowOf((WebView) detail.findViewById(R.id.include_web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("拉菲传奇波尔多红葡萄酒 1.5L"));
    }

    private static View popup() {
        // Reads the application's latest popup window, so each call gets whichever popup opened
        // last.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void pictureOpensTheViewerAndMenuSearchesSharesAndGoesHome() throws Exception {
        Activity detail = detailFromRow(1);
        ViewPager photos = (ViewPager) detail.findViewById(R.id.product_image_pager);
        // Clicking the first photo in the pager starts DragImageActivity with both image URLs.
        photos.getChildAt(0).performClick();
        Activity viewer = Shop.next(detail, "DragImageActivity");
        assertEquals(2, viewer.getIntent().getStringArrayListExtra("imageUrls").size());
        Shop.back(detail);

        Shop.click(detail, R.id.activity_menu);
        View menu = popup();
        menu.findViewById(R.id.pop_search).performClick();
        Shop.next(detail, "SearchActivity");

        Shop.click(detail, R.id.activity_menu);
        menu = popup();
        menu.findViewById(R.id.pop_share).performClick();
        // The share item brings up a share popup with four targets, so popup() is read again.
        assertEquals("[微信, 朋友圈, QQ, 微博]", AppRun.texts(popup()).toString());

        Shop.click(detail, R.id.activity_menu);
        popup().findViewById(R.id.pop_home).performClick();
        // The home item finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void buyNowOrdersTheProductAndQuantityShown() throws Exception {
        Activity detail = detailFromRow(1);
        Shop.click(detail, R.id.product_spec_layout);
        // One ico_add click on the default spec gives 2 of P1001 at 198.00 each, which is the
        // 396.00 checked at checkout.
        detail.findViewById(R.id.ico_add).performClick();
        detail.findViewById(R.id.drawer_comfirm_btn).performClick();
        Shop.click(detail, R.id.product_buy_now);
        // Login.as logs in from the detail screen and returns an intent that can be null. If it is
        // null, the loop polls up to 100 times at 50 ms, about 5 seconds, for the checkout intent.
        Intent next = Login.as(detail);
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            AppRun.settle();
            next = shadowOf(detail).getNextStartedActivity();
        }
        CheckOutActivity checkout = AppRun.open(next);
        // The checkout is laid out at height 3000 so that its views, including the settle price,
        // are measured and filled.
        AppRun.layout(checkout, 3000);
        assertEquals("¥ 396.00", text(checkout, R.id.tv_settle_price));
        checkout.findViewById(R.id.checkout_buy).performClick();
        AppRun.settle();
        // The first order on the server has a single line, P1001 with quantity 2, as chosen on the
        // detail screen.
        JsonArray lines = StubServer.get().store().orders().get(0).getAsJsonArray("products");
        assertEquals(1, lines.size());
        assertEquals("P1001", lines.get(0).getAsJsonObject().get("pid").getAsString());
        assertEquals("2", lines.get(0).getAsJsonObject().get("quantity").getAsString());
    }

    @Test
    public void favouriteGoesOnAndOffForTheSignedInUser() throws Exception {
        Activity main = Shop.launch();
        // Tab 4 is selected before logging in from main, and the test waits until LePreferences
        // reports the login.
        AppRun.tab(main, 4);
        Login.as(main);
        AppRun.until(() -> LePreferences.getInstance(main).isLogin());
        // the data file's user starts with P1001 among the favourites
        Activity detail = Shop.rowOf(Shop.categoryList(main), 1);
        // P1001 starts as a favourite, so the first click turns it off both on screen and on the
        // server.
        assertEquals("已收藏", text(detail, R.id.product_favorite));
        Shop.click(detail, R.id.product_favorite);
        assertEquals("收藏", text(detail, R.id.product_favorite));
        assertFalse(StubServer.get().store().favourites().contains("P1001"));

        // A newly opened detail screen reads the state again and shows it off, and a click adds
        // P1001 back.
        Activity again = Shop.rowOf(Shop.categoryList(main), 1);
        assertEquals("收藏", text(again, R.id.product_favorite));
        Shop.click(again, R.id.product_favorite);
        assertEquals("已收藏", text(again, R.id.product_favorite));
        assertTrue(StubServer.get().store().favourites().contains("P1001"));
    }

    /** 配送至: province, city and district rows tapped by name; the area row then tells the stock there. */
    private static String deliverTo(Activity detail, String... names) throws Exception {
        Shop.click(detail, R.id.product_area_layout);
        ListView areas = (ListView) AppRun.find(detail.getWindow().getDecorView(), DrawerAddress.class)
                .findViewById(R.id.drawer_info_listview);
        // Each name is looked up in the drawer's current rows and its row is clicked. settle then
        // lets the next level's rows load before the next name is looked up.
        for (String name : names) {
            int i = Shop.rows(areas).indexOf(name);
            assertTrue(name + " in " + Shop.rows(areas), i >= 0);
            areas.getAdapter().getView(i, null, areas).performClick();
            AppRun.settle();
        }
        // Returns the area row's text: the district, two spaces, then the stock word.
        return text(detail, R.id.product_area_text);
    }

    @Test
    public void areaShowsWhetherTheChosenQuantityArrivesThere() throws Exception {
        Activity detail = detailFromRow(1);
        // At quantity 1 the Beijing district has stock. After five more ico_add clicks, making
        // quantity 6, the Shanghai district has none.
        assertEquals("朝阳区  有货", deliverTo(detail, "北京", "北京市", "朝阳区"));
        Shop.click(detail, R.id.product_spec_layout);
        for (int i = 0; i < 5; i++) {
            detail.findViewById(R.id.ico_add).performClick();
        }
        detail.findViewById(R.id.drawer_comfirm_btn).performClick();
        assertEquals("黄浦区  无货", deliverTo(detail, "上海", "上海市", "黄浦区"));
    }

    @Test
    public void areaShowsTheStockOfTheChosenSpec() throws Exception {
        Activity detail = detailFromRow(1);
        Shop.click(detail, R.id.product_spec_layout);
        for (int i = 0; i < 5; i++) {
            detail.findViewById(R.id.ico_add).performClick();
        }
        detail.findViewById(R.id.drawer_comfirm_btn).performClick();
        // For P1001 at quantity 6 the Shanghai district has no stock. Switching the spec to P1101
        // keeps quantity 6, shown as x6, and the area text changes to in stock without the area
        // being chosen again.
        assertEquals("黄浦区  无货", deliverTo(detail, "上海", "上海市", "黄浦区"));
        Shop.click(detail, R.id.product_spec_layout);
        ((RadioButton) AppRun.find(detail.getWindow().getDecorView(), DrawerCountView.class).findViewWithTag("P1101")).performClick();
        Shop.click(detail, R.id.drawer_comfirm_btn);
        assertEquals("已选: 拉菲传奇波尔多红葡萄酒 1.5L  x6", text(detail, R.id.product_spec_text));
        assertEquals("黄浦区  有货", text(detail, R.id.product_area_text));
    }
}
