/*
 * A pull-to-refresh WebView container whose refreshable view is a WebView subclass. That subclass
 * reports over-scroll to OverscrollHelper so the container can react to the over-scroll. It also
 * passes its scroll changes to an optional ScrollListener. On finger lift it consumes a downward
 * drag made while the page is at its top. The two common constructors also attach a touch listener
 * to the wrapper that only logs.
 */
package com.selvavo.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.selvavo.R;
import com.selvavo.utils.LogCat;

public class LeScrollWebView extends PullToRefreshWebView {
    /**
     * Optional callback read by the inner WebView's onScrollChanged; while it is null, no callback
     * is made.
     */
    private ScrollListener listener ;

    public LeScrollWebView(Context context) {
        super(context);
        // Returning false leaves every touch to the wrapper's normal handling; the listener only
        // logs.
        getRefreshableViewWrapper().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogCat.e("LeScrollWebView getRefreshableViewWrapper ... ");
                return false;
            }
        });
    }

    public LeScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableViewWrapper().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogCat.e("LeScrollWebView getRefreshableViewWrapper ... ");
                return false;
            }
        });
    }

    /**
     * These constructors do not attach the logging touch listener.
     */
    public LeScrollWebView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public LeScrollWebView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView;
        // API 9 and above get the subclass with over-scroll hooks; older versions get a plain
        // WebView without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView = new InternalWebViewSDK9(context, attrs);
        } else {
            webView = new WebView(context, attrs);
        }

        // Gives the created WebView the fixed id R.id.webview.
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        LogCat.e("LeScrollWebView onInterceptHoverEvent ... ");
        return super.onInterceptHoverEvent(event);
    }

    /**
     * Replaces any previous listener; passing null stops the callbacks.
     */
    public void setScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * A non-static inner class, so it can reach the outer listener and pass the outer container to
     * OverscrollHelper.
     */
    final class InternalWebViewSDK9 extends WebView {
        static final float OVERSCROLL_SCALE_FACTOR = 1.5f;
        static final int OVERSCROLL_FUZZY_THRESHOLD = 2;
        private int touchY = 0;
        private int moveY = 0;
        private boolean intercept =false;

        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY,
                                       int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

            // The WebView's own over-scroll runs first, and its result is what gets returned; the
            // helper call only adds the container's reaction.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX,
                    scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                    isTouchEvent);

            // Lets the pull-to-refresh container react to the over-scroll
            OverscrollHelper.overScrollBy(LeScrollWebView.this, deltaX,
                    scrollX, deltaY, scrollY, getScrollRange(),
                    OVERSCROLL_FUZZY_THRESHOLD, OVERSCROLL_SCALE_FACTOR,
                    isTouchEvent);

            return returnValue;
        }

        /**
         * @return the maximum Y scrollable span of the currently displayed page.
         */
        private int getScrollRange() {
            // Scaled content height minus the visible inner height, floored and clamped at 0; for
            // example, content 2000 at scale 1.5 in an 800px view with no padding gives 2200, and
            // a short page gives 0.
            float contentHeight = getRefreshableView().getContentHeight();
            return (int) Math.max(0, FloatMath.floor(getRefreshableView()
                    .getScale() * contentHeight) - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }

        /**
         * Latest scroll offsets, written only by onScrollChanged below.
         */
        private int t;
        private int oldt;

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // After the normal handling, the change is stored and passed to the outer listener
            // when one is set.
            super.onScrollChanged(l, t, oldl, oldt);
            this.t = t;
            this.oldt = oldt;
            if (listener != null) {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Trace: down at rawY 300, last move at 340, lift while scrollY is 0, so 40 > 25 sets
            // intercept. A lift after an upward drag, or one made while scrolled, does not.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down starts a new gesture: touchY, moveY and the flag all reset.
                    touchY = (int) event.getRawY();
                    moveY = touchY;
                    intercept = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Records only the latest move position; the UP check compares this value, not
                    // the UP event's own position.
                    moveY = (int) event.getRawY();
                    intercept = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // Swallow a downward pull of more than 25px made while the page is at its top
                    if (moveY - touchY > 0 && Math.abs(moveY - touchY) > 25 && this.getScrollY() == 0) {
                        intercept = true;
                    } else{
                        intercept = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture is consumed without reaching the WebView.
                    intercept = true;
                    break;

                default:
                    break;
            }

            // When intercept is set, the WebView's own handling is skipped and the event is
            // reported as consumed.
            return intercept?intercept:super.onTouchEvent(event);
        }
    }
}
