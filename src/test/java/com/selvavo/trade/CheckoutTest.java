/*
 * End-to-end Robolectric tests of checkout and what reaches the order. Most tests start from
 * Trade.checkout, which resets state, seeds pid/quantity pairs, presses 去结算 and logs in. Others
 * start from a signed-in main activity and reach checkout through the cart or a pickup card.
 * Pickers are opened with Trade.tap and return through Trade.back, which hands their result to the
 * checkout and lays it out again. Amounts are read first from the checkout's views and then from
 * the StubServer store, where orders().get(0) is the order placed in the test. status_id is -1 for
 * orders sent to online payment, including after a failed payment, and -2 for orders that go
 * straight to the success page.
 */
package com.selvavo.trade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.trade.activity.BalanceActivity;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.business.trade.activity.CouponActivity;
import com.selvavo.business.trade.activity.GiftCardActivity;
import com.selvavo.business.trade.activity.InvoiceActivity;
import com.selvavo.business.trade.activity.PaymentActivity;
import com.selvavo.business.trade.activity.PointActivity;
import com.selvavo.business.trade.activity.ShoppingListActivity;
import com.selvavo.business.trade.activity.OnlinePayActivity;
import com.selvavo.business.trade.activity.SuccessedActivity;
import com.selvavo.business.user.activity.AddressListActivity;
import com.selvavo.business.user.activity.OrderListActivity;
import com.selvavo.business.user.activity.PickUpActivity;
import com.selvavo.business.user.activity.UnpaidActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.selvavo.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void checkoutLoadsAddressShippingAndVipCardThenOrderGoesToTheCashier() throws Exception {
        // 3 × 198 = ¥ 594.00 in goods.
        CheckOutActivity checkout = Trade.checkout("P1001", "3");
        List<String> texts = AppRun.texts(checkout.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("收货人：王小明 13800000000"));
        assertTrue(texts.toString(), texts.contains("收货地址：北京市朝阳区建国路88号"));
        assertEquals("¥ 594.00", text(checkout, R.id.tv_settle_price));
        assertEquals("¥ 0.00", text(checkout, R.id.tv_settle_yunfei));
        assertEquals("-¥ 500.00", text(checkout, R.id.tv_settle_vip));
        // 594.00 + 0.00 shipping − 500.00 VIP card = 94.00 due. This field has no currency sign.
        assertEquals("94.00", text(checkout, R.id.checkout_total_price));

        // 94.00 is still due, so buying leads to the cashier screen rather than the result page.
        OnlinePayActivity pay = Trade.tap(checkout, R.id.checkout_buy, OnlinePayActivity.class);
        JsonObject order = StubServer.get().store().orders().get(0);
        // order_amount keeps the goods total, and on_amount is the part still due online.
        assertEquals("594.00", order.get("order_amount").getAsString());
        assertEquals("94.00", order.get("on_amount").getAsString());
        assertEquals(-1, order.get("status_id").getAsInt());
        // Placing the order empties the user's cart in the store.
        assertTrue(StubServer.get().store().userCart().isEmpty());
    }

    @Test
    public void unpaidPaymentShowsTheFailedPageAndTheOrderStaysUnpaid() throws Exception {
        CheckOutActivity checkout = Trade.checkout("P1001", "3");
        OnlinePayActivity pay = Trade.tap(checkout, R.id.checkout_buy, OnlinePayActivity.class);
        // The WeChat choice stops at a toast and opens no result screen.
        pay.findViewById(R.id.weixin_btn).performClick();
        pay.findViewById(R.id.pay_button).performClick();
        AppRun.settle();
        assertEquals("微信客户端未安装，请确认", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.alipay_btn).performClick();
        pay.findViewById(R.id.pay_button).performClick();
        AppRun.settle();
        // Two settles around a short sleep give the Alipay result time to arrive before the result
        // screen is opened.
        Thread.sleep(200);
        AppRun.settle();
        SuccessedActivity result = Trade.next(pay, SuccessedActivity.class);
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).toString(),
                AppRun.texts(result.getWindow().getDecorView()).contains("付款失败"));
        // A failed payment leaves status_id at -1.
        assertEquals(-1, StubServer.get().store().orders().get(0).get("status_id").getAsInt());

        // the failed page leads to the unpaid orders, the new one among them
        UnpaidActivity unpaid = Trade.tap(result, R.id.go_to_order, UnpaidActivity.class);
        // The unpaid list is checked against the order id that the store assigned.
        String id = StubServer.get().store().orders().get(0).get("order_id").getAsString();
        assertTrue(AppRun.texts(unpaid.getWindow().getDecorView()).toString().contains(id));
    }

    @Test
    public void amountDueFollowsCouponPointsBalanceAndGiftCard() throws Exception {
        CheckOutActivity checkout = Trade.checkout("P1001", "3");
        CouponActivity coupons = Trade.tap(checkout, R.id.checkout_coupon_layout, CouponActivity.class);
        View coupon = Trade.row(coupons.getWindow().getDecorView(), android.R.id.list, "满199元可用");
        ListView list = (ListView) coupon.getParent();
        // The coupon row is found by its rule text and clicked at its own position in its list,
        // then confirmed with gift_use.
        list.performItemClick(coupon, list.getPositionForView(coupon), 0);
        coupons.findViewById(R.id.gift_use).performClick();
        Trade.back(checkout, coupons);
        // 94.00 − 20.00 coupon = 74.00.
        assertEquals("74.00", text(checkout, R.id.checkout_total_price));

        PointActivity points = Trade.tap(checkout, R.id.checkout_credit, PointActivity.class);
        ((EditText) points.findViewById(R.id.edit_point)).setText("500");
        points.findViewById(R.id.gift_use).performClick();
        Trade.back(checkout, points);
        // 500 points take 5.00 off, 74.00 → 69.00.
        assertEquals("69.00", text(checkout, R.id.checkout_total_price));

        BalanceActivity balance = Trade.tap(checkout, R.id.checkout_balance_layout, BalanceActivity.class);
        ((EditText) balance.findViewById(R.id.edit_balance)).setText("9");
        balance.findViewById(R.id.use_balance).performClick();
        Trade.back(checkout, balance);
        // 9 of balance, 69.00 → 60.00.
        assertEquals("60.00", text(checkout, R.id.checkout_total_price));

        GiftCardActivity cards = Trade.tap(checkout, R.id.checkout_gift, GiftCardActivity.class);
        ListView cardList = (ListView) cards.findViewById(R.id.list_view);
        // Tapping the first card row picks it, and it covers the remaining 60.00, leaving 0.00.
        cardList.performItemClick(cardList.getChildAt(0), 0, 0);
        cards.findViewById(R.id.gift_use).performClick();
        Trade.back(checkout, cards);
        assertEquals("0.00", text(checkout, R.id.checkout_total_price));

        // Nothing is due, so buying goes straight to the success page without the cashier, and the
        // order gets status_id -2.
        SuccessedActivity done = Trade.tap(checkout, R.id.checkout_buy, SuccessedActivity.class);
        assertTrue(AppRun.texts(done.getWindow().getDecorView()).contains("付款成功"));
        JsonObject order = StubServer.get().store().orders().get(0);
        assertEquals("0.00", order.get("on_amount").getAsString());
        assertEquals(-2, order.get("status_id").getAsInt());
        // The user's points in the store read 1200 after the 500 were spent.
        assertEquals("1200", StubServer.get().store().user("point"));
    }

    @Test
    public void addressChoiceCashOnDeliveryDeliveryTimeAndInvoiceReachTheOrder() throws Exception {
        CheckOutActivity checkout = Trade.checkout("P1001", "3");
        AddressListActivity addresses = Trade.tap(checkout, R.id.checkout_address_layout, AddressListActivity.class);
        ListView rows = (ListView) addresses.findViewById(R.id.harvest_address_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Trade.back(checkout, addresses);
        // Picking the first address keeps the total at 94.00.
        assertEquals("94.00", text(checkout, R.id.checkout_total_price));
        assertTrue(AppRun.texts(checkout.getWindow().getDecorView()).contains("收货地址：北京市朝阳区建国路88号"));
        // the coupons are asked for again with the address, and counted once
        assertEquals("1张可用", text(checkout, R.id.coupon_useable_count));

        PaymentActivity payment = Trade.tap(checkout, R.id.payment_layout, PaymentActivity.class);
        payment.findViewById(R.id.payment_cash).performClick();
        payment.findViewById(R.id.time_holiday).performClick();
        // Cash on delivery and the holiday time option are confirmed together. The checkout then
        // shows 货到付款 and 只工作日送货.
        payment.findViewById(R.id.btn_confirm).performClick();
        Trade.back(checkout, payment);
        List<String> texts = AppRun.texts(checkout.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("货到付款") && texts.contains("只工作日送货"));

        InvoiceActivity invoice = Trade.tap(checkout, R.id.invoice_layout, InvoiceActivity.class);
        ((ViewGroup) invoice.findViewById(R.id.invoice_type_layout)).getChildAt(1).performClick();
        invoice.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择发票分类", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) invoice.findViewById(R.id.invoice_detail_layout)).getChildAt(0).performClick();
        ((EditText) invoice.findViewById(R.id.et_title)).setText("示例公司");
        invoice.findViewById(R.id.btn_confirm).performClick();
        Trade.back(checkout, invoice);
        texts = AppRun.texts(checkout.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("普通发票") && texts.contains("示例公司"));

        SuccessedActivity done = Trade.tap(checkout, R.id.checkout_buy, SuccessedActivity.class);
        // After a cash-on-delivery order the success page offers go_to_order.
        assertEquals(View.VISIBLE, done.findViewById(R.id.go_to_order).getVisibility());
        JsonObject order = StubServer.get().store().orders().get(0);
        assertEquals("COD", order.get("payment_method_id").getAsString());
        assertEquals(-2, order.get("status_id").getAsInt());
        // The chosen delivery time reaches the order as shipping_method_id and shipping_option,
        // both "2".
        assertEquals("2", order.get("shipping_method_id").getAsString());
        assertEquals("2", order.get("shipping_option").getAsString());

        // 查看订单, then the order: its detail shows the invoice it was placed with
        OrderListActivity orders = Trade.tap(done, R.id.go_to_order, OrderListActivity.class);
        String id = order.get("order_id").getAsString();
        // The order row is found by "订单号: " plus the id. Tapping its product area opens the
        // detail, which must show the invoice type and title.
        View row = Trade.row(orders.getWindow().getDecorView(), android.R.id.list, "订单号: " + id);
        texts = AppRun.texts(AppRun.tapAndOpen(orders, row.findViewById(R.id.product_info_single)).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("发票类型：普通发票") && texts.contains("发票抬头：示例公司"));
    }

    @Test
    public void invoiceCategoryIsKeptWhenTheTypeIsChosenAgain() throws Exception {
        CheckOutActivity checkout = Trade.checkout("P1001", "3");
        InvoiceActivity invoice = Trade.tap(checkout, R.id.invoice_layout, InvoiceActivity.class);
        ViewGroup types = (ViewGroup) invoice.findViewById(R.id.invoice_type_layout);
        types.getChildAt(1).performClick();
        ((ViewGroup) invoice.findViewById(R.id.invoice_detail_layout)).getChildAt(0).performClick();
        // Switching to type 0 and back to type 1 must keep the category picked before. Confirm
        // then succeeds and finishes the screen, and the latest toast serves as the failure
        // message.
        types.getChildAt(0).performClick();
        types.getChildAt(1).performClick();
        ((EditText) invoice.findViewById(R.id.et_title)).setText("示例公司");
        invoice.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), invoice.isFinishing());
    }

    @Test
    public void undeliverableProductIsNamedAndLeadsBackToTheCart() throws Exception {
        // P1003 cannot be delivered to the address. All shown dialogs are scanned for a message
        // containing "不支持配送到", and every message is collected into seen so a failure lists them.
        // Dialogs that are not AlertDialogs add "null".
        CheckOutActivity checkout = Trade.checkout("P1001", "1", "P1003", "1");
        AlertDialog dialog = null;
        StringBuilder seen = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            CharSequence m = d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage() : null;
            seen.append(m).append(" | ");
            if (m != null && m.toString().contains("不支持配送到")) {
                dialog = (AlertDialog) d;
            }
        }
        // The message names the product and the district it cannot reach.
        assertTrue(seen.toString(), dialog != null && seen.toString().contains("露森雷司令白葡萄酒、不支持配送到朝阳区"));
        // The order count before buying. It must be unchanged after the dialog's positive button
        // sends the user back.
        int orders = StubServer.get().store().orders().size();
        checkout.findViewById(R.id.checkout_buy).performClick();
        AppRun.settle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(checkout.isFinishing());
        assertEquals(orders, StubServer.get().store().orders().size());
        // Both lines stay in the cart.
        assertEquals(2, StubServer.get().store().userCart().size());
    }

    @Test
    public void shoppingListShowsEveryLineOfTheCheckout() throws Exception {
        CheckOutActivity checkout = Trade.checkout("P1001", "2", "P1005", "1");
        ShoppingListActivity list = Trade.tap(checkout, R.id.checkout_product_image_list, ShoppingListActivity.class);
        List<String> texts = AppRun.texts(list.getWindow().getDecorView());
        // 共3件 counts units, 2 + 1, not lines.
        assertTrue(texts.toString(), texts.contains("商品清单") && texts.contains("共3件"));
        assertTrue(texts.toString(), texts.contains("拉菲传奇波尔多红葡萄酒") && texts.contains("格兰菲迪12年单一麦芽威士忌"));
    }

    @Test
    public void chosenGiftIsOrderedWithItsProductAndBothLeaveTheCart() throws Exception {
        Activity main = Trade.signedIn();
        Trade.seed(main, "P1004", 1);
        View cart = Trade.cartTab(main);
        Trade.row(cart, R.id.cart_list, "满赠").findViewById(R.id.choose_gift).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRun.layout(popup, 800);
        Trade.row(popup, R.id.gift_gv, "干露红魔鬼赤霞珠红葡萄酒").performClick();
        popup.findViewById(R.id.confirm).performClick();
        AppRun.settle();
        AppRun.layout(main, 3000);
        // Already signed in, so 去结算 opens checkout directly without a login step.
        cart.findViewById(R.id.btn_buy).performClick();
        CheckOutActivity checkout = Trade.next(main, CheckOutActivity.class);
        // The chosen gift counts as a unit, so one product plus its gift make 共2件.
        assertEquals("共2件", text(checkout, R.id.product_count));

        Trade.tap(checkout, R.id.checkout_buy, SuccessedActivity.class);
        // The gift is the order's second product: P1002, marked is_gift "1" and priced 0.00. It
        // leaves the cart with its product.
        JsonObject gift = StubServer.get().store().orders().get(0).getAsJsonArray("products").get(1).getAsJsonObject();
        assertEquals("P1002", gift.get("pid").getAsString());
        assertEquals("1", gift.get("is_gift").getAsString());
        assertEquals("0.00", gift.get("final_price").getAsString());
        assertTrue(StubServer.get().store().userCart().toString(), StubServer.get().store().userCart().isEmpty());
    }

    @Test
    public void balanceAndPointPickersRefuseMoreThanTheAccountHolds() throws Exception {
        CheckOutActivity checkout = Trade.checkout("P1001", "3");
        BalanceActivity balance = Trade.tap(checkout, R.id.checkout_balance_layout, BalanceActivity.class);
        // An empty amount is refused first.
        balance.findViewById(R.id.use_balance).performClick();
        assertEquals("请输入使用余额数量", ShadowToast.getTextOfLatestToast());
        ((EditText) balance.findViewById(R.id.edit_balance)).setText("50.01");
        balance.findViewById(R.id.use_balance).performClick();
        // 50.01 exceeds the balance and is refused, while 50 is accepted: 94.00 − 50.00 = 44.00.
        assertEquals("您的余额不足，请充值", ShadowToast.getTextOfLatestToast());
        ((EditText) balance.findViewById(R.id.edit_balance)).setText("50");
        balance.findViewById(R.id.use_balance).performClick();
        Trade.back(checkout, balance);
        assertEquals("44.00", text(checkout, R.id.checkout_total_price));

        PointActivity points = Trade.tap(checkout, R.id.checkout_credit, PointActivity.class);
        ((EditText) points.findViewById(R.id.edit_point)).setText("4401");
        points.findViewById(R.id.gift_use).performClick();
        // An amount above the cap is refused with a toast naming 1200, and the picker stays open.
        assertEquals("本次最多可使用积分1200个", ShadowToast.getTextOfLatestToast());
        assertTrue(!points.isFinishing());
    }

    @Test
    public void pickupCardCheckoutPaysWithTheCard() throws Exception {
        Activity main = Trade.signedIn();
        ListView options = (ListView) main.findViewById(R.id.user_fuction_list);
        // Function-list position 3 opens the pickup cards. use_card goes straight to a checkout
        // for that card.
        options.performItemClick(options.getChildAt(3), 3, 0);
        PickUpActivity cards = Trade.next(main, PickUpActivity.class);
        CheckOutActivity checkout = Trade.tap(cards, R.id.use_card, CheckOutActivity.class);
        checkout.findViewById(R.id.checkout_coupon_layout).performClick();
        // Coupons are refused for pickup-card goods, and the card leaves 0.00 due.
        assertEquals("提货卡商品不能使用优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", text(checkout, R.id.checkout_total_price));

        Trade.tap(checkout, R.id.checkout_buy, SuccessedActivity.class);
        JsonObject order = StubServer.get().store().orders().get(0);
        // The order records the card in delivery_no, and nothing is due online.
        assertEquals("TH0001", order.get("delivery_no").getAsString());
        assertEquals("0.00", order.get("on_amount").getAsString());
    }
}
