// Part of the stand-in for handmark Android-PullToRefresh (com.handmark.pulltorefresh.library, not served by any
// registry as a usable artifact): a PullToRefreshBase around a list or grid. It passes the adapter and the item
// click listener on, and tells an OnLastItemVisibleListener when the last item scrolls into view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mOnLastItemVisibleListener != null && mLastItemVisible) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        View first = view.getChildAt(0);
        // This is stricter than the library, which accepts a first visible position of up to 1 and
        // compares the first child's top with the list's own top rather than with its top padding.
        return view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        // The library likewise lets the last visible position be one short of the last item, and
        // compares the last child's bottom with the list's bottom edge.
        return view.getLastVisiblePosition() == adapter.getCount() - 1
                && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
