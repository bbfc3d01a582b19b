/*
 * Builds a horizontally scrolling row of TextView tabs from the ViewPager adapter's page titles,
 * then draws an indicator line under the current tab and thin dividers between tabs. setViewPager
 * installs its own page listener on the pager. That listener records the position and swipe
 * offset, recolours the titles, centres the chosen tab and forwards each event to the listener
 * given to setOnPageChangeListener. onDraw reads the same position and offset to slide the
 * indicator between neighbouring tabs. No tab appears until setViewPager has been called, and
 * notifyDataSetChanged must run again after the adapter's count or titles change.
 */
package com.selvavo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager, with an indicator line under the selected
 * tab. A tap selects the page; page changes are passed on to the listener given.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The only child of the scroll view; its children are the tab TextViews in adapter order,
     * which updateTabStyles and onDraw cast and index by page position.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean shouldExpand;
    private int textColor = Color.parseColor("#888888");
    private int selectedTextColor = Color.parseColor("#ca0915");
    private int indicatorColor = Color.parseColor("#ca0915");
    private int dividerColor = Color.TRANSPARENT;
    /**
     * The page at the left of the current swipe, with the fraction (0 to 1) of the way to the next
     * page in currentOffset; the pager listener writes both, and onDraw and updateTabStyles read
     * them.
     */
    private int currentPosition;
    private float currentOffset;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorHeight;
    private int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width when the tabs are narrower,
        // which the weighted tabs of shouldExpand need; a ViewGroup skips onDraw unless
        // willNotDraw is cleared, and the indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the indicator is 4 px tall and each tab has 32 px of side
        // padding.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (16 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Layout params are chosen only when tabs are built, so the tabs are rebuilt for the new
        // mode to take effect.
        notifyDataSetChanged();
    }

    /**
     * Colours (resource ids) of the tab titles: normal, then selected.
     */
    public void setTextColorResource(int normalRes, int selectedRes) {
        this.textColor = getResources().getColor(normalRes);
        this.selectedTextColor = getResources().getColor(selectedRes);
        updateTabStyles();
    }

    public void setIndicatorColorResource(int colorRes) {
        this.indicatorColor = getResources().getColor(colorRes);
        invalidate();
    }

    public void setDividerColorResource(int colorRes) {
        this.dividerColor = getResources().getColor(colorRes);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This replaces any listener already on the pager, so other code that needs page events
        // must register through setOnPageChangeListener and have them forwarded.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: in a 400 px strip, a tab at 300..400 gives 300 - (400 -
                    // 100) / 2 = 150, putting the tab's middle (350) at the middle of the visible
                    // range 150..550.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Read before the tabs are built so that the current page's title gets the selected
        // colour.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Tabs are cleared before the check, so with no pager or adapter the strip ends up empty.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click listener keeps its own copy of the page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title still gives a tab, which takes a slot and responds to taps.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Expanded tabs have zero width and equal weight, so they share the strip's width
            // evenly; otherwise each tab is as wide as its text plus padding and the row can
            // scroll.
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Nothing is drawn before tabs exist, or when the recorded position is past the last tab,
        // for example after the adapter shrank.
        if (count == 0 || currentPosition >= count) {
            return;
        }
        int height = getHeight();
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Mid-swipe, the indicator's edges move linearly toward the next tab: with the current tab
        // at 0..100, the next at 100..250 and an offset of 0.4, the indicator spans 40..160.
        if (currentOffset > 0 && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentOffset * next.getLeft() + (1 - currentOffset) * left;
            right = currentOffset * next.getRight() + (1 - currentOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(dividerColor);
        // One divider sits at the right edge of every tab but the last, over the middle half of
        // the height; with the default transparent colour the dividers don't show.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, paint);
        }
    }
}
