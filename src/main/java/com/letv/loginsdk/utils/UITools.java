/*
 * Small UI helpers. Every toast overload funnels into the string form, which skips a null context
 * or empty text. The boolean overloads put an on/off switch in front of the plain ones.
 * hideSoftkeyboard closes the keyboard of whatever view currently has focus.
 */
package com.letv.loginsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class UITools {

    /** an empty text shows nothing */
    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource is resolved to text here, so an empty string resource also shows no toast.
        showToast(context, context.getString(resId));
    }

    /** shown only when show is true (the SDK's toast switches) */
    public static void showToast(Context context, String text, boolean show) {
        if (show) {
            showToast(context, text);
        }
    }

    public static void showToast(Context context, int resId, boolean show) {
        if (show) {
            showToast(context, resId);
        }
    }

    public static void hideSoftkeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
