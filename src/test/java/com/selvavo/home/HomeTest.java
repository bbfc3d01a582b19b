/*
 * Robolectric tests of the home tab. Each test starts the app through HomeRun.launch, which resets
 * the server first, then takes the home WebView and feeds links to its WebViewClient through
 * HomeRun.link. The tests then check what that WebView loaded last, or which activity intent was
 * started. Intents are read with AppRun.next, or opened as live activities with AppRun.open, both
 * against the activity that started them.
 */
package com.selvavo.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.activity.ShopProductListActivity;
import com.selvavo.business.product.activity.StoreSearchActivity;
import com.selvavo.utils.LePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.selvavo.home.HomeRun.HOME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its web page, the links on it, and the customer-service icon. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homePageLoadsWithTheSessionCookieAndAPullReloadsIt() throws Exception {
        Activity main = HomeRun.launch();
        WebView web = HomeRun.homeWeb(main);
        // The tab has already loaded HOME by the time the activity is set up, before any link is
        // tapped.
        assertEquals(HOME, shadowOf(web).getLastLoadedUrl());

        // A home page of another day loads in place; pulling the page down brings the home page back.
        HomeRun.link(web, "http://m.wine.example/activity/mobile/spring/index_app.html");
        assertEquals("http://m.wine.example/activity/mobile/spring/index_app.html", shadowOf(web).getLastLoadedUrl());
        // The touches go to the RefreshableView container, the same view that HomeRun.homeWeb
        // unwraps, not to its inner WebView.
        View pull = main.findViewById(R.id.wang_jiu_web);
        // A down at y 10 and moves to 200 and then 400 make a 390-pixel downward drag, and the up
        // at 400 ends it. The check below expects HOME to be reloaded rather than the page of
        // another day that was showing.
        HomeRun.touch(pull, MotionEvent.ACTION_DOWN, 10);
        HomeRun.touch(pull, MotionEvent.ACTION_MOVE, 200);
        HomeRun.touch(pull, MotionEvent.ACTION_MOVE, 400);
        HomeRun.touch(pull, MotionEvent.ACTION_UP, 400);
        assertEquals(HOME, shadowOf(web).getLastLoadedUrl());
        // each load sets the session's cookies first (the first load may come before the session's reply)
        String session = LePreferences.getInstance(main).getCookie(LePreferences.COOKIE_SESSION_ID);
        // The session id is read back from LePreferences. A non-empty value shows the session
        // reply came, and the next check ties that value to the cookie store used for HOME.
        assertTrue(session.length() > 0);
        assertTrue(CookieManager.getInstance().getCookie(HOME).contains("COOKIE_SESSION_ID=" + session));
    }

    @Test
    public void pageLinksOpenTheScreenTheyName() throws Exception {
        Activity main = HomeRun.launch();
        WebView web = HomeRun.homeWeb(main);

        // An item-pid- product URL carries its id: P1002 arrives as the product_id extra of a
        // ProductDetailActivity intent.
        HomeRun.link(web, "http://m.store.example/product/item-pid-P1002.html");
        assertEquals("P1002", AppRun.next(main, ProductDetailActivity.class).getStringExtra("product_id"));

        // A shopid- URL becomes a ShopProductListActivity intent, with the id 2 under
        // StoreSearchActivity.INTENT_SHOPID.
        HomeRun.link(web, "http://m.store.example/shop/shopid-2.html");
        assertEquals("2", AppRun.next(main, ShopProductListActivity.class).getStringExtra(StoreSearchActivity.INTENT_SHOPID));

        // Any other http link starts BaseWebActivity. It is opened here as a live activity so that
        // its own WebView's load can be checked.
        HomeRun.link(web, "http://m.shop.example/activity/sale.html");
        BaseWebActivity page = AppRun.open(main, BaseWebActivity.class);
        assertEquals("http://m.shop.example/activity/sale.html", shadowOf(page.web).getLastLoadedUrl());

        // An analytics call from the page stays on the page.
        HomeRun.link(web, "umeng:onEvent:%7B%22eventId%22%3A%22WJW001%22%7D");
        // Nothing is started and the home WebView's last load is still HOME, so the umeng: link
        // was consumed without any navigation.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(HOME, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aProductLinkWithoutAnIdOpensAsAWebPage() throws Exception {
        Activity main = HomeRun.launch();
        // The product path has no item-pid- part, so no product id can be taken and the link falls
        // back to BaseWebActivity, with the full URL in its url extra.
        HomeRun.link(HomeRun.homeWeb(main), "http://m.store.example/product/356334726.html");
        Intent web = AppRun.next(main, BaseWebActivity.class);
        assertEquals("http://m.store.example/product/356334726.html", web.getStringExtra("url"));
    }

    @Test
    public void customerServiceIconOpensItsPageWithoutShareAndBackClosesIt() throws Exception {
        Activity main = HomeRun.launch();
        main.findViewById(R.id.icon_le).performClick();
        BaseWebActivity page = AppRun.open(main, BaseWebActivity.class);
        // Only the start of the URL is checked, so the query after it can vary.
        assertTrue(shadowOf(page.web).getLastLoadedUrl().startsWith("http://vipwebchat.tq.cn/sendmain.jsp?"));
        assertTrue(AppRun.texts(page.findViewById(R.id.title)).contains("客服"));
        // INVISIBLE on title_right means the share button is hidden for this page.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.title_right).getVisibility());

        // A second page is linked inside the chat page before Back. The assertion expects Back to
        // finish the activity at once rather than step back through that page.
        HomeRun.link(page.web, "http://vipwebchat.tq.cn/next.jsp");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
