/*
 * Checks the settings screen opened from row 6 of the Me tab. It covers the cache size and its
 * clearing, the push switch staying set across instances, the version check toast, and the
 * feedback page saving a contact. The feedback contact is saved off the main thread, so both tests
 * read it back through a new FeedbackAgent and wait for it to appear.
 */
package com.selvavo.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.FeedBackActivity;
import com.selvavo.business.user.activity.SettingActivity;
import com.umeng.fb.FeedbackAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: clear the image cache, push on, the update check (no update), the feedback page's contact. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    @Test
    public void clearCachePushUpdateCheckAndFeedback() throws Exception {
        // Row 6 starts SettingActivity; that intent is taken from the shadow only after the cache
        // is filled.
        Activity main = Login.option(Login.meTab(), 6);
        // an image the loader kept on disk
        ImageLoader.getInstance().getDiskCache().save("http://img1.shop.example/a.jpg", new ByteArrayInputStream(new byte[4096]), null);
        // Built only after the image was saved, so the size label is computed with a non-empty
        // disk cache.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView size = settings.findViewById(R.id.memory_size);
        assertNotEquals("0K", size.getText().toString());
        settings.findViewById(R.id.setting_clear).performClick();
        assertEquals("0K", size.getText().toString());

        // push turned on stays on when the settings open again
        Switch push = settings.findViewById(R.id.switch_notify);
        // Push starts off under a fresh login state.
        assertFalse(push.isChecked());
        push.performClick();
        // A second instance built from the same intent reads the switch state the first one
        // stored.
        Activity again = Robolectric.buildActivity(SettingActivity.class, settings.getIntent()).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.switch_notify)).isChecked());

        settings.findViewById(R.id.setting_version).performClick();
        Login.settle();
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        // The latest dialog must be closed once the check finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        settings.findViewById(R.id.setting_fb).performClick();
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get();
        // the shown QQ button opens the contact panel; the contact typed, its type tapped again (the page reads the
        // field then), then saved (on the page's own thread)
        assertTrue(page.findViewById(R.id.image_qq).isShown());
        page.findViewById(R.id.image_qq).performClick();
        assertTrue(page.findViewById(R.id.feed_message).isShown());
        ((EditText) page.findViewById(R.id.feed_message)).setText("12345678");
        page.findViewById(R.id.image_qq).performClick();
        page.findViewById(R.id.save).performClick();
        // A separate agent on the same page reads the stored user info.
        FeedbackAgent agent = new FeedbackAgent(page);
        // Waits up to 100 times 50 ms, five seconds in all, for the contact to be saved.
        for (int i = 0; i < 100 && agent.getUserInfo().getContact() == null; i++) {
            Thread.sleep(50);
        }
        // The contact map is keyed by the chosen type.
        assertEquals("12345678", agent.getUserInfo().getContact().get("qq"));
    }

    @Test
    public void feedbackContactTypedAfterChoosingItsTypeIsSaved() throws Exception {
        Activity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The type is chosen before typing, so the second tap needed in the other test is not used
        // here.
        page.findViewById(R.id.image_email).performClick();
        ((EditText) page.findViewById(R.id.feed_message)).setText("wang@example.com");
        page.findViewById(R.id.save).performClick();
        FeedbackAgent agent = new FeedbackAgent(page);
        // The save finishes off the main thread, so the assertion waits on AppRun.until with the
        // contact's presence as its condition.
        AppRun.until(() -> agent.getUserInfo().getContact() != null);
        assertEquals("wang@example.com", agent.getUserInfo().getContact().get("email"));
    }
}
