package com.selvavo.discover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    /**
     * The discover tab shows its entries; the community entry opens its web page (ScanTest and ArticlesTest open the
     * scans and the events from this tab).
     */
    @Test
    public void communityEntryOpensItsPage() throws Exception {
        FragmentActivity main = Discover.launch();
        Fragment tab = Discover.tab(main, 2, "发现");
        assertTrue(AppRun.texts(tab.getView()).containsAll(java.util.Arrays.asList("乐视生态活动", "乐迷社区")));

        tab.getView().findViewById(R.id.le_fans_community).performClick();
        BaseWebActivity web = AppRun.open(main, BaseWebActivity.class);
        assertEquals("http://bbs.le.com", shadowOf(web.web).getLastLoadedUrl());
    }
}
