/*
 * Follows a pickup card from the Me tab's function list. A bind with the wrong password is
 * refused, and the right password adds the card to the list. The server's request log is checked
 * for the lookup and bind calls, and using the card opens checkout with the card's product and a
 * reduced price.
 */
package com.selvavo.user.orders;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PickUpTest {

    @Test
    public void bindACardSeeItsProductsAndGoToCheckout() throws Exception {
        Activity me = Orders.meTab();
        ListView functions = me.findViewById(R.id.user_fuction_list);
        // The row view, its position and its id are passed, as a real tap on item 3 would pass
        // them.
        functions.performItemClick(Orders.row(functions, 3), 3, 3);
        Activity cards = AppRun.open(me);
        ListView list = cards.findViewById(R.id.pick_list);
        // The user starts with one bound card.
        assertEquals(1, Orders.rows(list).size());

        cards.findViewById(R.id.title_right).performClick();
        ((EditText) AppRun.inWindows(R.id.dialog_card_no)).setText("TH0002");
        ((EditText) AppRun.inWindows(R.id.dialog_card_pwd)).setText("000000");
        AppRun.inWindows(R.id.dialog_bind).performClick();
        AppRun.settle();
        // The wrong password brings an error toast, and the list keeps its single row.
        assertEquals("提货卡不存在或不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Orders.rows(list).size());

        cards.findViewById(R.id.title_right).performClick();
        ((EditText) AppRun.inWindows(R.id.dialog_card_no)).setText("TH0002");
        ((EditText) AppRun.inWindows(R.id.dialog_card_pwd)).setText("654321");
        AppRun.inWindows(R.id.dialog_bind).performClick();
        AppRun.settle();
        assertEquals("提货卡绑定成功", ShadowToast.getTextOfLatestToast());
        // the card's number and password reach the shop over TLS
        String asked = StubServer.get().store().requests().toString();
        // Both the card lookup and the bind must have gone to https addresses and been answered
        // with 200.
        assertTrue(asked, asked.contains("https://orderperiphery.shop.example/api/list/getExtCardByNoAndPass.json -> 200")
                && asked.contains("https://orderperiphery.shop.example/api/list/bindExtractCardForOrder.json -> 200"));
        List<String> rows = Orders.rows(list);
        assertEquals(2, rows.size());
        // The new card is added as row 1 and shows its number and product.
        assertTrue(rows.toString(), rows.get(1).contains("TH0002") && rows.get(1).contains("格兰菲迪12年单一麦芽威士忌"));

        Activity checkout = AppRun.tapAndOpen(cards, Orders.row(list, 1).findViewById(R.id.use_card));
        assertEquals(CheckOutActivity.class, checkout.getClass());
        List<String> shown = AppRun.texts(checkout.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("格兰菲迪12年单一麦芽威士忌") && shown.contains("-¥ 298.00"));
        // The amount to pay is the text right after the 实付款 label: 10.00 remains once the card's
        // 298.00 is taken off.
        assertEquals("10.00", shown.get(shown.indexOf("实付款：") + 1));
    }
}
