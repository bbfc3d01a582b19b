/*
 * Inflates one RadioButton per product spec and lays the buttons out in wrapping rows by calling
 * FlowLayout.flow from onMeasure and onLayout, in place of RadioGroup's single line. The buttons
 * stay direct children, so RadioGroup still keeps at most one of them checked. The style setters
 * only change buttons added after them, so they must be called before addSpec.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvavo.business.product.beans.ProDetailBean;

import java.util.ArrayList;

/**
 * A RadioGroup whose buttons are laid out left to right, wrapping to new rows (see FlowLayout).
 */
public class FlowRadioGroup extends RadioGroup {
    /**
     * Text size in sp; the paddings and spacings below are in pixels.
     */
    private float textSize = 14;
    private int childPaddingH;
    private int childPaddingV;
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSize(float sp) {
        this.textSize = sp;
    }

    /**
     * Inner padding of each button: horizontal, then vertical.
     */
    public void setChildViewPadding(int horizontal, int vertical) {
        this.childPaddingH = horizontal;
        this.childPaddingV = vertical;
    }

    public void setHorizontalSpacing(int spacing) {
        this.horizontalSpacing = spacing;
    }

    public void setVerticalSpacing(int spacing) {
        this.verticalSpacing = spacing;
    }

    /**
     * One RadioButton per spec, inflated from layoutRes: id is the index, text the product name,
     * tag the pid.
     */
    public void addSpec(ArrayList<ProDetailBean.SpecEntity> list, int layoutRes) {
        for (int i = 0; i < list.size(); i++) {
            // With a null root, the layout_ attributes on the inflated root are dropped and
            // addView gives the button default layout params.
            View view = inflate(getContext(), layoutRes, null);
            // A view that is not a RadioButton is still added, but gets no id, text, tag or style.
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                // Ids equal list positions (0, 1, 2 and so on), so a checked id maps straight back
                // to its spec in the list.
                button.setId(i);
                button.setText(list.get(i).getProduct_name());
                button.setTag(list.get(i).getPid());
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                button.setPadding(childPaddingH, childPaddingV, childPaddingH, childPaddingV);
            }
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured like FlowLayout: the parent's width, and the flowed height resolved against the
        // height spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(FlowLayout.flow(this, widthMeasureSpec, horizontalSpacing, verticalSpacing, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places the buttons with the sizes measured in onMeasure, using the final width as the
        // row limit.
        FlowLayout.flow(this, MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), horizontalSpacing, verticalSpacing, true);
    }
}
