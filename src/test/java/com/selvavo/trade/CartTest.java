/*
 * Robolectric tests of the cart tab: adding from a product page, ticking lines, shops and all,
 * changing quantities against stock, deleting, choosing a promotion gift and adding from the
 * promotion's product list. Each test resets with Trade.fresh, launches and puts lines in through
 * Trade.seed, which goes through ShoppingCart.addToCart and then settles. It then opens the cart
 * tab and finds rows by their text with Trade.row. The private tap helper pairs each click with a
 * settle and a new layout, so totals and rows read afterwards reflect the server's answer.
 */
package com.selvavo.trade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.trade.activity.CoudanActivity;
import com.selvavo.business.trade.activity.ShoppingcartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.selvavo.trade.Trade.row;
import static com.selvavo.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void fresh() throws Exception {
        // Runs before every test so the seeded server state and the cart start the same way each
        // time.
        Trade.fresh();
    }

    /** Taps the view in the cart and waits for the server: the main activity, laid out again. */
    private static View tap(Activity main, View view) throws Exception {
        // The click comes first, then the settle for the server's reply, then the layout that
        // binds the refreshed rows, in that order. Reading a row before the layout would give the
        // old row.
        view.performClick();
        AppRun.settle();
        // Callers read totals and rows from the returned view, or find rows again, instead of
        // reusing rows found before the tap.
        return AppRun.layout(main, 3000);
    }

    @Test
    public void addFromProductDetailCountsOnBadgesAndShowsInCart() throws Exception {
        Activity main = AppRun.launch();
        Activity detail = Trade.openDetail(main);
        detail.findViewById(R.id.product_add_cart).performClick();
        AppRun.settle();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The badge on the detail screen and the badge on the main tab bar both count the one
        // added unit.
        assertEquals("1", text(detail, R.id.view_count));
        assertEquals("1", text(main, R.id.cart_count));

        ShoppingcartActivity cart = Trade.tap(detail, R.id.btn_compare_price, ShoppingcartActivity.class);
        // The cart opened from the detail screen hosts its fragment under the tag "shop_cart", not
        // the tab's tag, so rows are searched in that fragment's view.
        View line = row(cart.getSupportFragmentManager().findFragmentByTag("shop_cart").getView(), R.id.cart_list, "拉菲传奇波尔多红葡萄酒");
        assertEquals("1", text(line, R.id.tv_ss_pro_count));
        assertEquals("￥198.00", text(cart, R.id.tv_sc_total_price));
    }

    @Test
    public void ticksOfLineShopAndAllGoToServerAndTotalFollows() throws Exception {
        Activity main = AppRun.launch();
        Trade.seed(main, "P1001", 2);
        Trade.seed(main, "P1005", 1);
        View root = Trade.cartTab(main);
        // Seed check: 2 Lafite plus 1 whisky make ￥694.00. Unticking Lafite below leaves ￥298.00,
        // so the Lafite line is 2 × 198 = 396 and the whisky line is 298.
        assertEquals("￥694.00", text(root, R.id.tv_sc_total_price));

        View line = row(root, R.id.cart_list, "拉菲传奇波尔多红葡萄酒");
        assertEquals("￥298.00", text(tap(main, line.findViewById(R.id.child_checkbox)), R.id.tv_sc_total_price));
        View shop = row(root, R.id.cart_list, "波尔多酒庄专卖店");
        // The shop's own tick clears the ticked line that remains, which brings the total to
        // ￥0.00. Select-all then restores the full ￥694.00.
        assertEquals("￥0.00", text(tap(main, shop.findViewById(R.id.check_group)), R.id.tv_sc_total_price));
        assertEquals("￥694.00", text(tap(main, root.findViewById(R.id.select_all1)), R.id.tv_sc_total_price));
    }

    @Test
    public void quantityChangesStayWithinStock() throws Exception {
        Activity main = AppRun.launch();
        Trade.seed(main, "P1005", 2);
        View root = Trade.cartTab(main);
        String whisky = "格兰菲迪12年单一麦芽威士忌";
        // The row is found again in the view returned by tap, because the row from before the tap
        // shows the old count.
        View line = row(tap(main, row(root, R.id.cart_list, whisky).findViewById(R.id.ico_add)), R.id.cart_list, whisky);
        assertEquals("3", text(line, R.id.tv_ss_pro_count));
        // 3 whiskies × 298 = ￥894.00.
        assertEquals("￥894.00", text(root, R.id.tv_sc_total_price));

        // A fourth unit is refused with the stock toast, and the count stays at 3.
        View cart = tap(main, line.findViewById(R.id.ico_add));
        assertEquals("商品数量不足!", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(row(cart, R.id.cart_list, whisky), R.id.tv_ss_pro_count));

        cart = tap(main, row(root, R.id.cart_list, whisky).findViewById(R.id.ico_minus));
        assertEquals("2", text(row(cart, R.id.cart_list, whisky), R.id.tv_ss_pro_count));
        // One line of quantity 2 shows "2" on the badge, so the badge counts units, not lines.
        assertEquals("2", text(main, R.id.cart_count));
    }

    @Test
    public void editModeDeletesTheTickedLines() throws Exception {
        Activity main = AppRun.launch();
        Trade.seed(main, "P1001", 1);
        Trade.seed(main, "P1005", 1);
        View root = Trade.cartTab(main);
        // title_right switches the cart to edit mode, and its right_text then reads 完成.
        root.findViewById(R.id.title_right).performClick();
        AppRun.layout(main, 3000);
        assertEquals("完成", text(root, R.id.right_text));
        // Delete with nothing ticked in edit mode is refused with a toast and removes nothing.
        root.findViewById(R.id.btn_delete).performClick();
        assertEquals("至少选择一个删除商品", ShadowToast.getTextOfLatestToast());

        // This is a plain click with no settle, so only the tick changes before delete is pressed.
        row(root, R.id.cart_list, "拉菲传奇波尔多红葡萄酒").findViewById(R.id.child_checkbox).performClick();
        assertFalse(AppRun.texts(tap(main, root.findViewById(R.id.btn_delete))).contains("拉菲传奇波尔多红葡萄酒"));
        assertTrue(AppRun.texts(root).contains("格兰菲迪12年单一麦芽威士忌"));
        // Only the whisky remains, so the badge shows 1.
        assertEquals("1", text(main, R.id.cart_count));
    }

    @Test
    public void longPressDeletesOneLineAndTapOpensItsProduct() throws Exception {
        Activity main = AppRun.launch();
        Trade.seed(main, "P1001", 1);
        View root = Trade.cartTab(main);
        // A plain click on the line's content opens the product with its pid passed as INTENT_PID.
        row(root, R.id.cart_list, "拉菲传奇波尔多红葡萄酒").findViewById(R.id.content_lly).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("P1001", open.getStringExtra(ProductDetailActivity.INTENT_PID));

        row(root, R.id.cart_list, "拉菲传奇波尔多红葡萄酒").findViewById(R.id.content_lly).performLongClick();
        // The long click raises a confirm dialog, and its left_btn carries out the delete.
        // Afterwards the empty view shows and the badge text is empty rather than "0".
        tap(main, ShadowDialog.getLatestDialog().findViewById(R.id.left_btn));
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_lly).getVisibility());
        assertEquals("", text(main, R.id.cart_count));
    }

    @Test
    public void giftOfAReachedPromotionIsChosenOnTheServer() throws Exception {
        Activity main = AppRun.launch();
        Trade.seed(main, "P1004", 1);
        View root = Trade.cartTab(main);
        // The promotion header is the cart row that contains "满赠". One P1004 already reaches its
        // threshold.
        View header = row(root, R.id.cart_list, "满赠");
        assertEquals("已满300元,可领取赠品", text(header, R.id.cuxiao_text));
        header.findViewById(R.id.choose_gift).performClick();
        // The gift picker is a PopupWindow, read as the application's latest popup. It is laid out
        // at 800 so the gift grid's cells exist to be tapped.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        AppRun.layout(content, 800);
        row(content, R.id.gift_gv, "干露红魔鬼赤霞珠红葡萄酒").performClick();
        // One gift is allowed here: 1 chosen and 0 left.
        assertEquals("已选择1件,还可选择0件", text(content, R.id.text_count));
        // Confirming sends the choice to the server and closes the popup. The chosen gift then
        // appears as its own cart row tagged 满赠, and the header's button changes to 重选赠品.
        root = tap(main, content.findViewById(R.id.confirm));
        assertFalse(popup.isShowing());
        assertTrue(AppRun.texts(row(root, R.id.cart_list, "干露红魔鬼赤霞珠红葡萄酒")).contains("满赠"));
        assertEquals("重选赠品", text(row(root, R.id.cart_list, "满赠"), R.id.choose_gift));
    }

    @Test
    public void promotionRowOpensCoudanWhoseProductGoesIntoTheCart() throws Exception {
        Activity main = AppRun.launch();
        Trade.seed(main, "P1006", 1);
        View root = Trade.cartTab(main);
        row(root, R.id.cart_list, "换购").performClick();
        // Tapping the 换购 row opens CoudanActivity for that promotion, and its header repeats the
        // promotion's rule.
        CoudanActivity coudan = AppRun.open(main, CoudanActivity.class);
        assertEquals("以下商品: 满399元,可换购商品", text(coudan, R.id.cuxiao_text));
        ListView list = (ListView) AppRun.layout(coudan, 3000).findViewById(R.id.product_list_view);
        assertEquals(1, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.add_shopping_cart).performClick();
        AppRun.settle();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The seeded unit plus the one added from the list make 2 on the badge.
        assertEquals("2", text(main, R.id.cart_count));
    }
}
