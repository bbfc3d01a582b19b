/*
 * Vertical list of CustomTabVertical rows, each followed by a 0.5dp grey divider; a click or
 * selectTab() makes one row current. Selecting calls the listener's onTabSelected() without a null
 * check and then recolours every row, so setTabListener() must be called before the first click or
 * selectTab(). Positions follow the order in which tabs were added.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvavo.R;
import com.selvavo.utils.DeviceUtils;

import java.util.ArrayList;

public class CustomTabViewVertical extends LinearLayout {

    /**
     * Holds only the tabs. Each divider is also a child view, so tab i is child 2i; positions
     * index this list, not getChildAt().
     */
    private ArrayList<CustomTabVertical> mTabs = new ArrayList<CustomTabVertical>();
    private CustomTabVertical mCurrentSelectedTab;
    private CustomTabListener mTabListener;
    private TabClickListener mTabClickListener;
    private int number = 0;
    private Context context;

    public CustomTabViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        this.context = context;
    }

    public CustomTabViewVertical(Context context) {
        super(context);
        init();
        this.context = context;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    private void init() {
        mTabClickListener = new TabClickListener();
        this.setOrientation(VERTICAL);
    }

    public CustomTabVertical newTab() {
        // The layout's root must be a CustomTabVertical, or the cast fails.
        return (CustomTabVertical) LayoutInflater.from(getContext()).inflate(
                R.layout.view_search_list_tab_ver, null);
    }

    public void addTab(CustomTabVertical customTab, int width) {
        addTab(customTab, true, width);
    }

    public void addTab(CustomTabVertical customTab, boolean isAddDivider, int width) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        customTab.setLayoutParams(params);
        customTab.setOnClickListener(mTabClickListener);
        addView(customTab);

        // The position equals the list size before adding: 0 for the first tab, 1 for the second.
        customTab.setPosition(mTabs.size());
        mTabs.add(customTab);
        ImageView line = new ImageView(context);
        line.setImageDrawable(getResources().getDrawable(R.drawable.gray_line));
        int lineHeight = DeviceUtils.dip2px(context,0.5f);
        LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, lineHeight);
        line.setLayoutParams(paramsLine);
        addView(line);
    }

    public void selectTab(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size - 1.
        selectTab(mTabs.get(position));
    }

    private void selectTab(CustomTabVertical v) {
        mCurrentSelectedTab = v;
        mTabListener.onTabSelected(mCurrentSelectedTab);
        refreshTabBackground(mCurrentSelectedTab.getPosition());
        refreshPadding();
    }


    private void refreshPadding() {
    }

    /**
     * Matches rows by stored position. The matching row gets c_ca0915 for both row and strip, with
     * white text; every other row gets a white background, c_red2 text and an f7f7fd strip.
     * Because it is public, it can recolour rows without notifying the listener.
     */
    public void refreshTabBackground(int position) {
        for (CustomTabVertical tab : mTabs) {
            if (tab.getPosition() == position) {
                tab.changeImageBack(getResources().getColor(R.color.c_ca0915));
                tab.setTabTextColor(R.color.color_white, context);
                tab.changeImage(getResources().getColor(R.color.c_ca0915));
            } else {
                tab.changeImageBack(getResources().getColor(R.color.color_white));
                tab.setTabTextColor(R.color.c_red2, context);
                tab.changeImage(getResources().getColor(R.color.f7f7fd));
            }
        }
    }

    public void setTabListener(CustomTabListener listener) {
        mTabListener = listener;
    }

    public interface CustomTabListener {
        public void onTabSelected(CustomTab tab);

        public void onTabUnselected(CustomTab tab);

        public void onTabReselected(CustomTab tab);
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Only tabs added through addTab() receive this listener, so the cast holds.
            selectTab((CustomTabVertical) v);
        }
    }

}
