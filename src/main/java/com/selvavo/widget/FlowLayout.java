/*
 * Builds bordered TextView labels from text and tag pairs, adds them as children and arranges them
 * in rows through the static flow method, which both onMeasure and onLayout call. The measure pass
 * measures each visible child and adds up the row heights; the layout pass reuses those measured
 * sizes to place the children at the same positions. The style setters only change labels added
 * after them, so they must be called before addLabel or addLabels. FlowRadioGroup uses the same
 * flow method for its buttons.
 */
package com.selvavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Text labels laid out left to right, wrapping to a new row when a row is full. A tap on a label
 * reports its text and tag.
 */
public class FlowLayout extends ViewGroup {

    public interface OnTagClickListener {
        void onClick(String text, String tag);
    }

    /**
     * Text size in sp, applied to each new label.
     */
    private float textSize = 14;
    /**
     * Paddings and spacings are in pixels, passed as they are to setPadding and flow.
     */
    private int childPaddingH;
    private int childPaddingV;
    private int horizontalSpacing;
    private int verticalSpacing;
    private OnTagClickListener onTagClickListener;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSize(float sp) {
        this.textSize = sp;
    }

    /**
     * Inner padding of each label: horizontal, then vertical.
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

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void addLabel(final String text, final String tag) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTag(tag);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        label.setTextColor(Color.parseColor("#444444"));
        label.setPadding(childPaddingH, childPaddingV, childPaddingH, childPaddingV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The border is 1 pixel wide and the corner radius is 4 dp turned into pixels, e.g. 8 px
        // at density 2.
        background.setStroke(1, Color.parseColor("#bbbbbb"));
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        label.setBackgroundDrawable(background);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    // The click reports the text and tag captured when the label was built, not
                    // what the view shows later.
                    onTagClickListener.onClick(text, tag);
                }
            }
        });
        addView(label);
    }

    /**
     * One label per entry (key: tag, value: text), in the map's order.
     */
    public void addLabels(LinkedHashMap<String, String> labels) {
        for (Map.Entry<String, String> entry : labels.entrySet()) {
            // The map's value becomes the label text and its key the tag, the reverse of
            // addLabel's argument order.
            addLabel(entry.getValue(), entry.getKey());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers; the flowed content height is used as is when
        // unspecified, capped under AT_MOST, and replaced by the spec size under EXACTLY.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(flow(this, widthMeasureSpec, horizontalSpacing, verticalSpacing, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With layout true, flow does not re-measure, so it places children by the sizes from the
        // last onMeasure and with the final width as the row limit.
        flow(this, MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), horizontalSpacing, verticalSpacing, true);
    }

    /**
     * Measures (and, when layout is true, places) the children of group in wrapping rows; returns
     * the height they take, padding included.
     */
    static int flow(ViewGroup group, int widthMeasureSpec, int hSpacing, int vSpacing, boolean layout) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width no row ever wraps.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : width - group.getPaddingRight();
        int x = group.getPaddingLeft();
        int y = group.getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!layout) {
                // Each child may be at most the inner width wide, so a label longer than a row is
                // limited to one row's width; its height is left free.
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - group.getPaddingLeft() - group.getPaddingRight()),
                        MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x check keeps the first child of a row on that row even when it is too wide, so
            // no empty row appears. Example with inner space from 0 to 300, spacing 10 and three
            // 120-wide children: the first goes at 0, the second at 130, and the third would end
            // at 380, so it wraps to x 0 on the next row.
            if (x > group.getPaddingLeft() && x + w > maxRight) {
                x = group.getPaddingLeft();
                y += rowHeight + vSpacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            // The spacing is added after each child, so a child fits as long as its own right edge
            // is within maxRight; no gap is needed after the row's last child.
            x += w + hSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // The height covers the last row and the bottom padding; with no visible children it is
        // just the top and bottom padding.
        return y + rowHeight + group.getPaddingBottom();
    }
}
