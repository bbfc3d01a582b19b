/*
 * Tests the launcher's first screen. They cover the tab labels and the splash, both without a
 * cached image and with one. They also cover switching tabs by tap and by EventBus events, and the
 * question asked before quitting on back. Each test starts with StartSteps.launch, which resets
 * the server and starts a fresh process. The splash is then opened from the intent that the
 * launcher started for a result.
 */
package com.selvavo.start;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.classification.fragment.NewClassificationFragment;
import com.selvavo.business.discover.fragment.DiscoverFragment2;
import com.selvavo.business.index.activity.LoadingImgActivity;
import com.selvavo.business.index.fragment.WebIndexFragment;
import com.selvavo.business.trade.fragment.ShopCartFragment;
import com.selvavo.business.user.fragment.UserFragment;
import com.selvavo.common.events.GoToHomeEvent;
import com.selvavo.common.events.GotoCatrEnvent;
import com.selvavo.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher, its splash, the tabs and the exit question. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * In tab index order, the order AppRun.tab uses and the order of the fragments and layoutIds
     * arrays.
     */
    private static final String[] TABS = {"首页", "分类", "发现", "购物车", "我的"};

    @Test
    public void launchShowsFiveTabsAndSplashWithoutImageClosesAtOnce() throws Exception {
        Activity main = StartSteps.launch();
        TabWidget tabs = ((TabHost) main.findViewById(R.id.tab_main)).getTabWidget();
        // The TabWidget's texts must equal the labels, in the same order.
        assertEquals(Arrays.asList(TABS), AppRun.texts(tabs));
        Activity splash = StartSteps.splash(main);
        // With no cached image the splash finishes while it is being set up.
        assertTrue(splash.isFinishing());
        // The splash's result is handed back to the launcher, which must stay open on receiving
        // it.
        shadowOf(main).receiveResult(splash.getIntent(), shadowOf(splash).getResultCode(), null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void cachedSplashImageStaysUntilSkipped() throws Exception {
        File cache = DeviceUtils.getExternalFilesDir(RuntimeEnvironment.getApplication(), "cache");
        // The PNG is written under the name "42" and that name is stored under
        // PREF_LOADING_IMAGE_HASH, so the splash finds a cached image at start.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "42"))) {
            out.write(StartSteps.PNG);
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(LoadingImgActivity.PREF_LOADING_IMAGE_HASH, "42").commit();
        Activity splash = StartSteps.splash(StartSteps.launch());
        // With an image, the splash is still open at 2900 ms; only the 跳过 tap closes it here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        TextView jump = splash.findViewById(R.id.jump);
        assertEquals("跳过", jump.getText().toString());
        jump.performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsSwitchByTapAndByEvents() throws Exception {
        FragmentActivity main = (FragmentActivity) StartSteps.launch();
        Class<?>[] fragments = {WebIndexFragment.class, NewClassificationFragment.class, DiscoverFragment2.class,
                ShopCartFragment.class, UserFragment.class};
        int[] layoutIds = {R.id.wang_jiu_web, R.id.first_classification, R.id.scan_qrcode_img,
                R.id.shopping_cart_hint, R.id.login_btn};
        // Visits each tab from last to first, so the loop ends on the home tab.
        for (int i = TABS.length - 1; i >= 0; i--) {
            AppRun.tab(main, i);
            assertShown(main, fragments[i], layoutIds[i]);
        }
        // The cart event switches tabs; settling first, then 60 ms of idling, lets the delayed
        // switch run.
        EventBus.getDefault().post(new GotoCatrEnvent());
        AppRun.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertShown(main, ShopCartFragment.class, R.id.shopping_cart_hint);
        // The home event needs only the 60 ms idle to switch back.
        EventBus.getDefault().post(new GoToHomeEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertShown(main, WebIndexFragment.class, R.id.wang_jiu_web);
    }

    private static void assertShown(FragmentActivity main, Class<?> cls, int layoutId) {
        // The fragment in fragment_content must be of the given class, be visible, and hold the
        // view id chosen to identify that fragment's layout.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertEquals(cls, shown.getClass());
        assertTrue(shown.getView().isShown());
        assertNotNull(shown.getView().findViewById(layoutId));
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        Activity main = StartSteps.launch();
        // The first back press only opens the question; right_btn cancels it and keeps the
        // launcher open.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出应用?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        TextView cancel = dialog.findViewById(R.id.right_btn);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // A second back press asks again, and left_btn confirms, which finishes the launcher.
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        TextView confirm = dialog.findViewById(R.id.left_btn);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        assertTrue(main.isFinishing());
    }
}
