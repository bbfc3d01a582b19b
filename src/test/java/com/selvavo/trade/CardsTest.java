/*
 * Robolectric tests that sign in, open the Me tab's function list and check the coupon and
 * gift-card screens: first the listing, then binding by number with an empty entry, a wrong entry
 * and an accepted entry. Each test starts from the main activity that Trade.signedIn returns, and
 * every option tap opens its screen from there. The outcome of each bind is read from the latest
 * toast. For gift cards it is also read from the StubServer request log and from the same list's
 * row count.
 */
package com.selvavo.trade;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.trade.activity.CouponActivity;
import com.selvavo.business.trade.activity.GiftCardActivity;
import com.selvavo.business.user.activity.InputCouponNumActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My coupons and my gift cards (Me tab), and binding them by number. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * The signed-in main activity. It is replaced before each test, and option and both tests
     * start their screens from it.
     */
    private Activity main;

    @Before
    public void loggedInOnTheMeTab() throws Exception {
        // Trade.signedIn resets the seed state before it launches, so a card bound in one test is
        // not already present in the other.
        main = Trade.signedIn();
    }

    /**
     * Taps a row of the function list by its position. getChildAt only returns rows that are laid
     * out, so the position must be one that is shown. Position 4 leads to CouponActivity and
     * position 1 to GiftCardActivity, as the Trade.next calls that follow require.
     */
    private void option(int position) {
        ListView options = (ListView) main.findViewById(R.id.user_fuction_list);
        options.performItemClick(options.getChildAt(position), position, 0);
    }

    @Test
    public void myCouponsAreListedAndOneIsBoundByNumber() throws Exception {
        option(4);
        CouponActivity coupons = Trade.next(main, CouponActivity.class);
        List<String> texts = AppRun.texts(coupons.getWindow().getDecorView());
        // The joined texts serve as the failure message, so a miss shows everything the screen
        // rendered.
        assertTrue(texts.toString(), texts.contains("满199元可用") && texts.contains("包邮"));

        InputCouponNumActivity input = Trade.tap(coupons, R.id.title_right, InputCouponNumActivity.class);
        // This is asserted without AppRun.settle, so the empty-number toast has to be raised by
        // the tap itself.
        input.findViewById(R.id.mdialog_bind).performClick();
        assertEquals("请输入优惠券号", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.mdialog_card_no)).setText("CP0000");
        input.findViewById(R.id.mdialog_bind).performClick();
        // Settling lets the server's answer to the bind arrive before the latest toast is read.
        AppRun.settle();
        assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.mdialog_card_no)).setText("CP9999");
        input.findViewById(R.id.mdialog_bind).performClick();
        AppRun.settle();
        assertEquals("优惠券绑定成功", ShadowToast.getTextOfLatestToast());
        // A successful bind finishes the input screen.
        assertTrue(input.isFinishing());
    }

    @Test
    public void myGiftCardsAreListedAndOneIsBoundByNumber() throws Exception {
        option(1);
        GiftCardActivity cards = Trade.next(main, GiftCardActivity.class);
        ListView list = (ListView) cards.findViewById(android.R.id.list);
        // Subtracting the header views leaves only card rows, so exactly one card is listed before
        // binding.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());

        cards.findViewById(R.id.title_right).performClick();
        // Each title_right tap shows a new dialog, which is why the latest dialog is fetched again
        // after the failed attempt.
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.dialog_card_no)).setText("GC0002");
        ((EditText) bind.findViewById(R.id.dialog_card_pwd)).setText("000000");
        bind.findViewById(R.id.dialog_bind).performClick();
        AppRun.settle();
        assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());

        cards.findViewById(R.id.title_right).performClick();
        bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.dialog_card_no)).setText("GC0002");
        ((EditText) bind.findViewById(R.id.dialog_card_pwd)).setText("222222");
        bind.findViewById(R.id.dialog_bind).performClick();
        AppRun.settle();
        assertEquals("礼品卡绑定成功", ShadowToast.getTextOfLatestToast());
        // The request log rendered as a string must contain the bind call with status 200.
        assertTrue(StubServer.get().store().requests().toString()
                .contains("https://poppayment.shop.example/api/web/query/accBindToUser.json -> 200"));
        // The list object is the one read before binding, so its adapter has been refreshed in
        // place and now holds two cards.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }
}
