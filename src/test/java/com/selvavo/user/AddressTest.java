/*
 * Drives the shipping-address screens end to end under Robolectric: it logs in from the Me tab,
 * opens the personal center and then the address list, and checks adding, editing, marking a
 * default and deleting. Robolectric does not chain screens by itself, so each tap only records a
 * started intent. The open helper builds the next activity from that intent, and back hands a
 * finished screen's result to its opener. Because of this, results must be delivered
 * innermost-first. The Login.Fresh rule resets the server data and stored cookies before each
 * test, so every test starts from the same single saved address.
 */
package com.selvavo.user;

import android.app.Activity;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.AddressListActivity;
import com.selvavo.business.user.activity.GlobalAddressActivity;
import com.selvavo.business.user.activity.GlobalAddressActivity1;
import com.selvavo.business.user.activity.GlobalAddressActivity2;
import com.selvavo.business.user.activity.NewAddressActivity;
import com.selvavo.business.user.activity.PersonalCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses: the list from the personal center, add with the area picker, edit, default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Runs Login.fresh() before each test and Login.settle() after it, so no request from one test
     * is still queued when the next begins.
     */
    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    /** Me tab, logged in, personal center, addresses. */
    private static Activity addressList() throws Exception {
        // Row 5 of the Me tab's option list opens PersonalCenterActivity. Login.option only
        // performs the tap, so Login.open builds the activity from the intent that the tap
        // started.
        Activity center = Login.open(PersonalCenterActivity.class, Login.option(Login.meTab(), 5));
        // The address row starts AddressListActivity from the center, and Login.open settles so
        // the list's request has been answered before the adapter is read.
        center.findViewById(R.id.address_layout).performClick();
        return Login.open(AddressListActivity.class, center);
    }

    /**
     * Renders each row fresh with getView(i, null, list) and joins its texts with spaces, so one
     * row becomes one string. Calling it again reads the adapter's current data, which lets the
     * tests compare lists before and after a change.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" ", AppRun.texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each started screen can be built
     * only once, and only the screen started last.
     */
    private static <T extends Activity> T open(Class<T> cls, Activity from) throws Exception {
        T next = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
        Login.settle();
        return next;
    }

    /**
     * The name must equal a whole row's joined text. The tap goes to that row's position in the
     * adapter.
     */
    private static void tap(Activity picker, String name) {
        ListView list = (ListView) picker.findViewById(R.id.global_address_list);
        List<String> names = rows(list);
        list.performItemClick(null, names.indexOf(name), 0);
    }

    /** Hands a finished screen's result to the one that opened it. */
    private static void back(Activity opener, Activity done) {
        // receiveResult needs the intent that started the finished screen, taken from
        // done.getIntent(), plus its result code and data. With these the opener's
        // onActivityResult runs as Android would run it.
        shadowOf(opener).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void addAddressWithTheAreaPicker() throws Exception {
        Activity list = addressList();
        ListView rows = (ListView) list.findViewById(R.id.harvest_address_list);
        // The reset data holds exactly one saved address.
        assertEquals(1, rows.getAdapter().getCount());
        list.findViewById(R.id.harvest_create_address).performClick();
        Activity form = open(NewAddressActivity.class, list);
        // With the form empty, the first check that fails is the one for the consignee's name,
        // which is reported in a toast.
        form.findViewById(R.id.new_address_dosuccess).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.user_name)).setText("李四");
        ((EditText) form.findViewById(R.id.user_mobile)).setText("13900000000");
        // Once the name and phone are filled in, the next failing check asks for the city or
        // district.
        form.findViewById(R.id.new_address_dosuccess).performClick();
        assertEquals("请选择收货人所在城市/区县", ShadowToast.getTextOfLatestToast());

        // The area picker is three screens sharing one list id: provinces, then cities
        // (GlobalAddressActivity1), then districts (GlobalAddressActivity2).
        form.findViewById(R.id.rl_register_address).performClick();
        Activity provinces = open(GlobalAddressActivity.class, form);
        // The province names are kept so they can be compared after the city screen is left
        // without a choice.
        List<String> provinceNames = rows((ListView) provinces.findViewById(R.id.global_address_list));
        tap(provinces, "北京");
        Activity cities = open(GlobalAddressActivity1.class, provinces);
        // Beijing offers a single city row.
        assertEquals("[北京市]", rows((ListView) cities.findViewById(R.id.global_address_list)).toString());
        // backing out, the province list is as it was
        cities.onBackPressed();
        back(provinces, cities);
        // A city screen closed with the back button must leave the province list exactly as it was
        // before the tap.
        assertEquals(provinceNames, rows((ListView) provinces.findViewById(R.id.global_address_list)));
        tap(provinces, "上海");
        cities = open(GlobalAddressActivity1.class, provinces);
        tap(cities, "上海市");
        Activity districts = open(GlobalAddressActivity2.class, cities);
        // This city offers two districts, in this order.
        assertEquals("[黄浦区, 浦东新区]", rows((ListView) districts.findViewById(R.id.global_address_list)).toString());
        tap(districts, "浦东新区");
        // Results travel back innermost-first: district to city, city to province, province to
        // form. The form shows the chosen area only once this chain reaches it.
        back(cities, districts);
        back(provinces, cities);
        back(form, provinces);
        // The area label joins province, city and district with single spaces.
        assertEquals("上海 上海市 浦东新区", ((TextView) form.findViewById(R.id.tv_register_address_tv)).getText().toString());
        ((EditText) form.findViewById(R.id.user_address)).setText("世纪大道1号");
        form.findViewById(R.id.new_address_dosuccess).performClick();
        Login.settle();
        // A saved address finishes the form with RESULT_OK, and the list reloads when it receives
        // that result.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        back(list, form);
        Login.settle();
        List<String> shown = rows(rows);
        // The new address is added after the existing one, as row 1. The assertion message prints
        // all rows when the check fails.
        assertEquals(shown.toString(), 2, shown.size());
        // In the row text, the district and the street address are joined with no space between
        // them.
        assertTrue(shown.toString(), shown.get(1).contains("李四") && shown.get(1).contains("浦东新区世纪大道1号"));
    }

    @Test
    public void editSetDefaultAndDelete() throws Exception {
        Activity list = addressList();
        ListView rows = (ListView) list.findViewById(R.id.harvest_address_list);
        // edit the saved address: the form comes filled in
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_address_fix).performClick();
        Activity form = open(NewAddressActivity.class, list);
        EditText detail = (EditText) form.findViewById(R.id.user_address);
        // The form is prefilled with the saved street address.
        assertEquals("建国路88号", detail.getText().toString());
        detail.setText("建国路99号");
        form.findViewById(R.id.new_address_dosuccess).performClick();
        Login.settle();
        back(list, form);
        Login.settle();
        // Saving an edit replaces the row rather than adding one, so the count stays at 1.
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(rows(rows).toString(), rows(rows).get(0).contains("建国路99号"));

        // a second one, made the default, then the first deleted
        list.findViewById(R.id.harvest_create_address).performClick();
        form = open(NewAddressActivity.class, list);
        ((EditText) form.findViewById(R.id.user_name)).setText("李四");
        ((EditText) form.findViewById(R.id.user_mobile)).setText("13900000000");
        ((EditText) form.findViewById(R.id.user_address)).setText("天河路1号");
        // The area is chosen after the text fields are filled. The save at 151 needs both.
        form.findViewById(R.id.rl_register_address).performClick();
        Activity provinces = open(GlobalAddressActivity.class, form);
        tap(provinces, "广东");
        Activity cities = open(GlobalAddressActivity1.class, provinces);
        tap(cities, "广州市");
        Activity districts = open(GlobalAddressActivity2.class, cities);
        tap(districts, "天河区");
        back(cities, districts);
        back(provinces, cities);
        back(form, provinces);
        form.findViewById(R.id.new_address_dosuccess).performClick();
        Login.settle();
        back(list, form);
        Login.settle();
        assertEquals(2, rows.getAdapter().getCount());
        // item_check_box marks the default address. A newly added address is not the default.
        CheckedTextView second = (CheckedTextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_check_box);
        assertTrue(!second.isChecked());
        second.performClick();
        Login.settle();
        // Rows are rendered again after settle, since the views fetched before the click hold the
        // old state.
        assertTrue(((CheckedTextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_check_box)).isChecked());
        // Making row 1 the default clears row 0, so only one address is the default at a time.
        assertTrue(!((CheckedTextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_check_box)).isChecked());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_del).performClick();
        // Delete asks for confirmation in a dialog. Only the confirm button removes the address.
        ShadowDialog.getLatestDialog().findViewById(R.id.public_dialog_confirm).performClick();
        Login.settle();
        assertEquals(1, rows.getAdapter().getCount());
        // Only the second address, added by this test, remains.
        assertTrue(rows(rows).toString(), rows(rows).get(0).contains("李四"));
    }
}
