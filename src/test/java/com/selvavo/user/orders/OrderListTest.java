/*
 * Exercises the order list opened from the Me tab. It covers the order and content of the rows,
 * pages of twenty loading as the end is reached, a reload after a cancel, a cancel from the detail
 * screen with a server-supplied reason, and the date filter screen. Each test signs in through
 * Orders.meTab. Server state is checked through Orders.order, which returns the order JSON the
 * stub server holds. pick drives the date picker that a tap on the filter's start or end field
 * opens.
 */
package com.selvavo.user.orders;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.OrderDetailActivity;
import com.selvavo.business.user.activity.OrderListSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void allOrdersNewestFirstWithStateAndButtons() throws Exception {
        Activity list = Orders.allOrders();
        List<String> rows = Orders.rows(list.findViewById(R.id.list_view));
        // The six seeded orders are shown newest first, so O0901 is at the top.
        assertEquals(6, rows.size());
        String[] ids = {"O0901", "O0902", "O0903", "O0904", "O0905", "O0906"};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(rows.get(i), rows.get(i).contains("订单号: " + ids[i]));
        }
        // An unpaid row ends with its product, its price, the amount paid and the cancel and pay
        // buttons. The 89.00 is the 79.00 item plus the 10.00 freight that the detail test shows.
        assertTrue(rows.get(0), rows.get(0).endsWith("待付款 干露红魔鬼赤霞珠红葡萄酒 Casillero del Diablo Cabernet ¥79.00 x1 实付金额: ¥ 89.00 取消订单 立即支付"));
        assertTrue(rows.get(2), rows.get(2).contains("待收货") && rows.get(2).endsWith("查看物流 确认收货"));
        assertTrue(rows.get(3), rows.get(3).contains("已完成 共 3 件") && rows.get(3).endsWith("再次购买"));
        assertTrue(rows.get(5), rows.get(5).contains("已取消") && rows.get(5).endsWith("再次购买"));
    }

    @Test
    public void pagesOfTwentyLoadAsTheListEndComesIntoView() throws Exception {
        Activity me = Orders.meTab();
        // The 19 added orders plus the 6 seeded ones make 25, more than one page of 20.
        Orders.olderOrders(19);
        Activity list = AppRun.tapAndOpen(me, me.findViewById(R.id.user_query_all_order));
        View listView = list.findViewById(R.id.list_view);
        assertEquals(20, Orders.rows(listView).size());
        AppRun.scrollToEnd((PullToRefreshAdapterViewBase<ListView>) listView);
        List<String> rows = Orders.rows(listView);
        // The second page brings the remaining 5. O8019, the last copy added, is given the
        // earliest hour of the added orders (23 - 19 = 04), so it sorts last.
        assertEquals(25, rows.size());
        assertTrue(rows.get(24), rows.get(24).contains("订单号: O8019"));
        AppRun.scrollToEnd((PullToRefreshAdapterViewBase<ListView>) listView);
        // Scrolling to the end again adds nothing, because all 25 are loaded.
        assertEquals(25, Orders.rows(listView).size());
    }

    @Test
    public void allPagesLoadAgainAfterACancelReloadsTheList() throws Exception {
        Activity me = Orders.meTab();
        Orders.olderOrders(19);
        Activity list = AppRun.tapAndOpen(me, me.findViewById(R.id.user_query_all_order));
        View listView = list.findViewById(R.id.list_view);
        AppRun.scrollToEnd((PullToRefreshAdapterViewBase<ListView>) listView);
        assertEquals(25, Orders.rows(listView).size());
        // Row 0 is the unpaid O0901, and btn_left is its cancel button.
        Orders.row(listView, 0).findViewById(R.id.btn_left).performClick();
        AppRun.settle();
        ListView reasons = AppRun.inWindows(R.id.cancle_order_pop_view);
        Orders.row(reasons, 0).findViewById(R.id.pop_question_item).performClick();
        AppRun.inWindows(R.id.pop_submit).performClick();
        AppRun.settle();
        // The cancel reloads the list from its first page, so only 20 rows show until the end is
        // reached again.
        assertEquals(20, Orders.rows(listView).size());
        AppRun.scrollToEnd((PullToRefreshAdapterViewBase<ListView>) listView);
        assertEquals(25, Orders.rows(listView).size());
    }

    @Test
    public void cancelFromDetailWithAReasonFromTheServer() throws Exception {
        Activity list = Orders.allOrders();
        View listView = list.findViewById(R.id.list_view);
        OrderDetailActivity detail = AppRun.tapAndOpen(list, Orders.row(listView, 0).findViewById(R.id.product_info_single));
        assertEquals("[订单详情, 订单号：O0901, 收货人：王小明 13800000000, 收货地址：北京北京市朝阳区建国路88号, 自营旗舰店, "
                + "干露红魔鬼赤霞珠红葡萄酒, Casillero del Diablo Cabernet, ¥79.00, x1, 发票类型：普通发票, 发票内容：酒水, 发票抬头：个人, 运费：¥ 10.00, "
                + "实付款：¥ 89.00, 取消订单, 立即支付]", AppRun.texts(detail.getWindow().getDecorView()).toString());

        detail.findViewById(R.id.order_cancel).performClick();
        AppRun.settle();
        ListView reasons = AppRun.inWindows(R.id.cancle_order_pop_view);
        // Submitting with no reason ticked shows a toast and leaves status_id at -1, the unpaid
        // value.
        AppRun.inWindows(R.id.pop_submit).performClick();
        assertEquals("选项不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Orders.order("O0901").get("status_id").getAsInt());

        CheckBox second = Orders.row(reasons, 1).findViewById(R.id.pop_question_item);
        assertEquals("信息填写错误", second.getText().toString());
        second.performClick();
        AppRun.inWindows(R.id.pop_submit).performClick();
        AppRun.settle();
        // A completed cancel sets status_id to -5 and stores the ticked reason's text as
        // cancel_reason.
        assertEquals(-5, Orders.order("O0901").get("status_id").getAsInt());
        assertEquals("信息填写错误", Orders.order("O0901").get("cancel_reason").getAsString());
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("再次购买"));
        // The list behind the detail screen also shows the row as cancelled.
        assertTrue(Orders.rows(listView).get(0), Orders.rows(listView).get(0).contains("已取消"));
    }

    @Test
    public void dateFilterByMonthsAndDays() throws Exception {
        Activity list = Orders.allOrders();
        OrderListSelectActivity filter = AppRun.tapAndOpen(list, list.findViewById(R.id.filter));
        View listView = filter.findViewById(R.id.list_view);
        // The filter opens with 4 orders. Checking the group's last radio button widens the range
        // to 5, and the extra row is O0905.
        assertEquals(4, Orders.rows(listView).size());

        Orders.check(filter.findViewById(R.id.rd_group), false);
        AppRun.settle();
        List<String> rows = Orders.rows(listView);
        assertEquals(5, rows.size());
        assertTrue(rows.get(4), rows.get(4).contains("O0905"));

        // a start after the end is refused, and the list stays
        Calendar later = Calendar.getInstance();
        // The end is set to yesterday first, then the start to today, so the start comes after the
        // end.
        later.add(Calendar.DAY_OF_MONTH, -1);
        pick(filter, R.id.end, later);
        later.add(Calendar.DAY_OF_MONTH, 1);
        pick(filter, R.id.start, later);
        assertEquals("起始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());
        // The refused start leaves the filtered rows unchanged.
        assertEquals(5, Orders.rows(listView).size());

        // two dates: 6 to 15 days ago holds O0903 only
        Calendar from = Calendar.getInstance();
        // Start 15 days ago and end 6 days ago: of the seeded orders, only O0903 falls in this
        // window.
        from.add(Calendar.DAY_OF_MONTH, -15);
        pick(filter, R.id.start, from);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, -6);
        pick(filter, R.id.end, to);
        rows = Orders.rows(listView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("O0903"));

        // an end after today is refused
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Runs only when tomorrow is in the same year as the end date already picked; on the last
        // day of a year this step is skipped.
        if (tomorrow.get(Calendar.YEAR) == to.get(Calendar.YEAR)) {
            pick(filter, R.id.end, tomorrow);
            assertEquals("最晚只能查询到当天的订单", ShadowToast.getTextOfLatestToast());
            assertEquals(1, Orders.rows(listView).size());
        }
    }

    @Test
    public void cancelFromAFilteredRow() throws Exception {
        Activity list = Orders.allOrders();
        OrderListSelectActivity filter = AppRun.tapAndOpen(list, list.findViewById(R.id.filter));
        // Row 1 of the filtered list is O0902, as the server checks below confirm.
        Orders.row(filter.findViewById(R.id.list_view), 1).findViewById(R.id.btn_left).performClick();
        AppRun.settle();
        ListView reasons = AppRun.inWindows(R.id.cancle_order_pop_view);
        Orders.row(reasons, 0).findViewById(R.id.pop_question_item).performClick();
        AppRun.inWindows(R.id.pop_submit).performClick();
        AppRun.settle();
        assertEquals(-5, Orders.order("O0902").get("status_id").getAsInt());
        // The first reason in the popup is the one stored for the order.
        assertEquals("不想买了", Orders.order("O0902").get("cancel_reason").getAsString());
    }

    /**
     * Taps the start or end field, sets the date on the newest dialog and confirms it.
     * Calendar.MONTH and updateDate both count months from 0, so the month passes through
     * unchanged.
     */
    private static void pick(Activity filter, int side, Calendar day) throws Exception {
        filter.findViewById(side).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
    }
}
