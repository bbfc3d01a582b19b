package com.selvavo.widget;

import android.widget.AbsListView;

/**
 * Callback for a list that triggers loading by itself; receives that list.
 */
public interface AutoRefreshListner {

    /**
     * 自动加载时触发Refresh
     *
     * @param view 触发加载的列表
     */
    void onRefresh(AbsListView view);
}
