/*
 * Builds a title bar by inflating a caller-chosen layout into the view with id title, then finds
 * the centre title, the left and right image buttons, the text labels and the tap areas inside it.
 * Both constructors end in init, which caches those views in fields and wires the optional click
 * listeners, so every setter afterwards works on the cached views. The setters switch each side
 * between an image button and a text label by toggling their visibility. The show/hide methods
 * change the visibility of the whole bar or of one side.
 */
package com.selvavo.business.baseClass.others;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavo.R;

/**
 * 顶部title视图辅助类
 */
public class TitleHolder {

    private View view;
    private RelativeLayout mTitleBarlayout;
    private TextView mActivityTitle;

    private ImageButton leftButton;// 左按钮
    private ImageButton rightButton;// 右按钮
    private View mRightLayout, mLeftLayout;
    private TextView leftText, rightText;

    /**
     * Looks up the title container in the activity's current content view, so setContentView must
     * already have run.
     */
    public TitleHolder(Activity activity, int containViewId, View.OnClickListener mOnclickRightlisenter, View.OnClickListener mOnclickLeftListener) {

        mTitleBarlayout = (RelativeLayout) activity.findViewById(R.id.title);

        LayoutInflater factory = activity.getLayoutInflater();

        // With attachToRoot true and a non-null container, inflate returns the container itself,
        // so later lookups through view search the whole title bar and not only the inflated
        // layout.
        view = factory.inflate(containViewId, mTitleBarlayout, true);

        init(mOnclickRightlisenter, mOnclickLeftListener);
    }

    public void setRightListener(View.OnClickListener onClickListener) {
        // Looks up the right tap area again on each call; it is the same view cached as
        // mRightLayout, and this replaces any listener given at construction.
        view.findViewById(R.id.title_right).setOnClickListener(onClickListener);
    }

    private void init(View.OnClickListener mOnclickRightlisenter, View.OnClickListener mOnclickLeftListener) {
        mActivityTitle = (TextView) view.findViewById(R.id.layout_title_center_text);
        leftButton = (ImageButton) view.findViewById(R.id.layout_title_left_text);
        rightButton = (ImageButton) view.findViewById(R.id.layout_title_right_text);
        mRightLayout = view.findViewById(R.id.title_right);
        mLeftLayout = view.findViewById(R.id.title_left);
 
        leftText=(TextView)view.findViewById(R.id.left_text);
        rightText=(TextView)view.findViewById(R.id.right_text);
        
        // A null listener leaves the tap area without a click handler, and a layout lacking
        // title_right or title_left is tolerated here.
        if (mRightLayout != null && mOnclickRightlisenter != null) {
        	mRightLayout.setOnClickListener(mOnclickRightlisenter);
        }
        if (mLeftLayout != null && mOnclickLeftListener != null) {
        	mLeftLayout.setOnClickListener(mOnclickLeftListener);
        }
    }

    /**
     * Variant for callers that hold a root view instead of an activity; View.inflate with a
     * non-null root likewise attaches the layout and returns that root.
     */
    public TitleHolder(Context activity, View activityView, int containViewId, View.OnClickListener mOnclickRightlisenter, View.OnClickListener mOnclickLeftListener) {

        mTitleBarlayout = (RelativeLayout) activityView.findViewById(R.id.title);
        view = View.inflate(activity, containViewId, mTitleBarlayout);
        init(mOnclickRightlisenter, mOnclickLeftListener);
    }

    public View getView() {
        return this.view;
    }

    public void setActivityTitleText(String string) {
        if (mActivityTitle != null) {
            mActivityTitle.setText(string);
        }
    }

    public void setActivityTitleText(Context context, String string, int resId) {
        if (mActivityTitle != null) {
            mActivityTitle.setText(string);
            mActivityTitle.setTextAppearance(context, resId);
        }
    }

    /***
     * @param context 上下文
     * @param text    显示数据
     */
    public void setActivityLeftButton(Context context, String text, Integer style) {
        // Null or empty text changes nothing, so this cannot bring the image button back; the
        // layout must contain both the left button and the left label, since neither is
        // null-checked.
        if (!TextUtils.isEmpty(text)) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            leftButton.setVisibility(View.INVISIBLE);
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(text);
            if (style != null)
                leftText.setTextAppearance(context, style);
        }
    }

    public void setActivityRightButton(Context context, String text, Integer style) {
        if (!TextUtils.isEmpty(text)) {
            rightButton.setVisibility(View.INVISIBLE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
            if (style != null)
                rightText.setTextAppearance(context, style);
        }
    }
    public void setActivityRightButton(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightButton.setVisibility(View.INVISIBLE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }

    /**
     * Reverses text mode: shows the image button with the given drawable and hides the right
     * label.
     */
    public void setActivityRightButton(int resourceId) {
        rightButton.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.INVISIBLE);
        rightButton.setImageResource(resourceId);
    }

    /**
     * isShow is unboxed, so it must not be null; GONE removes the bar's space, unlike the side
     * toggles below, which use INVISIBLE.
     */
    public void showOrHideTitleBar(Boolean isShow) {
        if (mTitleBarlayout != null) {
            mTitleBarlayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    //显示或隐藏右边布局
    public void showOrHideRight(boolean isShow) {
        mRightLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
    public void showOrHideLeft(boolean isShow) {
        mLeftLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A disabled right area stays visible but no longer responds to clicks.
     */
    public void enableRightLayout(boolean enabled) {
        mRightLayout.setEnabled(enabled);
    }
}
