package com.selvavo.utils;

import android.app.Activity;
import android.content.Context;

import com.selvavo.business.trade.activity.OnlinePayActivity;
import com.selvavo.widget.SharePopupWindow;

/**
 * Entries into the pay screen and the share popup from other screens.
 */
public class PlugUtils {

    /**
     * An order placed in a web page: opens the pay screen for it.
     */
    public static void web2Order(Context context, String orderId) {
        context.startActivity(OnlinePayActivity.pressParams(context, orderId, null));
    }

    /**
     * Opens the pay screen for the orders (ids joined as the callers build them).
     */
    public static void payOrder(Activity activity, String orderIds) {
        activity.startActivity(OnlinePayActivity.pressParams(activity, orderIds, null));
    }

    /**
     * Shows the share popup with the text, image url, title and target url.
     */
    public static void share(Activity activity, String text, String img, String title, String url) {
        new SharePopupWindow(activity).showShareType(text, title, img, url);
    }
}
