/*
 * Checks the Me tab's unpaid and unreceived screens and the order detail screen. It covers paying
 * two unpaid orders together, opening and cancelling a row, tracking and confirming receipt,
 * delaying receipt, and buy again refilling the cart. Each test signs in through Orders.meTab and
 * checks the effects on the order JSON or the cart held in the stub server's store.
 */
package com.selvavo.user.orders;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.trade.activity.OnlinePayActivity;
import com.selvavo.business.user.activity.OrderDetailActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Unpaid and unreceived orders: pay several together, confirm or delay receipt, tracking, buy again. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

    @Test
    public void tickTwoUnpaidOrdersAndPayThemTogether() throws Exception {
        Activity me = Orders.meTab();
        Activity unpaid = AppRun.tapAndOpen(me, me.findViewById(R.id.payment));
        View list = unpaid.findViewById(R.id.list_view);
        // Two orders are unpaid: O0901 and O0902.
        assertEquals(2, Orders.rows(list).size());
        Orders.row(list, 0).findViewById(R.id.check_box).performClick();
        Orders.row(list, 1).findViewById(R.id.check_box).performClick();
        // Ticking both adds their totals: O0901's 89.00 plus O0902's 198.00 gives 287.00.
        assertEquals("合计：¥ 287.00", AppRun.text(unpaid, R.id.payment_total));

        Activity pay = AppRun.tapAndOpen(unpaid, unpaid.findViewById(R.id.buy_together));
        assertEquals(OnlinePayActivity.class, pay.getClass());
        // The ticked orders' ids reach the pay screen in its bundle, joined by commas in list
        // order.
        assertEquals("O0901,O0902", pay.getIntent().getBundleExtra(OnlinePayActivity.BUNDLE_KEY)
                .getString(OnlinePayActivity.INTENT_ORDER_IDS));
        // the stand-in payment answers unpaid
        assertEquals(-1, Orders.order("O0901").get("status_id").getAsInt());

        // a row opens that order's detail
        OrderDetailActivity detail = AppRun.tapAndOpen(unpaid, Orders.row(list, 1).findViewById(R.id.dianpu_layout));
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("订单号：O0902"));

        // a row's cancel takes the order off the list
        Orders.row(list, 1).findViewById(R.id.btn_left).performClick();
        AppRun.settle();
        // Reason row 2 is ticked, so the submit goes through.
        Orders.row(AppRun.inWindows(R.id.cancle_order_pop_view), 2).findViewById(R.id.pop_question_item).performClick();
        AppRun.inWindows(R.id.pop_submit).performClick();
        AppRun.settle();
        assertEquals(-5, Orders.order("O0902").get("status_id").getAsInt());
        // The cancelled order leaves the unpaid list, so one row remains.
        assertEquals(1, Orders.rows(list).size());
    }

    @Test
    public void confirmReceiptOfAnUnreceivedOrder() throws Exception {
        Activity me = Orders.meTab();
        Activity unreceived = AppRun.tapAndOpen(me, me.findViewById(R.id.received));
        View list = unreceived.findViewById(R.id.list_view);
        List<String> rows = Orders.rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("O0903") && rows.get(0).endsWith("查看物流 确认收货"));

        Activity track = AppRun.tapAndOpen(unreceived, Orders.row(list, 0).findViewById(R.id.wuliu));
        List<String> shown = AppRun.texts(track.getWindow().getDecorView());
        // On the tracking screen, texts 1 to 3 are the carrier, the waybill and the latest state,
        // and text 5 is the first tracking entry.
        assertEquals("[示例快递, 运单号：SF0903, 商家已发货]", shown.subList(1, 4).toString());
        assertEquals("订单已提交", shown.get(5));

        Orders.row(list, 0).findViewById(R.id.receive_goods).performClick();
        AppRun.inWindows(R.id.dialog_confirm).performClick();
        AppRun.settle();
        // Confirming receipt sets status_id to -4, and the order leaves the unreceived list.
        assertEquals(-4, Orders.order("O0903").get("status_id").getAsInt());
        assertEquals(0, Orders.rows(list).size());
    }

    @Test
    public void delayReceiptFromTheDetailOnce() throws Exception {
        Activity list = Orders.allOrders();
        // Row 2 of all orders is O0903, the order awaiting receipt.
        OrderDetailActivity detail = AppRun.tapAndOpen(list, Orders.row(list.findViewById(R.id.list_view), 2).findViewById(R.id.product_info_single));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delay_btn).getVisibility());
        detail.findViewById(R.id.delay_btn).performClick();
        AppRun.inWindows(R.id.dialog_confirm).performClick();
        AppRun.settle();
        // The delay adds 3 days and sets status_id to -3, and the button is hidden afterwards.
        assertEquals(3, Orders.order("O0903").get("delay_days").getAsInt());
        assertEquals(-3, Orders.order("O0903").get("status_id").getAsInt());
        assertEquals(View.GONE, detail.findViewById(R.id.delay_btn).getVisibility());
    }

    @Test
    public void buyAgainPutsTheLinesBackInTheCart() throws Exception {
        Activity me = Orders.meTab();
        Activity list = AppRun.tapAndOpen(me, me.findViewById(R.id.user_query_all_order));
        // Row 3 is O0904, the finished order with 3 items.
        OrderDetailActivity detail = AppRun.tapAndOpen(list, Orders.row(list.findViewById(R.id.list_view), 3).findViewById(R.id.dianpu_layout));
        detail.findViewById(R.id.again_buy).performClick();
        AppRun.settle();
        Map<String, Integer> cart = StubServer.get().store().userCart();
        // Those 3 items come back as one P1001 and two P1002.
        assertEquals(Integer.valueOf(1), cart.get("P1001"));
        assertEquals(Integer.valueOf(2), cart.get("P1002"));
        assertTrue(detail.isFinishing());
        AppRun.later(100);
        // After a short wait, the main screen shows tab 3 once the detail screen has finished.
        assertEquals(3, ((TabHost) me.findViewById(R.id.tab_main)).getCurrentTab());

        // from a row of the list too
        AppRun.tab(me, 4);
        list = AppRun.tapAndOpen(me, me.findViewById(R.id.user_query_all_order));
        // Row 4's buy-again button does the same from the list and adds P1005.
        Orders.row(list.findViewById(R.id.list_view), 4).findViewById(R.id.buy_again).performClick();
        AppRun.settle();
        assertEquals(Integer.valueOf(1), StubServer.get().store().userCart().get("P1005"));
    }
}
