/*
 * Logs in from the Me tab, opens the VIP card list from option row 2, and checks that some card
 * shows 500. The texts of every row are gathered, so the check does not depend on the order of the
 * cards.
 */
package com.selvavo.user;

import android.app.Activity;
import android.widget.ListView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.VipCardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The VIP card list, from the Me tab (coupons: trade/CardsTest). */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    @Test
    public void vipCardsListTheUsersCards() throws Exception {
        Activity vip = Login.open(VipCardActivity.class, Login.option(Login.meTab(), 2));
        // The pull-to-refresh widget wraps a ListView. getRefreshableView returns that inner list,
        // whose adapter holds the cards.
        ListView list = ((com.selvavo.widget.AutoPullToRefreshListView) vip.findViewById(R.id.list_view)).getRefreshableView();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(AppRun.texts(list.getAdapter().getView(i, null, list)));
        }
        // All row texts are joined, so the 500 may appear in any row or field.
        assertTrue(rows.toString(), String.join(" ", rows).contains("500"));
    }
}
