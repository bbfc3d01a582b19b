/*
 * Robolectric tests of BaseWebActivity and of the overflow popups of SearchActivity and
 * ProductDetailActivity. Pages are reached by a link from the home WebView, by a hand-built intent
 * in article mode, or through a tab's search box. Popup content is looked up with
 * AppRun.inWindows. The history test pushes entries into the shadow WebView's history by hand, so
 * that Back has pages to step through.
 */
package com.selvavo.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.index.activity.SearchActivity;
import com.selvavo.business.product.activity.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The generic web page (BaseWebActivity) and the overflow popup. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String SALE = "http://m.shop.example/activity/sale.html";

    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backLeavesThePageHistoryFirstAndShareHandsThePageToTheShareApp() throws Exception {
        Activity main = HomeRun.launch();
        HomeRun.link(HomeRun.homeWeb(main), SALE);
        BaseWebActivity page = AppRun.open(main, BaseWebActivity.class);
        assertEquals(SALE, shadowOf(page.web).getLastLoadedUrl());
        // Each page that loads joins the WebView's history, as on a device.
        shadowOf(page.web).pushEntryToHistory(SALE);
        HomeRun.link(page.web, "http://m.shop.example/activity/sale2.html");
        assertEquals("http://m.shop.example/activity/sale2.html", shadowOf(page.web).getLastLoadedUrl());
        shadowOf(page.web).pushEntryToHistory("http://m.shop.example/activity/sale2.html");

        // Installing the package com.tencent.mm gives the R.id.wechat share item an app to hand
        // off to. The share then starts an ACTION_SEND intent whose text carries the current
        // page's URL.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(wechat);
        page.findViewById(R.id.title_right).performClick();
        AppRun.inWindows(R.id.wechat).performClick();
        // Time moves on by 200 ms before the started intent is read, because the share step runs
        // only after that wait.
        AppRun.later(200);
        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text holds sale2, the page loaded last, not SALE.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.shop.example/activity/sale2.html"));
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        // The first Back goes back once in the WebView history and keeps the page. With the
        // history then at its first entry, the second Back finishes the activity.
        back(page);
        assertEquals(1, shadowOf(page.web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        back(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void articleModeShowsTheArticleFromTheServerOrSaysItFailed() throws Exception {
        HomeRun.launch();
        // Article mode is chosen by is_html set to true plus an ARTICLE_ID. The page then loads
        // the article's HTML with loadDataWithBaseURL instead of a URL.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BaseWebActivity.class);
        intent.putExtra("is_html", true);
        intent.putExtra(BaseWebActivity.ARTICLE_ID, "501");
        BaseWebActivity page = AppRun.open(intent);
        assertEquals("<p>先观色，再闻香，后品味。</p>", shadowOf(page.web).getLastLoadDataWithBaseURL().data);
        assertTrue(AppRun.texts(page.findViewById(R.id.title)).contains("示例商城"));

        // The same intent with id 999 loads nothing, and a toast reports the failure.
        intent.putExtra(BaseWebActivity.ARTICLE_ID, "999");
        page = AppRun.open(intent);
        assertEquals(null, shadowOf(page.web).getLastLoadDataWithBaseURL());
        assertEquals("访问失败,请重试或检查您的网络配置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overflowHomeClosesTheSearchAndShowsTheHomeTab() throws Exception {
        MainTabActivity main = (MainTabActivity) HomeRun.launch();
        // Tab 1 is selected first, so that the popup's return to tab 0 can be seen.
        AppRun.tab(main, 1);
        main.findViewById(R.id.search_layout).performClick();
        SearchActivity search = AppRun.open(main, SearchActivity.class);
        search.findViewById(R.id.more_title_right).performClick();
        // In the popup opened from SearchActivity, the search item is GONE.
        assertEquals(android.view.View.GONE, AppRun.inWindows(R.id.pop_search).getVisibility());
        AppRun.inWindows(R.id.pop_home).performClick();
        // Time moves on by 200 ms so that the home action runs before the checks.
        AppRun.later(200);
        assertTrue(search.isFinishing());
        assertEquals(0, ((android.widget.TabHost) main.findViewById(R.id.tab_main)).getCurrentTab());
    }

    @Test
    public void overflowSearchOnAProductOpensTheSearch() throws Exception {
        Activity main = HomeRun.launch();
        HomeRun.link(HomeRun.homeWeb(main), "http://m.store.example/product/item-pid-P1001.html");
        ProductDetailActivity product = AppRun.open(main, ProductDetailActivity.class);
        product.findViewById(R.id.activity_menu).performClick();
        AppRun.inWindows(R.id.pop_search).performClick();
        AppRun.next(product, SearchActivity.class);
        // Once its search item has been used, the popup is in no window, which shows it was
        // dismissed.
        assertNull(AppRun.inWindows(R.id.pop_search));
    }
}
