/*
 * Walks the personal center's nickname screen and profile form, then checks both the visible text
 * and what the stub server stored. Sub-screens are opened with Login.open from the screen that
 * clicked. Their results are relayed back by hand with back, because each screen is built on its
 * own and a result only reaches its opener through receiveResult.
 */
package com.selvavo.user;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.user.activity.GlobalAddressActivity;
import com.selvavo.business.user.activity.GlobalAddressActivity1;
import com.selvavo.business.user.activity.GlobalAddressActivity2;
import com.selvavo.business.user.activity.NickNameActivity;
import com.selvavo.business.user.activity.PersonalCenterActivity;
import com.selvavo.business.user.activity.PersonalInfoActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal center: the profile form (e-mail check, area picker) saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    /**
     * Clicks a list position with a null view and id 0, so only the position carries the choice.
     */
    private static void tap(Activity picker, int position) {
        ((ListView) picker.findViewById(R.id.global_address_list)).performItemClick(null, position, 0);
    }

    /**
     * Hands done's result code and data to opener, using the intent that started done to match the
     * opener's pending request.
     */
    private static void back(Activity opener, Activity done) {
        shadowOf(opener).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Me tab, logged in, personal center. */
    private static Activity personalCenter() throws Exception {
        return Login.open(PersonalCenterActivity.class, Login.option(Login.meTab(), 5));
    }

    @Test
    public void nicknameChangesAndShows() throws Exception {
        Activity center = personalCenter();
        TextView shown = (TextView) center.findViewById(R.id.iv_r_2);
        // The nickname shown before the change comes from the logged-in profile.
        assertEquals("品酒师", shown.getText().toString());
        center.findViewById(R.id.nick_name_layout).performClick();
        Activity nick = Login.open(NickNameActivity.class, center);
        ((EditText) nick.findViewById(R.id.nick_name_et)).setText("酒友");
        nick.findViewById(R.id.confirm_bnt).performClick();
        Login.settle();
        // The confirm must both end with RESULT_OK and reach the server before the result is
        // relayed.
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        assertEquals("酒友", StubServer.get().store().user("nickname"));
        back(center, nick);
        Login.settle();
        // The same TextView, read after the result, now shows the new name.
        assertEquals("酒友", shown.getText().toString());
    }

    @Test
    public void profileFormChecksTheEmailAndSavesTheArea() throws Exception {
        Activity center = personalCenter();
        center.findViewById(R.id.personal_center_info).performClick();
        Activity form = Login.open(PersonalInfoActivity.class, center);
        EditText email = (EditText) form.findViewById(R.id.personal_info_email);
        assertEquals("taster@mail.example", email.getText().toString());
        // A malformed address is refused at commit with the toast checked below.
        email.setText("taster-at-mail");
        form.findViewById(R.id.pick_up_commit).performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        email.setText("new@mail.example");
        ((EditText) form.findViewById(R.id.personal_info_location)).setText("南京路1号");

        form.findViewById(R.id.address_layout).performClick();
        // The area comes from three chained pickers, province, city and district, each opened from
        // the one before.
        Activity provinces = Login.open(GlobalAddressActivity.class, form);
        tap(provinces, 1);
        Activity cities = Login.open(GlobalAddressActivity1.class, provinces);
        tap(cities, 0);
        Activity districts = Login.open(GlobalAddressActivity2.class, cities);
        tap(districts, 0);
        // Results are passed back innermost first, so each picker has its choice before handing
        // its own result up.
        back(cities, districts);
        back(provinces, cities);
        back(form, provinces);
        // The label joins province, city and district with single spaces.
        assertEquals("上海 上海市 黄浦区", ((TextView) form.findViewById(R.id.personal_info_address)).getText().toString());
        form.findViewById(R.id.pick_up_commit).performClick();
        Login.settle();
        assertTrue(form.isFinishing());
        assertEquals("new@mail.example", StubServer.get().store().user("email"));
        // Province and district are stored as separate fields.
        assertEquals("上海", StubServer.get().store().user("PROVINCE_NAME"));
        assertEquals("黄浦区", StubServer.get().store().user("DISTRICT_NAME"));
    }
}
