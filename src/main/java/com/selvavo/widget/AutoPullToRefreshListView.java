package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A pull-to-refresh list that also loads the next page by itself: while auto refresh is on, the
 * AutoRefreshListner is called when the last item has scrolled into view.
 */
public class AutoPullToRefreshListView extends PullToRefreshListView {
    private boolean autoRefresh;
    private AutoRefreshListner autoRefreshListner;

    public AutoPullToRefreshListView(Context context) {
        super(context);
        init();
    }

    public AutoPullToRefreshListView(Context context, AttributeSet attrs) {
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
