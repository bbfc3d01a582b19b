/*
 * Exercises the personal center's avatar flows and wine preference form. The test plays the
 * camera, the album, the crop screen and the server. Each started intent is read from the
 * activity's shadow, a file is written where the intent asks, and the result is fed back with
 * receiveResult. Native graphics mode and the DeviceMedia shadow make bitmaps carry real pixels,
 * so a colour the test writes can be checked in the uploaded file and in the shown avatar. The
 * stub server's store is read to see what was uploaded and saved.
 */
package com.selvavo.user;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.user.activity.LikeActivity;
import com.selvavo.business.user.activity.PersonalCenterActivity;
import com.selvavo.business.user.activity.PersonalInfoActivity;
import com.selvavo.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal center: the avatar (camera or album, the system's crop, upload) and the wine preferences. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PersonalCenterTest.DeviceMedia.class)
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /** MediaStore decodes the picture at the uri, as a device does (Robolectric's own answers a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMedia {
        /**
         * Replaces MediaStore.Images.Media.getBitmap. The stream is opened through the given
         * resolver and closed by the try block, and the decoded bitmap is returned, or null when
         * BitmapFactory cannot decode it.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    @Before
    public void externalStorageMounted() throws Exception {
        // Reports external storage as mounted before each test, so any check of the storage state
        // along the camera path finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Me tab, logged in, personal center. */
    private static Activity personalCenter() throws Exception {
        // Row 5 of the Me tab's list is the one that starts PersonalCenterActivity.
        return Login.open(PersonalCenterActivity.class, Login.option(Login.meTab(), 5));
    }

    /** The system's part: a one-colour picture written to the file. */
    private static Uri picture(File file, int color) throws Exception {
        // An 8 by 8 bitmap filled with one colour. With a flat colour, JPEG at quality 90 keeps
        // every pixel close to that colour, and the green check allows for the small drift.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream f = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        return Uri.fromFile(file);
    }

    private static File output(Intent asked) {
        // Reads the file path from the EXTRA_OUTPUT uri the app put on the camera or crop intent,
        // which is where the app expects the result to be written.
        return new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    private static boolean green(int argb) {
        // A tolerant match for JPEG round trips. Pure green (0, 255, 0) passes; pure red (255, 0,
        // 0) fails because red must be below 60.
        return Color.green(argb) > 200 && Color.red(argb) < 60 && Color.blue(argb) < 60;
    }

    @Test
    public void cameraPictureIsCroppedUploadedAndShown() throws Exception {
        Activity center = personalCenter();
        center.findViewById(R.id.user_image_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(center).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's output is red and the crop's is green, so a green result proves the cropped
        // file, not the raw photo, was uploaded and shown.
        picture(output(camera), Color.RED);
        shadowOf(center).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(center).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop must read the very uri the camera was told to write.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        picture(output(crop), Color.GREEN);
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Login.settle();

        String path = StubServer.get().store().user("portrait");
        assertTrue(path, path.startsWith("face/"));
        // Decodes the uploaded bytes and samples the centre pixel (4, 4) of the 8 by 8 picture.
        assertTrue(green(ImageIO.read(new ByteArrayInputStream(StubServer.get().store().file(path))).getRGB(4, 4)));
        ImageView avatar = (ImageView) center.findViewById(R.id.personal_image);
        // The avatar is not set at once. The loop idles the main looper and sleeps 20 ms between
        // checks, for up to 10 seconds; the assertion after the loop fails if green never appears.
        long end = System.currentTimeMillis() + 10000;
        while (!shows(avatar, Color.GREEN) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shows(avatar, Color.GREEN));
    }

    private static boolean shows(ImageView v, int color) {
        Drawable d = v.getDrawable();
        // Only a BitmapDrawable counts, so any other kind of drawable in the view reads as not
        // showing the colour.
        return d instanceof BitmapDrawable && green(((BitmapDrawable) d).getBitmap().getPixel(2, 2));
    }

    @Test
    public void albumPictureGoesToTheCropAndACancelledCropUploadsNothing() throws Exception {
        Activity center = personalCenter();
        center.findViewById(R.id.user_image_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_album).performClick();
        Intent chooser = shadowOf(center).getNextStartedActivity();
        // The album request arrives wrapped in a chooser, and the actual pick intent is its
        // EXTRA_INTENT.
        Intent album = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals("image/*", album.getType());
        Uri picked = picture(new File(center.getCacheDir(), "IMG_1.jpg"), Color.BLUE);
        // The result goes to the chooser intent, since that is what was started, with the picked
        // file's uri as data.
        shadowOf(center).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(center).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The crop is asked for an output width equal to the s60 dimension in pixels.
        assertEquals(center.getResources().getDimensionPixelSize(R.dimen.s60), crop.getIntExtra("outputX", 0));

        shadowOf(center).receiveResult(crop, Activity.RESULT_CANCELED, null);
        Login.settle();
        // The portrait keeps its starting value, and no upload request appears in the store's
        // request log.
        assertEquals("user/avatar.png", StubServer.get().store().user("portrait"));
        assertTrue(StubServer.get().store().requests().stream().noneMatch(l -> l.contains("/fileupload")));
    }

    private static void tap(Activity likes, int... tags) {
        ViewGroup tagViews = (ViewGroup) likes.findViewById(R.id.like_item);
        for (int t : tags) {
            tagViews.getChildAt(t).performClick();
        }
        // Each call makes one page's picks and then moves on with next_btn.
        likes.findViewById(R.id.next_btn).performClick();
    }

    @Test
    public void winePreferencesArePickedPageByPageAndSaved() throws Exception {
        Activity center = personalCenter();
        center.findViewById(R.id.personal_center_info).performClick();
        Activity form = Login.open(PersonalInfoActivity.class, center);
        form.findViewById(R.id.like_btn_ll).performClick();
        Intent toLikes = shadowOf(form).getNextStartedActivity();
        Activity likes = Robolectric.buildActivity(LikeActivity.class, toLikes).setup().get();
        TextView mode = (TextView) likes.findViewById(R.id.select_mode);
        assertEquals("请选择标签(可多选)", mode.getText().toString());
        tap(likes, 0, 2, 3, 4); // three at most: the fourth is refused
        tap(likes, 0);
        assertEquals("请选择标签(单选)", mode.getText().toString());
        tap(likes, 0, 2); // single choice: the second replaces the first
        assertTrue(likes.isFinishing());
        shadowOf(form).receiveResult(toLikes, shadowOf(likes).getResultCode(), shadowOf(likes).getResultIntent());
        // The first page kept three tags, each followed by a space. The country comes from the
        // second page's pick, and the price from the third page's index 2, which replaced index 0.
        assertEquals("干型 甜型 果香浓郁 ", ((TextView) form.findViewById(R.id.like_wine)).getText().toString());
        assertEquals("法国 ", ((TextView) form.findViewById(R.id.like_country)).getText().toString());
        assertEquals("300-800元 ", ((TextView) form.findViewById(R.id.like_price)).getText().toString());

        form.findViewById(R.id.pick_up_commit).performClick();
        Login.settle();
        assertTrue(form.isFinishing());
        // The server receives the same values without the trailing space.
        assertEquals("干型 甜型 果香浓郁", StubServer.get().store().user("WINE_TYPE_FAVOR"));
        assertEquals("法国", StubServer.get().store().user("WINE_REGION_FAVOR"));
        assertEquals("300-800元", StubServer.get().store().user("WINE_PRICE_FAVOR"));
    }
}
