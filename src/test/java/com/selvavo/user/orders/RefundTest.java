/*
 * Walks a refund of the finished order O0904 from its detail screen. A reason is picked from a
 * popup list, a too-short description is refused before a long enough one, and five of six
 * pictures are picked before a submit whose uploads outlast ten seconds. It then checks the refund
 * record and the order status held by the stub server, and that the list reloads showing the
 * refund.
 */
package com.selvavo.user.orders;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.RefundActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void refundAFinishedOrderWithReasonTextAndFivePictures() throws Exception {
        Activity list = Orders.allOrders();
        View listView = list.findViewById(R.id.list_view);
        Activity detail = AppRun.tapAndOpen(list, Orders.row(listView, 3).findViewById(R.id.dianpu_layout));
        RefundActivity refund = AppRun.tapAndOpen(detail, detail.findViewById(R.id.refund_btn));
        // The refund amount shown is the order's 356.00.
        assertEquals("退款金额: ¥ 356.00", AppRun.text(refund, R.id.return_price));

        refund.findViewById(R.id.reason).performClick();
        ListView reasons = AppRun.find(AppRun.newestWindow(), ListView.class);
        assertEquals("商品与描述不符", String.join("", AppRun.texts(Orders.row(reasons, 1))));
        // Picking row 1 of the popup copies its text into the reason field.
        reasons.performItemClick(Orders.row(reasons, 1), 1, 1);
        assertEquals("商品与描述不符", AppRun.text(refund, R.id.reason));

        // a description under 10 characters is refused
        EditText text = refund.findViewById(R.id.refund_reason);
        text.setText("瓶塞坏了");
        refund.findViewById(R.id.submit_order).performClick();
        // The four-character text is refused. The replacement text below is longer than 10
        // characters.
        assertEquals("问题描述字数在10～～500之间", ShadowToast.getTextOfLatestToast());
        text.setText("两瓶中一瓶的瓶塞已经坏了，酒有渗漏。");

        // up to five pictures from the photo picker
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < 6; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        GridView grid = refund.findViewById(R.id.le_grid_view);
        // Tapping the grid's first cell shows a popup, and its photo_album entry starts the
        // picker.
        grid.performItemClick(Orders.row(grid, 0), 0, 0);
        Activity picker = AppRun.tapAndOpen(refund, AppRun.inWindows(R.id.photo_album));
        GridView photos = AppRun.find(picker.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < 6; i++) {
            photos.performItemClick(Orders.row(photos, i), i, i);
        }
        // The sixth tap is refused with a toast, and the done button reads 5/5.
        assertEquals("最多只能选择5张", ShadowToast.getTextOfLatestToast());
        Orders.click(picker.getWindow().getDecorView(), "完成(5/5)");
        AppRun.handBack(picker, refund);
        AppRun.later(600);
        // The refund grid's adapter now counts the five chosen pictures.
        assertEquals(5, grid.getAdapter().getCount());

        // the pictures take longer than ten seconds to upload: the request waits for them
        refund.findViewById(R.id.submit_order).performClick();
        // The store's lock is held while the main looper's clock runs ten seconds. Any server
        // thread that locks the store is held back, so the uploads cannot be answered within that
        // time.
        synchronized (StubServer.get().store()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        AppRun.settle();
        assertTrue(refund.isFinishing());
        JsonObject rs = StubServer.get().store().refunds().get(0);
        assertEquals("O0904", rs.get("order_id").getAsString());
        assertEquals("商品与描述不符", rs.get("rs_reason").getAsString());
        assertEquals("两瓶中一瓶的瓶塞已经坏了，酒有渗漏。", rs.get("rsorder_desc").getAsString());
        // The five pictures arrive as five comma-separated URLs.
        assertEquals(5, rs.get("image_urls").getAsString().split(",").length);
        // Filing the refund sets the order's status_id to 103.
        assertEquals(103, Orders.order("O0904").get("status_id").getAsInt());

        // the detail closes and the list reloads with the order's new state
        AppRun.handBack(refund, detail);
        assertTrue(detail.isFinishing());
        AppRun.handBack(detail, list);
        List<String> rows = Orders.rows(listView);
        // Row 3 now shows O0904 followed by its refund state.
        assertTrue(rows.get(3), rows.get(3).contains("O0904 退货"));
    }
}
