/*
 * Shows a pager of recommended products, one page per result, with left and right arrow buttons.
 * initView finds the views and calls loadData, which posts a request; a non-empty result is
 * appended to list and initViewpager then builds one inflated page per entry. LePageAdapter fills
 * each page from list at the same index when the pager instantiates it, and tapping a page opens
 * the product detail screen for that entry's pid. The page-change listener shows or hides the
 * arrows, and onClick moves the pager one page per arrow press.
 */
package com.selvavo.business.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.HotRecommendBean;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoResyltFragment extends BaseFragment {

    private ViewPager mViewpager;
    private ImageView mLeftBtn;
    private ImageView mRightBtn;

    /**
     * One page view per result; index i here matches list index i, which is what instantiateItem
     * relies on when it binds data and reads the pid.
     */
    private ArrayList<View> arrayList;
    private LePageAdapter mPageAdapter;
    /**
     * Results from every successful response are appended here, and the adapter reads names,
     * prices, images and pids from it by position.
     */
    private ArrayList<HotRecommendBean.ResultEntity> list;

    @Override
    public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_no_result, null);
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {

        mViewpager = (ViewPager) mRootView.findViewById(R.id.view_page);
        mLeftBtn = (ImageView) mRootView.findViewById(R.id.left_btn);
        mRightBtn = (ImageView) mRootView.findViewById(R.id.right_btn);

        // All three views report to onClick; the pager's id matches neither arrow case, so its
        // clicks go to super.onClick.
        mViewpager.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);

        // Must exist before loadData runs, because the success callback calls addAll on it without
        // a null check.
        list = new ArrayList<>();

        loadData();

    }

    /**
     * Runs after each non-empty response and builds a new page list and adapter from the whole of
     * list each time.
     */
    private void initViewpager() {
        arrayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // The argument is not used; every page is a fresh inflation of the item layout, and
            // its text and image are set later in instantiateItem.
            View view = createView(new Object());
            LinearLayout pageChild = (LinearLayout) view;

            arrayList.add(pageChild);
        }

        // isLop stays false, so getCount is the number of pages, for example 3 for three results.
        mPageAdapter = new LePageAdapter<>(arrayList, false);
        mViewpager.setAdapter(mPageAdapter);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Hides the right arrow on the last page and the left arrow on the first page, and
                // shows the other one (a single page shows neither). On any middle page both arrows
                // show again over the dark background.
                if (position >= mPageAdapter.getCount() - 1) {
                    // position is the page at the left edge during a scroll, so while dragging
                    // from page 0 towards page 1 it stays 0 and the first branch only applies once
                    // the last page is reached.
                    mRightBtn.setVisibility(View.GONE);
                    mLeftBtn.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                } else if (position <= 0) {
                    mLeftBtn.setVisibility(View.GONE);
                    mRightBtn.setVisibility(View.VISIBLE);
                } else {
                    // Only this branch sets the background, and nothing shown resets it, so it
                    // remains after the pager returns to an edge page.
                    mViewpager.setBackgroundResource(R.drawable.shape_black_rectangle);
                    mLeftBtn.setVisibility(View.VISIBLE);
                    mRightBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private View createView(Object obj) {
        View view = View.inflate(getContext(), R.layout.item_search_page_adapter, null);

        return view;
    }

    private void updateViewpager(int item) {
        // ViewPager keeps the requested index within its pages, so with 3 pages a right press on
        // page 2 asks for 3 and stays on the last page.
        mViewpager.setCurrentItem(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                // Before the first response list is empty and mPageAdapter is still null, so this
                // check keeps arrow presses from reaching the adapter.
                if (list != null && list.size() > 0) {
                    int current = mViewpager.getCurrentItem();
                    if (current >= 1) {
                        current--;
                    }
                    // On page 0 the index is not lowered, so the pager stays on the first page.
                    updateViewpager(current);
                }
                break;
            case R.id.right_btn:
                if (list != null && list.size() > 0) {
                    int current = mViewpager.getCurrentItem();
                    if (current <= mPageAdapter.getCount()) {
                        current++;
                    }
                    updateViewpager(current);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // The request body carries a single entry; the response is parsed as HotRecommendBean and
        // only the single-bean onSuccess below does anything.
        map.put("", "");
        VolleyHelper.postJsonAll(map, "http://api.shop.example/api/simple/recommendService/recommendJP", HotRecommendBean.class, new OnRequestListener<HotRecommendBean>() {
            @Override
            public void onSuccess(ArrayList<HotRecommendBean> list, int code, String message) {

            }

            @Override
            public void onSuccess(HotRecommendBean bean, int code, String message) {
                // A null bean or empty result leaves the pager with no adapter and both arrows
                // doing nothing.
                if (bean != null && CollectionUtil.notEmpty(bean.getResult())) {
                    list.addAll(bean.getResult());
                    initViewpager();
                }

            }

            @Override
            public void onSuccess(String obj, int code, String message) {

            }

            @Override
            public void onFailed(int code, String message) {
                // Any failure code other than 6 shows the server message as a toast; code 6 fails
                // silently.
                if (code != 6) {
                    showToastMessage(message);
                }
            }
        });
    }

    /**
     * Serves the prepared page views by position and binds each one to the outer list entry with
     * the same index when the pager asks for it.
     */
    public class LePageAdapter<T extends View> extends PagerAdapter {
        List<T> views;
        boolean isLop = false;

        public LePageAdapter(List<T> views, boolean isLop) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return isLop ? Integer.MAX_VALUE : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are their own keys: instantiateItem returns the view itself, so identity is
            // enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position % views.size()));
        }

        /**
         * 载入图片进去，用当前的position 除以 图片数组长度取余数是关键
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Data is bound on each instantiation because the pager removes pages that leave its
            // offscreen range and asks for them again when they come back.
            TextView name = (TextView) views.get(position).findViewById(R.id.name);
            TextView price = (TextView) views.get(position).findViewById(R.id.price);
            ImageView image = (ImageView) views.get(position).findViewById(R.id.drawee_view);

            // The listener captures position and reads the pid from list at click time, logging
            // one event before starting the detail screen and another after.
            views.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("pid", list.get(position).getPid());
                    EventUtils.eventLog(getActivity(), "WJW048", hashMap);

                    Intent intent = ProductDetailActivity.createIntent(getActivity(), list.get(position).getPid());
                    startActivity(intent);

                    hashMap = new HashMap<>();
                    hashMap.put("pid", list.get(position).getPid());
                    EventUtils.eventLog(getActivity(), "WJW066", hashMap);
                }
            });

            if (list != null) {
                name.setText(list.get(position).getProduct_name());
                price.setText(list.get(position).getSale_price());
                ImageLoader.getInstance().displayImage(list.get(position).getImage_src(), image);
            }


            ((ViewPager) container).addView(views.get(position % views.size()), 0);
            // The returned view is the key that isViewFromObject compares and that destroyItem
            // later removes.
            return views.get(position % views.size());
        }
    }
}
