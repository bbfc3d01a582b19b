package com.selvavo.discover;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.client.android.CaptureActivity;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.discover.activity.LeEcologyActivity;
import com.selvavo.business.discover.activity.ScanLabelWayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    /** The discover tab's four entries open the label scan, the QR scanner, the events and the community page. */
    @Test
    public void entriesOpenTheirScreens() throws Exception {
        FragmentActivity main = Discover.launch();
        Fragment tab = Discover.tab(main, 2, "发现");
        assertTrue(AppRun.texts(tab.getView()).containsAll(java.util.Arrays.asList("乐视生态活动", "乐迷社区")));

        tab.getView().findViewById(R.id.scan_winelabel_img).performClick();
        AppRun.open(main, ScanLabelWayActivity.class);

        tab.getView().findViewById(R.id.scan_qrcode_img).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        tab.getView().findViewById(R.id.le_ecology_event).performClick();
        AppRun.open(main, LeEcologyActivity.class);

        tab.getView().findViewById(R.id.le_fans_community).performClick();
        BaseWebActivity web = AppRun.open(main, BaseWebActivity.class);
        assertEquals("http://bbs.le.com", shadowOf(web.web).getLastLoadedUrl());
    }
}
