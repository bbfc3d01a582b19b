// Stand-in for the LePay SDK class com.letv.lepaysdk.utils.ToastUtils (missing from the project's
// partial copy of that SDK), which the app uses for plain short toasts.
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
