/*
 * Lays out product specification options as a flow of radio buttons on a white background and
 * remembers the latest choice. showViews builds a FlowRadioGroup from the spec list with this view
 * as its check listener. onCheckedChanged then stores the checked button's tag and id for
 * getSelectPId and getSelectIndex.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.selvavo.R;
import com.selvavo.business.product.beans.ProDetailBean;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.LogCat;

import java.util.ArrayList;

public class SpecificationView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    /**
     * Both stay at 0 and null until the first check change, so callers must handle the case where
     * nothing has been chosen yet.
     */
    private int mSelectIndex;
    private String mSelectPId;

    public SpecificationView(Context context) {
        super(context);
        initView();
    }

    public SpecificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    /**
     * A null list adds nothing; each non-null call appends another group, so calling twice shows
     * the options twice.
     */
    public void showViews(ArrayList<ProDetailBean.SpecEntity> views) {
        if (views != null) {
            // The text_size_14 dimension is read in pixels and converted back to sp before it is
            // passed to the group.
            float size=DeviceUtils.px2Sp(getContext(), DeviceUtils.getDimensionPixelSize(getContext(), R.dimen.text_size_14));
            int spacing= (int) getResources().getDimension(R.dimen.s20);
            int paddingHorizontal=(int) getResources().getDimension(R.dimen.s6);
            int paddingVertical=(int)getResources().getDimension(R.dimen.s6);
            LinearLayout ll = (LinearLayout) inflate(getContext(), R.layout.include_drawer_linearlayout, null);
            FlowRadioGroup mGroup = (FlowRadioGroup) ll.findViewById(R.id.drawer_radio_group);
            mGroup.setOnCheckedChangeListener(this);

            mGroup.setTextSize(size);

            mGroup.setChildViewPadding(paddingHorizontal,paddingVertical);
            mGroup.setHorizontalSpacing(spacing);
            mGroup.setVerticalSpacing(spacing);
            mGroup.addSpec(views, R.layout.view_spec_btn);
            addView(ll);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        LogCat.e("选中的 position ＝ " + checkedId);
        // Reads the checked button's tag as a String, so every spec button needs a String tag;
        // mSelectIndex keeps checkedId as reported by the group, a view id.
        mSelectPId = (String) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()).getTag();
        mSelectIndex = checkedId;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public String getSelectPId() {
        return mSelectPId;
    }

    public void showTest(ArrayList<Object> views) {
        for (Object o : views) {
            createView();
        }
    }

    private void createView() {

    }
}
