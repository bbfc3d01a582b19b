/*
 * A ViewPager that wraps around: a fling past the last page jumps to the first, and a fling before
 * the first page jumps to the last. setAdapter attaches a GestureDetector through a touch
 * listener, and its onFling picks the wrap target. setCurrentItemI then changes the page and later
 * writes ViewPager's private mCurItem field through reflection. myCurrent records the wrap target
 * of the latest fling, or -1.
 */
package com.selvavo.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selvavo.common.LeApplication;
import com.selvavo.utils.LogCat;

import java.lang.reflect.Field;

public class LoopViewPager extends ViewPager {
    /**
     * Set on each fling to 0 or to the last index after a wrap, otherwise -1; nothing shown here
     * reads it.
     */
    private int myCurrent = -1;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Changes the page normally, then posts a task through LeApplication.postInMainLoop with delay
     * argument 30 that sets mCurItem by reflection; if the field lookup fails, the stack trace is
     * printed and only the normal change stands.
     */
    public void setCurrentItemI(final int item) {
        super.setCurrentItem(item);
        LeApplication.postInMainLoop(new Runnable() {
            @Override
            public void run() {
                try {
                    Field ci = ViewPager.class.getDeclaredField("mCurItem");
                    ci.setAccessible(true);
                    ci.setInt(LoopViewPager.this, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 30);
    }

    /**
     * Same as the one-argument form, but passes the animation flag on to setCurrentItem.
     */
    public void setCurrentItemI(final int item, boolean showAnim) {
        super.setCurrentItem(item, showAnim);
        LeApplication.postInMainLoop(new Runnable() {
            @Override
            public void run() {
                try {
                    Field ci = ViewPager.class.getDeclaredField("mCurItem");
                    ci.setAccessible(true);
                    ci.setInt(LoopViewPager.this, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 30);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {

        // 当手指在左右滑动时，最后的时候继续向左滑动，那么直接跳到第一张图显示。向右滑动，直接跳到最后一张显示
        if (adapter != null) {
            // Keeps every page alive off screen, so a wrap jump does not have to recreate pages.
            setOffscreenPageLimit(adapter.getCount());
            final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    LogCat.e("TEST", "onFling:velocityX = " + velocityX + " velocityY" + velocityY);
                    LogCat.e("getCurrentItem " + getCurrentItem());
                    // A negative velocityX is a leftward fling; with 5 pages at index 4 it jumps
                    // to 0, and a rightward fling at index 0 jumps to 4.
                    if (velocityX < 0 && getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1) {
                        setCurrentItemI(0);
                        myCurrent = 0;
                    } else if (velocityX > 0 && getAdapter() != null && getCurrentItem() == 0) {
                        setCurrentItemI(getAdapter().getCount() - 1);
                        myCurrent = getAdapter().getCount() - 1;
                    } else {
                        myCurrent = -1;
                    }
                    // The touch listener returns the detector's result, so false lets the
                    // ViewPager still handle the event and do its own paging.
                    return false;
                }
            });

            // Replaces any touch listener set earlier on this pager.
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogCat.e("onTouch  " + event.getAction());
                    return gestureDetector.onTouchEvent(event);
                }
            });

        }
        // A null adapter skips the gesture setup but is still passed to super.
        super.setAdapter(adapter);
    }

}
