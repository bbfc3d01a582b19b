/*
 * A RadioGroup grid that puts three buttons per row in quarter-width columns. Each child's right
 * edge is aligned to its column boundary. onMeasure totals the row heights the same way onLayout
 * steps down the rows. onLayout also writes the group's own LayoutParams height to the bottom of
 * the last row plus one gap.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvavo.R;
import com.selvavo.utils.LogCat;

public class LeRadioGroup extends RadioGroup {
	private int offest = 0;
	private int offestHeight = 0;

	public LeRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.offest = getResources().getDimensionPixelSize(R.dimen.padding_10);
		this.offestHeight = getResources().getDimensionPixelSize(
				R.dimen.padding_5);
	}

	public LeRadioGroup(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = getPaddingTop();
		// A quarter of the inner width, applied to each RadioButton as its layout width.
		int chid_w = (width - getPaddingLeft() - getPaddingRight()) / 4;
		int lines = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			if (child instanceof RadioButton) {
				child.setLayoutParams(new LinearLayout.LayoutParams(chid_w,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				((RadioButton) child).setGravity(Gravity.CENTER);
			}
			this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
			if (i % 3 == 0) {
				// Each row adds one offestHeight gap, as in onLayout. For
				// example, three 40px rows with a 5px gap give 45 + 45 + 45 = 135 plus padding.
				height += offestHeight + child.getMeasuredHeight();
				lines++;

			}
		}
		height += this.getPaddingBottom();
		this.setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = this.getChildCount();
		int lengthX = 0;
		int lengthY = 0;

		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			LogCat.e("child width = " + child.getMeasuredWidth());
			int height = child.getMeasuredHeight();
			int width = (r - l - getPaddingLeft() - getPaddingRight()) / 4;
			LogCat.e("平分 width = " + width);
			offest = width / 4;
			// Both branches advance x by one column plus gap; x is the right edge of the child
			// being placed.
			if (lengthX == 0) {
				lengthX += offest + width;
			} else {
				lengthX += offest + width;
			}
			// At each row start, x resets to the first column's right edge and y moves to this
			// row's bottom; with width 90 and offest 22 the right edges are 112, 224 and 336.
			if (i % 3 == 0) {
				lengthX = width + offest;
				lengthY += offestHeight + height;
			}
			// Each child spans from its right edge minus its measured width, and its vertical span
			// is shifted down by one gap.
			child.layout(lengthX - child.getMeasuredWidth(), lengthY - height
					+ offestHeight, lengthX, lengthY + offestHeight);
			// Needs existing layout params on the group; setLayoutParams requests another layout
			// pass, using the bottom of the rows placed so far.
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			lp.height = lengthY + offestHeight;
			this.setLayoutParams(lp);
		}

	}

	public RadioButton getCheckedView() {
		for (int i = 0; i < this.getChildCount(); i++) {
			RadioButton checkView = (RadioButton) this.getChildAt(i);
			if (checkView.isChecked()) {
				return checkView;
			}
		}
		return null;
	}
}
