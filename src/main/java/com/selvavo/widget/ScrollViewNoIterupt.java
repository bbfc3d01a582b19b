package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that publishes its scroll position (currentPosition) for the inner grid, which
 * scrolls itself only once the page is past startOfList.
 */
public class ScrollViewNoIterupt extends ScrollView {
    public static int currentPosition;
    public static int startOfList;

    public ScrollViewNoIterupt(Context context) {
        super(context);
    }

    public ScrollViewNoIterupt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        currentPosition = t;
    }
}
