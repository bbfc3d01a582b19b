/*
 * Wraps a single WebView that fills the layout and lets a downward drag, begun while the page is
 * scrolled to its top, pull the page down. Releasing after pulling far enough calls the refresh
 * listener. onInterceptTouchEvent decides when the gesture is taken from the page, and
 * onTouchEvent moves the page with the finger and decides what happens on release. The refreshing
 * flag blocks new pulls until finishRefreshing is called. The inner WebView also forwards its
 * scroll changes to the ScrollListener.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView that can be pulled down from its top to refresh. Scrolls of the page are reported to
 * the ScrollListener; a pull past the threshold calls the PullToRefreshListener, and
 * finishRefreshing() ends the refresh.
 */
public class RefreshableView extends FrameLayout {

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface PullToRefreshListener {
        void onRefresh();
    }

    private WebView webView;
    private ScrollListener scrollListener;
    private PullToRefreshListener refreshListener;
    /**
     * Set from a triggered refresh until finishRefreshing; while it is set, no pull can start.
     */
    private boolean refreshing;
    private float downY;
    private boolean dragging;
    private int touchSlop;
    private int threshold;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release distance needed, in dp: 120 px at density 2.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        // Subclassed in place because onScrollChanged is protected; the listener is read on each
        // call, so it can be set or changed at any time.
        webView = new WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(l, t, oldl, oldt);
                }
            }
        };
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * @param id kept for the callers; refreshes are not told apart by it
     */
    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        this.refreshListener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        webView.setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture only when the page is at its top, no refresh is running and
                // the finger has moved down by more than the touch slop; from then on the
                // gesture's events go to onTouchEvent.
                if (!refreshing && webView.getScrollY() == 0 && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The page follows at half the finger's travel: a 300 px drag moves it 150 px, which at
        // density 2 passes the 120 px threshold on release.
        float distance = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the page did not take the touch: keep the gesture to see a pull.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !refreshing && webView.getScrollY() == 0 && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    webView.setTranslationY(distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    webView.setTranslationY(0);
                    // A cancelled gesture only snaps back; a refresh starts only when the finger
                    // lifts past the threshold.
                    if (distance >= threshold && refreshListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        refreshListener.onRefresh();
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
