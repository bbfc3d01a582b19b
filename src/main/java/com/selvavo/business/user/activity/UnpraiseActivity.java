/*
 * Shows reviewable orders in a two-tab pager. The layout is inflated first, then initView builds
 * UnpraiseFragment and PriasedFragment in that order and hands them, with the matching tabNames,
 * to ProFragmentPAdapter. It then binds the PagerSlidingTabStrip to the ViewPager. The page-change
 * callbacks are registered but empty, and onResume/onPause forward to the Umeng analytics agent.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleFragmentActivity;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.product.adapter.ProFragmentPAdapter;
import com.selvavo.business.user.fragment.PriasedFragment;
import com.selvavo.business.user.fragment.UnpraiseFragment;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

@NeedLogin
public class UnpraiseActivity extends BaseTitleFragmentActivity implements ViewPager.OnPageChangeListener{

    /**
     * Index-aligned with the fragments list built in initView: entry 0 labels UnpraiseFragment and
     * entry 1 labels PriasedFragment, so reordering one without the other mislabels the tabs.
     */
    private String[] tabNames = new String[]{"待评价", "已评价"};
    private PagerSlidingTabStrip mTabhost;
    private ViewPager mViewpager;

    private ArrayList<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_unpraise_layout, null);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void initView() {
        // The title is set once to the first tab's label and stays that way when the user switches
        // pages, because onPageSelected does nothing.
        titleHolder.setActivityTitleText("待评价");
        titleHolder.showOrHideRight(false);

        mViewpager = (ViewPager)findView(R.id.viewpage);
        mTabhost = (PagerSlidingTabStrip)findView(R.id.tab_title_bar);

        fragments = new ArrayList<>();
        fragments.add(new UnpraiseFragment());
        fragments.add(new PriasedFragment());
        // Page 0 is shown first, so the activity opens on the first fragment added above.
        mViewpager.setAdapter(new ProFragmentPAdapter(getSupportFragmentManager(), fragments, tabNames));
        mViewpager.setCurrentItem(0);  //设置第0个item

        mTabhost.setShouldExpand(true);
        mTabhost.setTextColorResource(R.color.c888888, R.color.c_ca0915); //标题
        mTabhost.setIndicatorColorResource(R.color.transparent); //底下的滑动条
        mTabhost.setDividerColorResource(R.color.transparent);  //分割线

        // Bound only after setAdapter and after the styling calls, so the strip works from a pager
        // that already has its two pages.
        mTabhost.setViewPager(mViewpager);

        // The listener is attached to the strip rather than to the pager; the three callbacks
        // below are empty, so page changes cause no extra work here.
        mTabhost.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library can measure time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
