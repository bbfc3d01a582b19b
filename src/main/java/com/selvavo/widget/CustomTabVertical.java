/*
 * Row-style tab for a vertical list: a narrow coloured strip and a label split the width 1:17,
 * both 50dp high. The base constructor first adds its own label and icon. This class shadows
 * mContent and mPosition and overrides the content, icon and position methods, so callers reach
 * only its own label and position. The base views stay at the start of the row, with an empty
 * label and an invisible icon.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.utils.DeviceUtils;

public class CustomTabVertical extends CustomTab {

    private TextView mContent;
    private View image;
    private int mPosition = -1;

    public CustomTabVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init() is private in both classes, so this call runs this class's version after the base
        // version has already built its views.
        init(context);
    }

    public CustomTabVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTabVertical(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int width = DeviceUtils.dip2px(context, 49F);
        LayoutParams imageParams = new LayoutParams(0, DeviceUtils.dip2px(context, 50f));
        imageParams.weight = 1;
        image = new View(context);
        image.setBackgroundColor(getResources().getColor(R.color.f7f7fd));
        image.setLayoutParams(imageParams);
        addView(image);
        LayoutParams params = new LayoutParams(0, DeviceUtils.dip2px(context, 50f));
        params.weight = 17;
        // A raw 35 px, not converted from dp.
        params.leftMargin = 35;

        mContent = new TextView(context);
        mContent.setTextColor(context.getResources().getColor(R.color.c444444));
        mContent.setTextSize(DeviceUtils.px2Sp(context, DeviceUtils.getDimensionPixelSize(context, R.dimen.f12)));
        mContent.setLayoutParams(params);
        mContent.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContent);
    }

    public void changeImageBack(int color) {
        if (image != null) {
            // Colours the whole tab rather than the strip; changeImage() colours the strip.
            setBackgroundColor(color);
        }
    }

    public void changeImage(int color) {
        image.setBackgroundColor(color);
    }

    /**
     * color is a resource id, resolved through the given context.
     */
    public void setTabTextColor(int color, Context context) {
        if (mContent != null) {
            mContent.setTextColor(context.getResources().getColor(color));
        }
    }


    @Override
    public void setContent(String content) {
        mContent.setText(content);
    }

    @Override
    public String getContent() {
        return mContent.getText().toString();
    }

    /**
     * Left empty so that neither the base constructor's setIcon(0) nor any later call adds an
     * icon.
     */
    @Override
    public void setIcon(int resId) {
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

}
