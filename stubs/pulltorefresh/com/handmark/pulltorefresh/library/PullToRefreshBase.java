// Stand-in for handmark Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library, not served
// by any registry as a usable artifact): a small working replacement. A vertical LinearLayout holds a header, the
// refreshable view (in a FrameLayout) and a footer. Pulling down at the top (PULL_FROM_START) or up at the bottom
// (PULL_FROM_END) by at least PULL_DISTANCE_DP, or setRefreshing(), shows the header or footer with its
// refreshing label and calls the refresh listener; onRefreshComplete() hides it again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final int PULL_DISTANCE_DP = 64;

    public enum Mode {
        /**
         * Unlike the library's Mode, this has no MANUAL_REFRESH_ONLY value.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private int mTouchSlop;
    private int mPullDistance;
    private float mInitialY;
    private Mode mDragMode;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    /**
     * animStyle is ignored here; in the library it chooses the header and footer animation (a
     * rotating or flipping image).
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    /**
     * attrs only reaches createRefreshableView. The library also reads its own ptr layout
     * attributes, such as ptrMode, so here a mode set in XML is not applied and the mode stays
     * PULL_FROM_START.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PULL_DISTANCE_DP,
                getResources().getDisplayMetrics());

        mHeaderLayout = new LoadingLayout(context, true);
        mHeaderLayout.setVisibility(GONE);
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRefreshableView = createRefreshableView(context, attrs);
        // The layout's visibility belongs to this container: the view inside shows whenever it does.
        mRefreshableView.setVisibility(VISIBLE);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mFooterLayout = new LoadingLayout(context, false);
        mFooterLayout.setVisibility(GONE);
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Makes the view that is pulled (a ListView, ScrollView, WebView...).
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Children given in a layout go into the refreshable view, as with the original library.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * The labels of both the header and the footer.
     */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Starts a refresh as a pull from the start would (from the end when only that is allowed).
     */
    public void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * doScroll is ignored: the header or footer simply appears. The library scrolls it into view
     * when doScroll is true.
     */
    public void setRefreshing(boolean doScroll) {
        if (!mRefreshing && mMode != Mode.DISABLED) {
            startRefresh(mMode.permitsPullFromStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
        }
    }

    /**
     * Ends the refresh: the header or footer is hidden.
     */
    public void onRefreshComplete() {
        // The layout is hidden at once, whereas the library scrolls it out of view.
        if (mRefreshing) {
            mRefreshing = false;
            mCurrentMode = null;
            hideLoadingLayouts();
        }
    }

    private void startRefresh(Mode from) {
        mRefreshing = true;
        mCurrentMode = from;
        LoadingLayout layout = from == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
        layout.refreshing();
        layout.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void hideLoadingLayouts() {
        mHeaderLayout.setVisibility(GONE);
        mHeaderLayout.pullToRefresh();
        mFooterLayout.setVisibility(GONE);
        mFooterLayout.pullToRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a refresh runs, touches pass straight to the refreshable view. With its default
        // settings, the library swallows move events during a refresh.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mDragMode = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == null) {
                    startDragIfPulled(event.getY() - mInitialY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragMode = null;
                break;
        }
        return mDragMode != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        float dy = event.getY() - mInitialY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mDragMode = null;
                return (mMode.permitsPullFromStart() && isReadyForPullStart())
                        || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == null) {
                    startDragIfPulled(dy);
                }
                if (mDragMode != null) {
                    LoadingLayout layout = mDragMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
                    // The header does not follow the finger, and the threshold is a fixed finger
                    // travel of PULL_DISTANCE_DP. In the library the whole layout scrolls with the
                    // pull, and release is judged against the header's size.
                    if (Math.abs(dy) >= mPullDistance) {
                        layout.releaseToRefresh();
                    } else {
                        layout.pullToRefresh();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (mDragMode != null) {
                    Mode from = mDragMode;
                    mDragMode = null;
                    if (Math.abs(dy) >= mPullDistance) {
                        startRefresh(from);
                    } else {
                        hideLoadingLayouts();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (mDragMode != null) {
                    mDragMode = null;
                    hideLoadingLayouts();
                    return true;
                }
                return false;
        }
        return false;
    }

    private void startDragIfPulled(float dy) {
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mDragMode = Mode.PULL_FROM_START;
            mHeaderLayout.pullToRefresh();
            mHeaderLayout.setVisibility(VISIBLE);
        } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mDragMode = Mode.PULL_FROM_END;
            mFooterLayout.pullToRefresh();
            mFooterLayout.setVisibility(VISIBLE);
        }
    }
}
