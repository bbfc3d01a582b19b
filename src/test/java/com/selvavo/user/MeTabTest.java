/*
 * Drives the logged-in Me tab's option list under Robolectric. Each row is clicked in turn, and
 * the activity it starts is read back from the main activity's shadow. Then the share row's popup
 * is opened and its QQ button tapped, to check the toast that follows. The Login.Fresh rule gives
 * each test a fresh login state.
 */
package com.selvavo.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.trade.activity.CouponActivity;
import com.selvavo.business.trade.activity.GiftCardActivity;
import com.selvavo.business.user.activity.CollectionActivity;
import com.selvavo.business.user.activity.PersonalCenterActivity;
import com.selvavo.business.user.activity.PickUpActivity;
import com.selvavo.business.user.activity.SettingActivity;
import com.selvavo.business.user.activity.VipCardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me tab logged in: the option rows open their screens; sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    @Test
    public void optionRowsOpenTheirScreens() throws Exception {
        Activity main = Login.meTab();
        ListView options = (ListView) main.findViewById(R.id.user_fuction_list);
        List<String> opened = new ArrayList<String>();
        // Row 7 is left out here because it opens a popup rather than an activity; it is checked
        // after the list assertion.
        for (int i : new int[]{0, 1, 2, 3, 4, 5, 6, 8, 9}) {
            options.performItemClick(options.getChildAt(i), i, i);
            // getNextStartedActivity removes the intent it returns, so each click is matched only
            // to the start it caused. A row that starts nothing adds null, and the list comparison
            // then points at it.
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.add(next == null ? null : next.getComponent().getClassName());
        }
        List<String> expected = new ArrayList<String>();
        // The order follows the clicked indices, so rows 8 and 9 both open BaseWebActivity.
        for (Class<?> c : Arrays.asList(CollectionActivity.class, GiftCardActivity.class, VipCardActivity.class,
                PickUpActivity.class, CouponActivity.class, PersonalCenterActivity.class, SettingActivity.class,
                BaseWebActivity.class, BaseWebActivity.class)) {
            expected.add(c.getName());
        }
        assertEquals(expected, opened);

        // share the app: the popup's platforms; QQ isn't installed, so the share stand-in reports an error
        options.performItemClick(options.getChildAt(7), 7, 7);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.qq).performClick();
        // Runs what the click posted to the main looper, so the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QQ 分享失败啦", ShadowToast.getTextOfLatestToast());
    }
}
