package com.selvavo.user.orders;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.RefundActivity;
import com.selvavo.business.user.activity.RefundDetailsActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Return part of an order, follow it in the returns list and its detail, and enter the return shipment. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest {

    @Test
    public void returnOneOfTwoBottlesThenEnterTheShipment() throws Exception {
        Activity me = Orders.meTab();
        Activity list = AppRun.tapAndOpen(me, me.findViewById(R.id.user_query_all_order));
        // Orders.row skips the list's header rows, so index 3 is the fourth order.
        Activity detail = AppRun.tapAndOpen(list, Orders.row(list.findViewById(R.id.list_view), 3).findViewById(R.id.dianpu_layout));
        RefundActivity refund = AppRun.tapAndOpen(detail, detail.findViewById(R.id.refund_btn));

        Activity lines = AppRun.tapAndOpen(refund, refund.findViewById(R.id.return_goods));
        ListView items = lines.findViewById(R.id.list_view);
        // Confirming before any line is ticked must be refused with a toast.
        lines.findViewById(R.id.setting_ok).performClick();
        assertEquals("请选择退货商品", ShadowToast.getTextOfLatestToast());
        // The row is looked up again after each tap so each check reads it as the list shows it
        // now.
        View second = Orders.row(items, 1);
        assertTrue(AppRun.texts(second).toString(), AppRun.texts(second).contains("干露红魔鬼赤霞珠红葡萄酒"));
        second.findViewById(R.id.check_child).performClick();
        // The minus button brings the ticked line's count down to 1, which the next line checks.
        Orders.row(items, 1).findViewById(R.id.ico_minus).performClick();
        assertEquals("1", ((android.widget.TextView) Orders.row(items, 1).findViewById(R.id.tv_ss_pro_count)).getText().toString());
        lines.findViewById(R.id.setting_ok).performClick();
        AppRun.settle();
        assertTrue(lines.isFinishing());
        // Confirming finishes the item list and hands the chosen lines back, and the refund screen
        // shows their amount.
        assertEquals("退款金额: ¥ 79.00", AppRun.text(refund, R.id.return_price));

        // Submitting with no reason chosen is refused first.
        refund.findViewById(R.id.submit_order).performClick();
        assertEquals("请选择退货退款原因", ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.reason).performClick();
        ListView reasons = AppRun.find(AppRun.newestWindow(), ListView.class);
        // Picks the first reason in the popup list; the detail screen later expects 商品质量问题 among
        // its texts.
        reasons.performItemClick(Orders.row(reasons, 0), 0, 0);
        ((EditText) refund.findViewById(R.id.refund_reason)).setText("多买了一瓶，原封未开，申请退回。");
        refund.findViewById(R.id.submit_order).performClick();
        AppRun.later(10);
        assertTrue(refund.isFinishing());
        // Login.fresh in meTab reset the server, so the first stored refund is the one just
        // submitted.
        JsonObject rs = StubServer.get().store().refunds().get(0);
        assertEquals("退货退款", rs.get("returnTypeName").getAsString());
        assertEquals("79.00", rs.get("rs_order_amount").getAsString());
        assertEquals(1, rs.getAsJsonArray("itemList").size());
        assertEquals("P1002", rs.getAsJsonArray("itemList").get(0).getAsJsonObject().get("pid").getAsString());
        assertEquals("1", rs.getAsJsonArray("itemList").get(0).getAsJsonObject().get("quantity").getAsString());
        // Kept to find the return's number on its detail screen.
        String no = rs.get("rs_order_no").getAsString();

        // the returns list, the return's detail, and the shipment
        Activity returns = AppRun.tapAndOpen(me, me.findViewById(R.id.return_goods));
        View row = Orders.row(returns.findViewById(R.id.list_view), 0);
        List<String> shown = AppRun.texts(row);
        assertTrue(shown.toString(), shown.contains("申请通过") && shown.contains("填写物流"));
        RefundDetailsActivity rd = AppRun.tapAndOpen(returns, row.findViewById(R.id.dianpu_layout));
        List<String> details = AppRun.texts(rd.getWindow().getDecorView());
        // The first two texts are skipped; the next five give the status, the next step, the
        // amount and the return type in order.
        assertEquals("[申请通过, 填写物流单信息, 退款金额：, 79.00, 退货退款]", details.subList(2, 7).toString());
        assertTrue(details.toString(), details.contains(no) && details.contains("商品质量问题"));
        assertEquals(View.VISIBLE, rd.findViewById(R.id.fill_in_logistics).getVisibility());
        // The shipment form is opened from the returns list's row, not from the detail screen, so
        // its result goes back to the list.
        Activity ship = AppRun.tapAndOpen(returns, row.findViewById(R.id.fill_wuliu));
        ((EditText) ship.findViewById(R.id.ec_name)).setText("顺丰速运");
        ((android.widget.TextView) ship.findViewById(R.id.ec_number)).setText("SF1234567890");
        ship.findViewById(R.id.commit_btn).performClick();
        AppRun.settle();
        assertEquals("添加物流信息成功", ShadowToast.getTextOfLatestToast());
        // Handing the result back makes the list show the row's new state, checked below against
        // the row as it is now shown.
        AppRun.handBack(ship, returns);
        shown = AppRun.texts(Orders.row(returns.findViewById(R.id.list_view), 0));
        assertTrue(shown.toString(), shown.contains("准备入库") && !shown.contains("填写物流"));
        rs = StubServer.get().store().refunds().get(0);
        assertEquals("顺丰速运", rs.get("ec_name").getAsString());
        assertEquals("SF1234567890", rs.get("ec_no").getAsString());
    }

    @Test
    public void selectAllClearsLinesTickedByHand() throws Exception {
        Activity list = Orders.allOrders();
        Activity detail = AppRun.tapAndOpen(list, Orders.row(list.findViewById(R.id.list_view), 3).findViewById(R.id.dianpu_layout));
        RefundActivity refund = AppRun.tapAndOpen(detail, detail.findViewById(R.id.refund_btn));
        Activity lines = AppRun.tapAndOpen(refund, refund.findViewById(R.id.return_goods));
        ListView items = lines.findViewById(R.id.list_view);
        Orders.row(items, 0).findViewById(R.id.check_child).performClick();
        Orders.row(items, 1).findViewById(R.id.check_child).performClick();
        // Row 2 lies past the two item lines and holds the select-all box, which reads checked
        // once both lines are ticked by hand.
        CheckBox all = Orders.row(items, 2).findViewById(R.id.footer_check);
        assertTrue(all.isChecked());
        // Unticking select-all clears both lines, so confirming is refused again.
        all.performClick();
        assertFalse(all.isChecked());
        lines.findViewById(R.id.setting_ok).performClick();
        assertEquals("请选择退货商品", ShadowToast.getTextOfLatestToast());
    }

    /** Backing out of the item list after choosing 退货退款 leaves nothing to submit: no refund-only request goes out. */
    @Test
    public void returnGoodsCanBeSubmittedOnlyAfterTheItemListIsConfirmed() throws Exception {
        Activity list = Orders.allOrders();
        Activity detail = AppRun.tapAndOpen(list, Orders.row(list.findViewById(R.id.list_view), 3).findViewById(R.id.dianpu_layout));
        RefundActivity refund = AppRun.tapAndOpen(detail, detail.findViewById(R.id.refund_btn));
        // The submit button starts enabled.
        assertTrue(refund.findViewById(R.id.submit_order).isEnabled());
        // The item list is closed without confirming, and the button must then turn disabled.
        AppRun.tapAndOpen(refund, refund.findViewById(R.id.return_goods)).finish();
        assertFalse(refund.findViewById(R.id.submit_order).isEnabled());
    }
}
