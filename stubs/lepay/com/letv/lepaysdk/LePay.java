// Stand-in for the LePay SDK class com.letv.lepaysdk.LePay, which the project's partial copy of
// that SDK (LePayApi.java, R.java) lacks. The cashier is a payment service that is not rebuilt:
// pay() shows no cashier and reports through the callback that nothing was paid.
package com.letv.lepaysdk;

import android.content.Context;

public class LePay {

    /** The result of one pay() call. */
    public interface ILePayCallback {
        void payResult(boolean paid, String message);
    }

    private static LePay instance;

    public static synchronized LePay getInstance(Context context) {
        if (instance == null) {
            instance = new LePay();
        }
        return instance;
    }

    public void setConfig(LePayConfig config) {
    }

    public void setSign(String appKey) {
    }

    public void pay(String params, ILePayCallback callback) {
        if (callback != null) {
            callback.payResult(false, "unpaid");
        }
    }
}
