package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * The native home's pull-to-refresh scroll view, with a scroll to a given place ("go top").
 */
public class IndexScrollView extends PullToRefreshScrollView {

    public IndexScrollView(Context context) {
        super(context);
    }

    public IndexScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void myScrollTo(int x, int y) {
        getRefreshableView().smoothScrollTo(x, y);
    }
}
