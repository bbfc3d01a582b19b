package com.selvavo.trade;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.business.trade.activity.OnlinePayActivity;
import com.selvavo.business.trade.activity.SuccessedActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.selvavo.trade.Trade.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void checkoutLoadsAddressShippingAndVipCardThenOrderGoesToTheCashier() throws Exception {
        CheckOutActivity checkout = Trade.checkout("P1001", "3");
        List<String> texts = AppRun.texts(checkout.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("收货人：王小明 13800000000"));
        assertTrue(texts.toString(), texts.contains("收货地址：北京市朝阳区建国路88号"));
        assertEquals("¥ 594.00", text(checkout, R.id.tv_settle_price));
        assertEquals("¥ 0.00", text(checkout, R.id.tv_settle_yunfei));
        assertEquals("-¥ 500.00", text(checkout, R.id.tv_settle_vip));
        assertEquals("94.00", text(checkout, R.id.checkout_total_price));

        checkout.findViewById(R.id.checkout_buy).performClick();
        AppRun.settle();
        OnlinePayActivity pay = Trade.next(checkout, OnlinePayActivity.class);
        JsonObject order = StubServer.get().store().orders().get(0);
        assertEquals("594.00", order.get("order_amount").getAsString());
        assertEquals("94.00", order.get("on_amount").getAsString());
        assertEquals(-1, order.get("status_id").getAsInt());
        assertTrue(StubServer.get().store().userCart().isEmpty());
    }

    @Test
    public void onlinePaymentStandInsAnswerNotPaid() throws Exception {
        CheckOutActivity checkout = Trade.checkout("P1001", "3");
        checkout.findViewById(R.id.checkout_buy).performClick();
        AppRun.settle();
        OnlinePayActivity pay = Trade.next(checkout, OnlinePayActivity.class);
        pay.findViewById(R.id.weixin_btn).performClick();
        pay.findViewById(R.id.pay_button).performClick();
        AppRun.settle();
        assertEquals("微信客户端未安装，请确认", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.alipay_btn).performClick();
        pay.findViewById(R.id.pay_button).performClick();
        AppRun.settle();
        Thread.sleep(200);
        AppRun.settle();
        SuccessedActivity result = Trade.next(pay, SuccessedActivity.class);
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).toString(),
                AppRun.texts(result.getWindow().getDecorView()).contains("付款失败"));
        assertEquals(-1, StubServer.get().store().orders().get(0).get("status_id").getAsInt());
    }
}
