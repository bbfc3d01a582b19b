/*
 * A RadioGroup that arranges its radio buttons in a grid, starting a new row at every third child
 * and sizing each button to a quarter of the inner width. onMeasure adds one gap plus one child
 * height per row, and onLayout walks the children to place them at matching x and y positions. The
 * add methods inflate one view per list item from a caller-supplied layout, configure it when it
 * is a RadioButton, and append it. getCheckedView then finds the selected button among those
 * children.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvavo.R;
import com.selvavo.business.product.beans.ProDetailBean;
import com.selvavo.business.trade.beans.InvoiceResponse;
import com.selvavo.business.trade.beans.OrderDictInfo;
import com.selvavo.utils.LogCat;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRadioGroup extends RadioGroup {
	/**
	 * Starts from a dimension resource, but onLayout overwrites it on every pass with a quarter of
	 * the column width, so the horizontal gap follows the view's width.
	 */
	private int offest = 0;
	/**
	 * Vertical gap added once per row, in both onMeasure and onLayout.
	 */
	private int offestHeight = 0;

	public InvoiceRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.offest = getResources().getDimensionPixelSize(R.dimen.cmsg_offest);
		this.offestHeight = getResources().getDimensionPixelSize(
				R.dimen.cmsg_offest_height);
	}

	public InvoiceRadioGroup(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = getPaddingTop();
		int lines = 0;
		// Column width is a quarter of the inner width; for example, 400px wide with 20px padding
		// on each side gives 90px per child.
		int chid_w = (width - getPaddingLeft() - getPaddingRight()) / 4;
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			// A spec of 0 is UNSPECIFIED with size 0, so every child, RadioButton or not, gets a
			// natural measured height before the row sum uses it.
			child.measure(0, 0);
			if (child instanceof RadioButton) {
				child.setLayoutParams(new LinearLayout.LayoutParams(chid_w,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				((RadioButton) child).setGravity(Gravity.CENTER);
				this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
			}
			// Only indices 0, 3, 6 and so on add height, so each row's height is taken from its
			// first child; seven children give three rows.
			if (i % 3 == 0) {
				height += offestHeight * 1 + child.getMeasuredHeight();
				lines++;
			}
		}
		height += this.getPaddingBottom();
		// The width is the spec size whatever its mode, so the group always fills what its parent
		// offers.
		this.setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = this.getChildCount();
		int lengthX = 0;
		int lengthY = 0;
		int lines = 0;

		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			int height = child.getMeasuredHeight();
			LogCat.e("child height = " + child.getMeasuredHeight());
			// Column width is recomputed from the actual layout bounds, not from the measured
			// width.
			int width = (r - l - getPaddingLeft() - getPaddingRight()) / 4;
			offest = width / 4;
			// Trace with width 90 and offest 22: x becomes 22, then 134 and 246; at i=3 it first
			// grows to 358 and is then reset to 22 by the row check below.
			if (lengthX == 0) {
				lengthX = offest;
			} else {
				lengthX += offest + width;
			}
			// The first row sits one gap from the top, and each later row moves down by a gap plus
			// the current child's height.
			if (i % 3 == 0) {
				if (lines == 0) {
					lengthY = offestHeight;
				} else {
					lengthY += offestHeight + height;
				}
				lines++;
				if (i != 0) {
					lengthX = offest;
				}
			}
			// The child keeps its own measured width, so the spacing uses the column width while
			// the button fills only what it measured.
			child.layout(lengthX, lengthY, lengthX + child.getMeasuredWidth(),
					lengthY + height);

		}
	}

	/**
	 * Ids are list indices starting at 0 on each call, and the tag is the label string itself.
	 */
	public void addLabels(ArrayList<String> list, int chidId) {

		for (int i = 0; i < list.size(); i++) {

			// With a null root, the XML root's layout params are not applied; onMeasure gives each
			// RadioButton its own params later.
			View view = inflate(this.getContext(), chidId, null);
			// A view that is not a RadioButton is still added, but left without id, text or tag.
			if (view instanceof RadioButton) {
				view.setId(i);
				((RadioButton) view).setText(list.get(i));
				((RadioButton) view).setTag(list.get(i));
				((RadioButton) view).setGravity(Gravity.CENTER);
			}
			this.addView(view);
		}

	}

	/**
	 * The tag holds the whole entity, so a caller can read it back from getCheckedView().getTag().
	 */
	public void addDicts(List<OrderDictInfo.InvoiceTypeEntity> list, int chidId) {

		for (int i = 0; i < list.size(); i++) {

			View view = inflate(this.getContext(), chidId, null);
			if (view instanceof RadioButton) {
				view.setId(i);
				((RadioButton) view).setText(list.get(i).getInvoice_type_name());
				((RadioButton) view).setTag(list.get(i));
				((RadioButton) view).setGravity(Gravity.CENTER);
			}
			this.addView(view);
		}

	}

	/**
	 * Same pattern as addDicts, labelled with the invoice type name.
	 */
	public void addInvoices(List<InvoiceResponse.InvoiceTypeEntity> list,
			int chidId) {

		for (int i = 0; i < list.size(); i++) {

			View view = inflate(this.getContext(), chidId, null);
			if (view instanceof RadioButton) {
				view.setId(i);
				((RadioButton) view).setText(list.get(i).getInvoice_type_name());
				((RadioButton) view).setTag(list.get(i));
				((RadioButton) view).setGravity(Gravity.CENTER);
			}
			this.addView(view);
		}

	}

	/**
	 * Same pattern, labelled with the category name.
	 */
	public void addCategories(List<OrderDictInfo.InvoiceCategoryEntity> list,
			int chidId) {

		for (int i = 0; i < list.size(); i++) {

			View view = inflate(this.getContext(), chidId, null);
			if (view instanceof RadioButton) {
				view.setId(i);
				((RadioButton) view).setText(list.get(i)
						.getInvoice_category_name());
				((RadioButton) view).setTag(list.get(i));
				((RadioButton) view).setGravity(Gravity.CENTER);
			}
			this.addView(view);
		}

	}

	/**
	 * Same pattern, labelled with the content name.
	 */
	public void addInvoiceContent(
			List<InvoiceResponse.InvoiceContentEntity> list, int chidId) {

		for (int i = 0; i < list.size(); i++) {

			View view = inflate(this.getContext(), chidId, null);
			if (view instanceof RadioButton) {
				view.setId(i);
				((RadioButton) view).setText(list.get(i)
						.getInvoice_content_name());
				((RadioButton) view).setTag(list.get(i));
				((RadioButton) view).setGravity(Gravity.CENTER);
			}
			this.addView(view);
		}

	}

	/**
	 * Unlike the other add methods, the tag is the pid string rather than the entity.
	 */
	public void addSpec(ArrayList<ProDetailBean.SpecEntity> list, int chidId) {

		for (int i = 0; i < list.size(); i++) {

			View view = inflate(this.getContext(), chidId, null);
			ProDetailBean.SpecEntity obj = list.get(i);
			String name = obj.getProduct_name();
			String tag = obj.getPid();
			if (view instanceof RadioButton) {
				view.setId(i);
				((RadioButton) view).setText(name);
				((RadioButton) view).setTag(tag);
				((RadioButton) view).setGravity(Gravity.CENTER);
			}
			this.addView(view);
		}

	}

	/**
	 * Casts every child to RadioButton and returns the first checked one, or null when none is
	 * checked.
	 */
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
