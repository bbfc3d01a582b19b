/*
 * Uses a bare ViewPager as the content under BaseTitleActivity's title bar and fills it from the
 * intent extras. Each page inflates an ImageView, fits the photo inside it, loads it by URL and
 * closes the activity on tap. destroyItem removes a page when the pager drops it.
 */
package com.selvavo.business.product.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;

import java.util.ArrayList;

/**
 * Full-screen viewer of a product's photos, opened from the detail photo pager. Extras:
 * "imageUrls" (the photo URLs), "imagePoint" (the one to start on) and "title". Swiping pages
 * through the photos; tapping a photo closes the viewer.
 */
public class DragImageActivity extends BaseTitleActivity {

    private ViewPager mViewPager;
    private ArrayList<String> mUrls;

    @Override
    public View createView(LayoutInflater inflater) {
        mViewPager = new ViewPager(this);
        return mViewPager;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // A missing title shows as empty text rather than null.
        titleHolder.setActivityTitleText(title == null ? "" : title);
        titleHolder.showOrHideRight(false);

        // Without imageUrls the pager is left empty, instead of failing in getCount on a null
        // list.
        mUrls = getIntent().getStringArrayListExtra("imageUrls");
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = (ImageView) View.inflate(container.getContext(), R.layout.include_fresco_view, null);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoader.getInstance().displayImage(mUrls.get(position), view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter so the pager knows the page count. ViewPager clamps an index
        // past the end, e.g. imagePoint 7 with 3 photos shows the last one.
        mViewPager.setCurrentItem(getIntent().getIntExtra("imagePoint", 0));
    }

    /**
     * The right button is hidden in initView, so there is nothing to handle here.
     */
    @Override
    public void onRightClick(View view) {

    }
}
