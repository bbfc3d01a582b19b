package com.selvavo.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.letv.loginsdk.R;
import com.selvavo.AppRun;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.user.Login;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the discover tests: the app's start, its tabs, the screens it opens, sign-in, pictures. */
final class Discover {

    private Discover() {
    }

    /** The app from its launcher (external storage mounted), with the launch-time screens it started set aside. */
    static FragmentActivity launch() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Taps the bottom tab with the given index and returns the fragment it shows. */
    static Fragment tab(FragmentActivity main, int index, String tag) throws Exception {
        AppRun.tab(main, index);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    /** Answers the activity's last request for a result, as the started screen would have. */
    static void answer(Activity from, Intent started, int code, Intent data) throws Exception {
        shadowOf(from).receiveResult(started, code, data);
        AppRun.settle();
    }

    /**
     * Signs in through the app's own path: from's pending LoginModel, the SDK's login screen with the data
     * file's user, then LoginModel's result handed back to from.
     */
    static void signIn(Activity from) throws Exception {
        Intent toLogin = AppRun.next(from, LoginModel.class);
        LoginModel host = AppRun.open(toLogin);
        Activity login = AppRun.open(host, com.letv.loginsdk.activity.LetvLoginActivity.class);
        ((EditText) login.findViewById(R.id.account_edittext)).setText(Login.USER);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(Login.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        // the sign-in SDK sends on its own threads, which AppRun.settle() does not see
        AppRun.until(host::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        answer(from, toLogin, Activity.RESULT_OK, shadowOf(host).getResultIntent());
    }

    /** The popup window shown last. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Writes a picture as a device's camera or crop would: a JPEG file. */
    static File picture(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A QR code of text, as a PNG in the device's Pictures folder (the newest picture there). */
    static File qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return picture(b, new File(dir, "QR_" + System.nanoTime() + ".png"));
    }

    /** A label photo: a picture of one colour. */
    static Bitmap label(int color) {
        Bitmap b = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Follows a link of the home page as its web view does. */
    static void homeLink(FragmentActivity main, String url) throws Exception {
        WebView web = AppRun.find(main.getSupportFragmentManager().findFragmentByTag("首页").getView(), WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        AppRun.settle();
    }
}
