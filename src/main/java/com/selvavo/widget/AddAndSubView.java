/*
 * Purchase-quantity stepper made of a minus icon, a count label and a plus icon, with the count
 * kept within the bounds given to setCounteRgion(). A click that would leave that range shows a
 * toast naming the bound instead of changing the count. getBuyCount() returns the current value.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavo.R;

/** 
 * @ClassName: AddAndSubView 
 * @Description: 购买数量的加减号View
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {

    private ImageView mAddView;
    private ImageView mSubView;

    private TextView mCount;
    /**
     * All three values start at 0, so until setCounteRgion() runs, both buttons only show a toast.
     */
    private int count = 0;
    private int minCount = 0;
    private int maxCount = 0;

    public AddAndSubView(Context context) {
        super(context);
        initView();
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_add_sub, null);
        mAddView = (ImageView) view.findViewById(R.id.ico_add);
        mSubView = (ImageView) view.findViewById(R.id.ico_minus);
        mCount = (TextView) view.findViewById(R.id.product_count);
        mAddView.setOnClickListener(this);
        mSubView.setOnClickListener(this);
        addView(view);
    }

    public void setCounteRgion(int min, int max) {
        minCount = min;
        maxCount = max;
        // Every new range resets the count to its minimum. For example, (1, 5) shows 1; four plus
        // presses reach 5, and a fifth press shows a toast.
        count = min;
        mCount.setText(count + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ico_minus:
                // The checks use <= and >= rather than ==, so if min is above max, each button
                // just shows a toast.
                if (count <= minCount) {
                    Toast.makeText(getContext(), "最小购买数量为" + minCount, Toast.LENGTH_SHORT).show();
                } else {
                    count--;
                    mCount.setText(count + "");
                }
                break;
            case R.id.ico_add:
                if (count >= maxCount) {
                    Toast.makeText(getContext(), "最大购买数量为" + maxCount, Toast.LENGTH_SHORT).show();
                } else {
                    count++;
                    mCount.setText(count + "");
                }
                break;
        }
    }


    public int getBuyCount() {
        return count;
    }

    public void clearCount() {
        count = minCount;
        mCount.setText(count + "");
    }
}
