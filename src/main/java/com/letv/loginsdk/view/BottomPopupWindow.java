package com.letv.loginsdk.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A pop-up of the SDK's pickers: full width at the bottom of the page, closed by a touch outside or
 * back.
 */
class BottomPopupWindow extends PopupWindow {

    protected final Activity mActivity;

    BottomPopupWindow(Activity activity, int layoutId) {
        super(activity.getLayoutInflater().inflate(layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
