/*
 * Base for popups whose content view a subclass builds in initPopView(). The constructor installs
 * that view at full width and content height, makes the popup focusable with soft-input resizing,
 * and immediately dims the host activity window to alpha 0.6. Dismissing the popup restores the
 * alpha to 1.
 */
package com.selvavo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    public Context mContext;
    public Activity mActivity;

    public abstract View initPopView();

    private View rootView;

    /**
     * initPopView() runs here, before the subclass constructor body and before subclass field
     * initializers, so it can only rely on state set by this class. The context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public BasePopupWindow(Context context) {
        super(context);
        mActivity = (Activity) context;
        mContext = context;
        rootView = initPopView();
        fillPop(rootView);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        mContext = context;
        rootView = initPopView();
        fillPop(rootView);
    }

    private void fillPop(View rootView) {
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        backgroundAlpha(0.6f);
        setOnDismissListener(new poponDismissListener());
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parentView, int resId) {
        // The result type comes from the caller's assignment; a mismatched view type fails there
        // with ClassCastException.
        return (T) parentView.findViewById(resId);
    }


    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }


    private class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

}
