/*
 * Covers the two scan paths. For a QR scan, a QR picture is first written as the newest picture,
 * and the scanner activity is then built and run on the intent the app started. For a wine-label
 * scan, the pick or camera step and then the crop step are answered by writing one-colour label
 * pictures to the output files named in the app's intents. Every answer goes back through
 * Discover.answer. Each test then checks what the app started next: a product, a web page, a
 * result list, the feedback screen, or nothing.
 */
package com.selvavo.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.zxing.client.android.CaptureActivity;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.discover.activity.NonselfProductDetailActivity;
import com.selvavo.business.discover.activity.OpinionBackActivity;
import com.selvavo.business.discover.activity.ScanLabelSuccessActivity;
import com.selvavo.business.discover.activity.ScanLabelWayActivity;
import com.selvavo.business.product.activity.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner's picture and the label photos are decoded as on a device: native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /** Runs the scanner the activity started, on the newest picture, and hands its answer back. */
    private static void scan(Activity from) throws Exception {
        // startActivityForResult records the intent in both the for-result queue and the plain
        // started queue.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Drains the same entry from the plain queue, so a later getNextStartedActivity returns
        // what the scan's answer started and not the scanner itself.
        shadowOf(from).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // setup() runs the scanner through create, start and resume, and it sets its result code
        // and intent along the way.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // Hands the scanner's own result code and data back to from, just as the system would on
        // finish.
        Discover.answer(from, started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void qrCodeOfProductLinkFromDiscoverTabOpensTheProduct() throws Exception {
        FragmentActivity main = Discover.launch();
        Fragment tab = Discover.tab(main, 2, "发现");
        // The QR picture must exist before the tap, because the scanner reads the newest picture
        // when it is built.
        Discover.qr("http://m.store.example/product/pid-P1002.html");
        tab.getView().findViewById(R.id.scan_qrcode_img).performClick();
        scan(main);
        // After the scanner entry was drained, the next started activity is the screen opened by
        // the decoded text.
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // From the link ending pid-P1002.html, the test expects the bare id P1002 to arrive in
        // INTENT_PID.
        assertEquals("P1002", product.getStringExtra(ProductDetailActivity.INTENT_PID));
    }

    /**
     * Here the scanner is started by a home page link rather than the discover tab's icon, and the
     * QR text is a plain URL.
     */
    @Test
    public void qrCodeOfOtherTextFromHomePageLinkOpensItsWebPage() throws Exception {
        FragmentActivity main = Discover.launch();
        Discover.qr("http://www.example.org/tasting.html");
        Discover.homeLink(main, "http://m.store.example/erweima.html");
        scan(main);
        BaseWebActivity web = AppRun.open(main, BaseWebActivity.class);
        // Text that is not a product link is expected to open unchanged as the web page's URL.
        assertEquals("http://www.example.org/tasting.html", shadowOf(web.web).getLastLoadedUrl());
    }

    /** A picture without a code: the scanner cancels and nothing opens. */
    @Test
    public void pictureWithoutCodeOpensNothing() throws Exception {
        FragmentActivity main = Discover.launch();
        Fragment tab = Discover.tab(main, 2, "发现");
        // A 120 by 160 all-white picture. Its name ends in .png, so picture() writes it as PNG.
        Discover.picture(Discover.label(Color.WHITE), new File(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "blank.png"));
        tab.getView().findViewById(R.id.scan_qrcode_img).performClick();
        scan(main);
        // Null means nothing was started after the scanner's own entry was drained inside scan().
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Launch, then the home page's scan icon: the label scan screen it opens. */
    private static ScanLabelWayActivity labelScanFromHome() throws Exception {
        FragmentActivity main = Discover.launch();
        main.findViewById(R.id.scan).performClick();
        return AppRun.open(main, ScanLabelWayActivity.class);
    }

    /** Picks a photo, crops it to label and returns the result screen the scan opened. */
    private static ScanLabelSuccessActivity scanLabel(ScanLabelWayActivity scan, int color) throws Exception {
        scan.findViewById(R.id.scan_way_photo).performClick();
        // The photo button's intent carries an ACTION_PICK intent in EXTRA_INTENT, which is the
        // chooser form, so the inner intent is checked.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Answers the pick with a gallery content URI. The app's next step is the crop request.
        Discover.answer(scan, pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's EXTRA_OUTPUT names the file that the app reads back. Its path decides PNG or
        // JPEG in picture().
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Discover.picture(Discover.label(color), new File(out.getPath()));
        // Null data: the app has to take the cropped picture from the output file, not from the
        // result intent.
        Discover.answer(scan, crop, Activity.RESULT_OK, null);
        // The search result screen is looked for only after 1500 ms of the app's timing has
        // passed.
        AppRun.later(1500);
        return AppRun.open(scan, ScanLabelSuccessActivity.class);
    }

    @Test
    public void wineLabelFromHomeListsMatchesAndOpensThem() throws Exception {
        ScanLabelWayActivity scan = labelScanFromHome();
        // This label colour is expected to yield two matches. The blue label and the pale label in
        // the other tests yield none and one.
        ScanLabelSuccessActivity result = scanLabel(scan, Color.rgb(0x7c, 0x1f, 0x2d));
        assertEquals("扫描成功", ShadowToast.getTextOfLatestToast());
        ListView list = result.findViewById(R.id.scan_label_lv);
        assertEquals(2, list.getAdapter().getCount());
        List<String> first = AppRun.texts(list.getAdapter().getView(0, null, list));
        assertTrue(first.toString(), first.contains("拉菲传奇波尔多红葡萄酒"));

        // Position 0 is expected to be a product sold by the store, so it opens
        // ProductDetailActivity with P1001.
        list.performItemClick(null, 0, 0);
        Intent product = shadowOf(result).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1001", product.getStringExtra(ProductDetailActivity.INTENT_PID));
        // Position 1 is expected to open the other-seller detail screen instead, which shows that
        // wine's name.
        list.performItemClick(null, 1, 1);
        NonselfProductDetailActivity other = AppRun.open(result, NonselfProductDetailActivity.class);
        assertTrue(AppRun.texts(other.getWindow().getDecorView()).contains("玛歌副牌红葡萄酒"));
    }

    @Test
    public void wineLabelWithoutMatchLeadsToFeedback() throws Exception {
        FragmentActivity main = Discover.launch();
        Fragment tab = Discover.tab(main, 2, "发现");
        tab.getView().findViewById(R.id.scan_winelabel_img).performClick();
        ScanLabelWayActivity scan = AppRun.open(main, ScanLabelWayActivity.class);
        ScanLabelSuccessActivity result = scanLabel(scan, Color.rgb(0x20, 0x40, 0xc0));
        // With no match, the toast text above is shown and the no-result layout becomes visible.
        assertEquals("好遗憾！示例商城暂时没有该商品，我们会尽快添加！", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.VISIBLE, result.findViewById(R.id.no_result_layout).getVisibility());
        // The no-result layout's button leads to the feedback screen.
        result.findViewById(R.id.tell_me_bnt).performClick();
        AppRun.open(result, OpinionBackActivity.class);
    }

    /** Taking a photo: the camera writes its file, which is cropped and searched like a picked one. */
    @Test
    public void wineLabelFromCameraIsSearched() throws Exception {
        ScanLabelWayActivity scan = labelScanFromHome();
        scan.findViewById(R.id.scan_way_camera).performClick();
        // The camera intent names its output file in EXTRA_OUTPUT, and the shot is written there
        // as the camera would.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Discover.picture(Discover.label(Color.rgb(0xee, 0xe2, 0xb2)),
                new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Null data again: the photo is read from the output file, and the app then asks for a
        // crop of it.
        Discover.answer(scan, camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(scan).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop gets its own output file, which is filled with the same pale label.
        Discover.picture(Discover.label(Color.rgb(0xee, 0xe2, 0xb2)), new File(out.getPath()));
        Discover.answer(scan, crop, Activity.RESULT_OK, null);
        AppRun.later(1500);
        ScanLabelSuccessActivity result = AppRun.open(scan, ScanLabelSuccessActivity.class);
        ListView list = result.findViewById(R.id.scan_label_lv);
        // Exactly one match is expected for this pale label.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(AppRun.texts(list.getAdapter().getView(0, null, list)).contains("露森雷司令白葡萄酒"));
    }

    /** A crop that is no picture: the search fails, the user is told, and no result screen opens. */
    @Test
    public void unreadablePictureShowsTheFailureAndStays() throws Exception {
        ScanLabelWayActivity scan = labelScanFromHome();
        scan.findViewById(R.id.scan_way_photo).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        Discover.answer(scan, pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        Intent crop = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Empties the started queue of the crop entry, so the check at the end sees only starts
        // that came after the failed search.
        shadowOf(scan).clearNextStartedActivities();
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        // Plain text bytes under the picture's name, so decoding fails.
        java.nio.file.Files.write(out.toPath(), "not a picture".getBytes("UTF-8"));
        Discover.answer(scan, crop, Activity.RESULT_OK, null);
        AppRun.later(1500);
        assertEquals("图片无法识别", ShadowToast.getTextOfLatestToast());
        // No result screen is started; the user stays on the scan screen.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
