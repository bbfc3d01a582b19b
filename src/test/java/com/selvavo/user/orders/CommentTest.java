/*
 * Checks the product comment flow from the Me tab. It covers the list of orders waiting for a
 * comment, writing a comment with a rating and text, the order moving to the commented page, and
 * the comment appearing on the product's comment tab. Lists are read through Orders.rows, which
 * joins each row's texts into one string.
 */
package com.selvavo.user.orders;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.CommentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Test
    public void commentABoughtProductWithStarsAndText() throws Exception {
        Activity me = Orders.meTab();
        // The comment screen's pager holds two lists: page 0 has the orders waiting for a comment,
        // page 1 the orders already commented.
        Activity praise = AppRun.tapAndOpen(me, me.findViewById(R.id.praise));
        ViewPager pager = praise.findViewById(R.id.viewpage);
        List<String> waiting = Orders.rows(pager.getChildAt(0).findViewById(R.id.list_view));
        assertEquals(3, waiting.size());
        // A row waiting for a comment ends with the comment button and has neither the tracking
        // nor the confirm-receipt button.
        assertTrue(waiting.get(0), waiting.get(0).contains("拉菲传奇波尔多红葡萄酒") && waiting.get(0).endsWith("去评价")
                && !waiting.get(0).contains("查看物流") && !waiting.get(0).contains("确认收货"));

        // btn_right on row 0 is that row's comment button, the last text of the row.
        CommentsActivity write = AppRun.tapAndOpen(praise, Orders.row(pager.getChildAt(0).findViewById(R.id.list_view), 0).findViewById(R.id.btn_right));
        write.findViewById(R.id.image_4).performClick();
        ((EditText) write.findViewById(R.id.comment_message)).setText("酒体饱满，包装完好。");
        write.findViewById(R.id.btn_confirm).performClick();
        AppRun.settle();
        assertTrue(write.isFinishing());

        // After the comment is saved, the waiting page drops from 3 rows to 2.
        assertEquals(2, Orders.rows(pager.getChildAt(0).findViewById(R.id.list_view)).size());
        // Page 1 must be selected and settled before its list is read.
        pager.setCurrentItem(1);
        AppRun.settle();
        View done = pager.getChildAt(1).findViewById(R.id.list_view);
        List<String> commented = Orders.rows(done);
        assertEquals(1, commented.size());
        assertTrue(commented.get(0), commented.get(0).contains("拉菲传奇波尔多红葡萄酒") && !commented.get(0).contains("去评价"));

        // the product's comment tab shows it
        Activity product = AppRun.tapAndOpen(praise, Orders.row(done, 0).findViewById(R.id.view_product_image));
        ViewPager productPager = product.findViewById(R.id.viewpage);
        // Waits for the product screen's pager to get its adapter, so that the 评论 tab exists when
        // the click below searches for it.
        AppRun.until(() -> productPager.getAdapter() != null);
        Orders.click(product.getWindow().getDecorView(), "评论");
        AppRun.settle();
        List<String> shown = Orders.rows(product.findViewById(R.id.praise_list_view));
        // The new comment is expected last in the product's list: it starts with the user's name
        // and ends with the text typed above.
        String last = shown.get(shown.size() - 1);
        assertTrue(last, last.startsWith("品酒师 ") && last.endsWith(" 酒体饱满，包装完好。"));
    }
}
