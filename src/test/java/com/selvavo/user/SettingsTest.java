package com.selvavo.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.FeedBackActivity;
import com.selvavo.business.user.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13, settings: the update check (no update), the feedback page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void fresh() throws Exception {
        Login.fresh();
    }

    @After
    public void drain() throws Exception {
        Login.settle();
    }

    @Test
    public void updateCheckAndFeedback() throws Exception {
        Activity main = AppRun.launch();
        ((TabHost) main.findViewById(R.id.tab_main)).setCurrentTab(4);
        Login.as(main);
        ListView options = (ListView) main.findViewById(R.id.user_fuction_list);
        options.performItemClick(options.getChildAt(6), 6, 6);
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_version).performClick();
        Login.settle();
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        settings.findViewById(R.id.setting_fb).performClick();
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        Robolectric.buildActivity(FeedBackActivity.class, feedback).setup();
    }
}
