/*
 * Displays a titled block of up to three text lines, inflated from one layout and added as this
 * layout's child.
 */
package com.selvavo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavo.R;

public class IncludeCheckoutView extends RelativeLayout {
	private TextView mTop;
	private TextView mMind;
	private TextView mBottom;
	private TextView mTitle;

	public IncludeCheckoutView(Context context) {
		super(context);
		initView();
	}

	public IncludeCheckoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {

		View view = this.inflate(getContext(), R.layout.view_include_checkout,
				null);
		mTop = (TextView) view.findViewById(R.id.view_top);
		mMind = (TextView) view.findViewById(R.id.view_mind);
		mBottom = (TextView) view.findViewById(R.id.view_bottom);
		mTitle=(TextView)view.findViewById(R.id.option_name);
		addView(view);
	}

	public void setTitleText(String title){
		mTitle.setText(title);
	}
	/**
	 * Each line follows the same rule: a null or empty argument clears that line's text and hides
	 * it with GONE, so it takes no space; otherwise the text is set and shown. For example,
	 * showMessage("a", null, "") leaves only the top line visible.
	 */
	public void showMessage(String top, String mind, String bottom) {
		if (!TextUtils.isEmpty(top)) {
			mTop.setText(top);
			mTop.setVisibility(View.VISIBLE);
		} else {
			mTop.setText("");
			mTop.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mind)) {
			mMind.setText(mind);
			mMind.setVisibility(View.VISIBLE);

		} else {
			mMind.setText("");
			mMind.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(bottom)) {
			mBottom.setText(bottom);
			mBottom.setVisibility(View.VISIBLE);
		} else {

			mBottom.setText("");
			mBottom.setVisibility(View.GONE);
		}
	}
}
