// Part of the stand-in for handmark Android-PullToRefresh (com.handmark.pulltorefresh.library, not served by any
// registry as a usable artifact): the header or footer of a PullToRefreshBase, two lines of text (the pull,
// release or refreshing label, and the last-updated label).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only text is shown, with fixed Chinese labels; the library's loading layout also has an
 * indicator image and a progress spinner, and takes its default labels from string resources.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final TextView mLabel;
    private final TextView mSubLabel;
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel = "正在载入…";
    private CharSequence mReleaseLabel = "松开刷新…";

    LoadingLayout(Context context, boolean start) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        mPullLabel = start ? "下拉刷新…" : "上拉加载更多…";
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setTextColor(Color.GRAY);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSubLabel = new TextView(context);
        mSubLabel.setGravity(Gravity.CENTER);
        mSubLabel.setTextColor(Color.GRAY);
        mSubLabel.setVisibility(View.GONE);
        addView(mSubLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pullToRefresh();
    }

    void pullToRefresh() {
        mLabel.setText(mPullLabel);
    }

    void releaseToRefresh() {
        mLabel.setText(mReleaseLabel);
    }

    void refreshing() {
        mLabel.setText(mRefreshingLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }
}
