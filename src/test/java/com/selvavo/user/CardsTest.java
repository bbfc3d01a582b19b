package com.selvavo.user;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.trade.activity.CouponActivity;
import com.selvavo.business.user.activity.InputCouponNumActivity;
import com.selvavo.business.user.activity.VipCardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the VIP card list and the coupon number input, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    private static Activity row(int position) throws Exception {
        return Login.option(Login.meTab(), position);
    }

    @Test
    public void vipCardsListTheUsersCards() throws Exception {
        Activity main = row(2);
        Activity vip = Robolectric.buildActivity(VipCardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Login.settle();
        ListView list = ((com.selvavo.widget.AutoPullToRefreshListView) vip.findViewById(R.id.list_view)).getRefreshableView();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppRun.texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), String.join(" ", rows).contains("500"));
    }

    @Test
    public void couponNumberInputBindsTheCoupon() throws Exception {
        Activity main = row(4);
        Activity coupons = Robolectric.buildActivity(CouponActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Login.settle();
        coupons.findViewById(R.id.title_right).performClick();
        Activity input = Robolectric.buildActivity(InputCouponNumActivity.class, shadowOf(coupons).getNextStartedActivity()).setup().get();
        input.findViewById(R.id.mdialog_bind).performClick();
        assertEquals("请输入优惠券号", ShadowToast.getTextOfLatestToast());
        EditText number = (EditText) input.findViewById(R.id.mdialog_card_no);
        number.setText("CP0000");
        input.findViewById(R.id.mdialog_bind).performClick();
        Login.settle();
        assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());
        number.setText("CP9999");
        input.findViewById(R.id.mdialog_bind).performClick();
        Login.settle();
        assertEquals("优惠券绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isFinishing());
    }
}
