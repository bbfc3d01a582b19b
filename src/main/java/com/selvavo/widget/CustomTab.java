/*
 * Horizontal tab that shows a label followed by an optional icon, both centred in the row. The
 * icon is created invisible and appears only once setIcon() receives a non-zero resource;
 * hideImage() removes it from the layout. The position and the sort-order string are plain values
 * that a tab container stores and reads back.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.utils.DeviceUtils;

public class CustomTab extends LinearLayout {

    private TextView mContent;
    private ImageView mIcon;
    /**
     * Stays -1 until a container calls setPosition().
     */
    private int mPosition = -1;
    private String sortOrderString;

    public CustomTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTab(Context context) {
        super(context);
        init(context);
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setTextColor(int res) {
        mContent.setTextColor(getResources().getColor(res));
    }

    public String getSortOrderString() {
        return sortOrderString;
    }

    public void setSortOrderString(String sortOrderString) {
        this.sortOrderString = sortOrderString;
    }

    public void hideImage() {
        if (mIcon != null)
            mIcon.setVisibility(View.GONE);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mIcon = new ImageView(context);
        mIcon.setLayoutParams(params);
        // Passing 0 changes nothing here, but a subclass override of setIcon() is called at this
        // point, before that subclass's own constructor runs.
        setIcon(0);
        mIcon.setVisibility(View.INVISIBLE);

        mContent = new TextView(context);
        mContent.setTextColor(context.getResources().getColor(R.color.c_red2));
        // The dimension is read in pixels and converted to sp because setTextSize(float) takes sp
        // units.
        mContent.setTextSize(DeviceUtils.px2Sp(context, DeviceUtils.getDimensionPixelSize(context, R.dimen.default_size)));

        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER_VERTICAL;
        mContent.setGravity(Gravity.CENTER);
        addView(mContent);
        addView(mIcon);

    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public String getContent() {
        return mContent.getText().toString();
    }

    public void setIcon(int resId) {
        // Zero is ignored, so setIcon(0) cannot clear an icon; hideImage() removes it instead.
        if (resId != 0) {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(resId);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

}
