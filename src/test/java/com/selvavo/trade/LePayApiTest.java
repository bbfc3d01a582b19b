package com.selvavo.trade;

import android.app.Application;

import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.model.LePayTradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The LePay API (no screen calls it): both doPay forms reach the LePay stand-in, which reports not paid. */
@RunWith(RobolectricTestRunner.class)
public class LePayApiTest {

    @Test
    public void doPayReportsNotPaidToTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Boolean> paid = new ArrayList<>();
        LePay.ILePayCallback callback = new LePay.ILePayCallback() {
            @Override
            public void payResult(boolean ok, String message) {
                paid.add(ok);
            }
        };
        LePayApi.initConfig(app, new LePayConfig());
        LePayApi.doPay(app, "service=lepay.app.api.show.cashier&out_trade_no=O1001", callback);
        LePayApi.doPay(app, new LePayTradeInfo(), callback);
        assertEquals("[false, false]", paid.toString());

        try {
            LePayApi.doPay(app, "", callback);
            fail("empty params are refused");
        } catch (RuntimeException expected) {
            assertEquals(2, paid.size());
        }
    }
}
