/*
 * Follows SMS registration through the login service's screens, building each screen from the
 * intent its predecessor started. The phone's text is then fed to the stub server's store, which
 * yields the password used to log in on the original login page. The test ends by checking the
 * login flag in LePreferences and how the Me tab shows the new account.
 */
package com.selvavo.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.LetvRegisterActivity;
import com.letv.loginsdk.activity.MessageRegisterActivity;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.utils.LePreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register by SMS: a text to the sign-in service's number, then a login with the password it sends back. */
@RunWith(RobolectricTestRunner.class)
public class SmsRegisterTest {
    /**
     * The phone that sends the text and then logs in.
     */
    private static final String PHONE = "13912345678";

    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    @Test
    public void textToTheServiceRegistersThenLogsIn() throws Exception {
        Activity main = LoginTest.meTab();
        LetvLoginActivity page = Login.page(main);
        page.findViewById(R.id.register_now_textView).performClick();
        Activity reg = Robolectric.buildActivity(LetvRegisterActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Login.settle();
        reg.findViewById(R.id.message_register_tv).performClick();
        Activity sms = Robolectric.buildActivity(MessageRegisterActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        Login.settle();
        String number = ((TextView) sms.findViewById(R.id.find_password_message_number_tv)).getText().toString();
        // The number the page shows, loaded after settle, is the one the SMS intent must address.
        assertEquals("10690555", number);

        // without the agreement nothing is sent; with it, the phone's SMS app opens addressed to the number
        sms.findViewById(R.id.find_password_protocol_agreeCheckBtn).performClick();
        // The first tap above toggled the agreement box off, so this send is refused with a toast
        // and starts nothing.
        sms.findViewById(R.id.find_password_send_soon_btn).performClick();
        assertEquals(sms.getString(R.string.find_password_not_agree_protocol), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sms).getNextStartedActivity());
        sms.findViewById(R.id.find_password_protocol_agreeCheckBtn).performClick();
        sms.findViewById(R.id.find_password_send_soon_btn).performClick();
        Intent text = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        // The intent addresses the shown number with an smsto uri.
        assertEquals("smsto:" + number, text.getData().toString());

        // the user sends it; the service registers the phone and texts back its password
        StubServer.get().store().text(PHONE, text.getData().getSchemeSpecificPart());
        String password = StubServer.get().store().smsCode(PHONE);
        sms.findViewById(R.id.btn_back).performClick();
        reg.findViewById(R.id.imageView_registerActivity_Back).performClick();
        // Backing out of both screens leaves the login page, still open, to take the credentials.
        assertTrue(sms.isFinishing() && reg.isFinishing());
        Login.submit(page, PHONE, password);
        // The login page's result code must be 250.
        assertEquals(250, shadowOf(page).getResultCode());
        Login.finish(page);
        assertTrue(LePreferences.getInstance(main).isLogin());
        Login.shownAsNewAccount(main, PHONE);
    }
}
