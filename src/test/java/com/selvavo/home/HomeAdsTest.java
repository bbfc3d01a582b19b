/*
 * Checks the three home ads loaded from space.json: the tip image that shows only while the home
 * page is scrolled, the floating ad with its close button, and the daily notice. Taps are checked
 * by the screen they start, or by the toast they show.
 */
package com.selvavo.home;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home ads from space.json: the tip image (328), the floating ad (329) and the daily notice (318). */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {

    @Test
    public void tipImageShowsOnceThePageScrollsAndOpensItsLink() throws Exception {
        Activity main = HomeRun.launch();
        View tip = main.findViewById(R.id.promotion_pic);
        assertEquals(View.GONE, tip.getVisibility());
        // Scrolling the home web view to 200 shows the tip and hides the scan icon in its place.
        HomeRun.homeWeb(main).scrollTo(0, 200);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.scan).getVisibility());
        AppRun.layout(main, 800);
        // After layout, the tip has a width and ends at or before the left edge of the search box.
        assertTrue(tip.getWidth() > 0 && tip.getRight() <= main.findViewById(R.id.index_search_tv).getLeft());
        HomeRun.homeWeb(main).scrollTo(0, 0);
        assertEquals(View.GONE, tip.getVisibility());

        // performClick works on a GONE view, so the tip's link is checked after it was hidden
        // again.
        tip.performClick();
        assertEquals("P1001", AppRun.next(main, ProductDetailActivity.class).getStringExtra("product_id"));
    }

    @Test
    public void floatingAdOpensItsLinkOnATapAndStaysClosedOnceClosed() throws Exception {
        Activity main = HomeRun.launch();
        View ad = AppRun.inWindows(R.id.ad_pic);
        assertNotNull(ad);
        // The floating ad is tapped with a down and an up at the same point rather than
        // performClick, so its touch handling is what opens the link.
        HomeRun.touch(ad, MotionEvent.ACTION_DOWN, 10);
        HomeRun.touch(ad, MotionEvent.ACTION_UP, 10);
        assertEquals("http://m.shop.example/activity/sale.html",
                AppRun.next(main, BaseWebActivity.class).getStringExtra("url"));

        AppRun.inWindows(R.id.ad_close).performClick();
        assertNull(AppRun.inWindows(R.id.ad_pic));
        // Switching tabs away and back does not bring the closed ad back.
        AppRun.tab(main, 1);
        AppRun.tab(main, 0);
        assertNull(AppRun.inWindows(R.id.ad_pic));
    }

    @Test
    public void noticeShowsOnTheFirstStartOfTheDayOnly() throws Exception {
        Activity main = HomeRun.launch();
        View notice = AppRun.inWindows(R.id.notice_img);
        assertNotNull(notice);
        notice.performClick();
        assertEquals("今日全场满199包邮", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.inWindows(R.id.notice_img));

        // Starts the app again on the same day.
        main.finish();
        AppRun.launch();
        // space.json is fetched again, yet the notice stays away, so the once-a-day rule does not
        // depend on the ad list being absent.
        assertTrue(StubServer.get().store().requests().toString().contains("space.json"));
        assertNull(AppRun.inWindows(R.id.notice_img));
    }
}
