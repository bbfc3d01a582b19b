package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * A pull-to-refresh grid that also loads the next page by itself: while auto refresh is on, the
 * AutoRefreshListner is called when the last item has scrolled into view.
 */
public class AutoPullToRefreshGridView extends PullToRefreshGridView {
    private boolean autoRefresh;
    private AutoRefreshListner autoRefreshListner;

    public AutoPullToRefreshGridView(Context context) {
        super(context);
        init();
    }

    public AutoPullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (autoRefresh && autoRefreshListner != null && !isRefreshing()) {
                    autoRefreshListner.onRefresh(getRefreshableView());
                }
            }
        });
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setAutoRefreshListner(AutoRefreshListner listener) {
        this.autoRefreshListner = listener;
    }
}
