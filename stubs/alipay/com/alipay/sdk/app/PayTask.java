// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, which no registry serves.
// Payment is a service that is not rebuilt: pay() answers at once with a result that is not paid
// (resultStatus 6001, the SDK's "cancelled by the user"), never 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={unpaid};result={}";
    }
}
