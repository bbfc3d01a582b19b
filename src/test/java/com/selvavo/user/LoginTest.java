/*
 * Tests sign-in through the login SDK's screens as the app uses them. It covers the password page
 * from the Me tab, the login placed in front of an @NeedLogin screen, a saved token, logout
 * followed by a saved account, SMS login, registration, the third-party buttons and the SDK
 * profile page. Each test resets server data and cookies in @Before and drains pending requests in
 * @After. Screens are built from the intents their openers recorded, and results are handed back
 * with receiveResult. Login.page, Login.submit and Login.finish do this for the usual password
 * path. Outcomes are read from the UI, from LePreferences and from the StubServer store's recorded
 * requests and user fields.
 */
package com.selvavo.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TabHost;

import android.view.View;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.letv.loginsdk.activity.ChooseCountryAreaActivity;
import com.letv.loginsdk.activity.FindPasswordWebview;
import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.LetvThirdLoginActivity;
import com.letv.loginsdk.activity.MessageLoginActivity;
import com.letv.loginsdk.activity.ModifyNickNameActivity;
import com.letv.loginsdk.activity.LetvLoginShareActivity;
import com.letv.loginsdk.activity.LetvRegisterActivity;
import com.letv.loginsdk.activity.PersonalInfoActivity;
import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.CollectionActivity;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.business.user.activity.PersonalCenterActivity;
import com.selvavo.stubs.server.StubServer;
import com.selvavo.utils.LePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login: the SDK's password page from the Me tab and from an @NeedLogin screen, and a saved token. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void fresh() throws Exception {
        Login.fresh();
    }

    /** Volley's queue outlives a test: let no request of this one stay in it. */
    @After
    public void drain() throws Exception {
        Login.settle();
    }

    /**
     * Unlike Login.meTab, this one does not log in. It switches to tab 4 and settles, leaving the
     * login page that the tab started unbuilt, so each test can drive that page itself.
     */
    static Activity meTab() throws Exception {
        Activity main = AppRun.launch();
        ((TabHost) main.findViewById(R.id.tab_main)).setCurrentTab(4);
        Login.settle();
        return main;
    }

    @Test
    public void meTabPasswordPageChecksAndLogsIn() throws Exception {
        Activity main = meTab();
        // logged out, the Me tab opens the SDK's password page by itself
        LetvLoginActivity page = Login.page(main);
        // With an empty password the login button stays disabled, so the click does nothing.
        Login.submit(page, Login.USER, "");
        assertFalse(page.findViewById(com.letv.loginsdk.R.id.login_button).isEnabled());
        Login.submit(page, Login.USER, "abc");
        // A password of three characters fails the length check, which allows 6 to 16 characters.
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
        Login.submit(page, Login.USER, "wrong123");
        // The server rejects the wrong password, and the page stays open for another try.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        Login.submit(page, Login.USER, Login.PASSWORD);
        // LoginSuccess.callBack closed the page with the SDK's result, the app heard LOGINSUCCESS
        assertTrue(page.isFinishing());
        // 250 is the result code the SDK pages set on success. The SMS and register tests expect
        // the same value.
        assertEquals(250, shadowOf(page).getResultCode());
        // finish carries the result back through each page that opened the next, ending at main,
        // which then refreshes the Me tab.
        Login.finish(page);
        List<String> texts = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("品酒师"));
        // The nickname, balance and points come from the server's user record.
        assertTrue(texts.toString(), texts.contains("余额：¥ 50.00 积分：1200"));
        // the order badges hold the server's counts of the user's orders: two unpaid, one awaiting receipt
        assertEquals("2", ((TextView) main.findViewById(R.id.payment).findViewById(R.id.count)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.received).findViewById(R.id.count)).getText().toString());
        assertTrue(LePreferences.getInstance(main).isLogin());
        // A successful login leaves both the app's login flag and a non-empty token cookie.
        assertFalse(LePreferences.getInstance(main).getCookie("COOKIE_TOKEN_ID").isEmpty());
        // the session cookies reach the shop over TLS
        assertTrue(StubServer.get().store().requests().toString()
                .contains("https://authentication.shop.example/api/web/query/letvMobileUserLogin.json -> 200"));
    }

    @Test
    public void needLoginScreenOpensAfterLogin() throws Exception {
        // The Me tab starts the login page as soon as it is shown.
        Activity main = meTab();
        // the user closes the page the Me tab opened, then taps "my favourites" (@NeedLogin)
        Login.page(main).onBackPressed();
        ListView options = (ListView) main.findViewById(R.id.user_fuction_list);
        // Option row 0 is an @NeedLogin screen, so while logged out the tap starts the login path
        // instead of the screen.
        options.performItemClick(options.getChildAt(0), 0, 0);
        // Login.as follows that path through LoginModel, logs in and returns what main starts
        // next, which is the screen the tap asked for.
        Intent next = Login.as(main);
        assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LePreferences.getInstance(main).isLogin());
    }

    /**
     * Logs in, loses the app's flag (a failed session check) while the SDK keeps its token, taps "my
     * favourites" (@NeedLogin); returns the SDK profile page LoginModel opened.
     */
    private static Intent savedTokenLogin(Activity main) throws Exception {
        // Logs in fully, then clears only the app's flag with saveLogin(false), while the SDK
        // keeps its token.
        Login.finish(loggedIn(Login.page(main)));
        LePreferences.getInstance(main).saveLogin(false);
        ListView options = (ListView) main.findViewById(R.id.user_fuction_list);
        options.performItemClick(options.getChildAt(0), 0, 0);
        Intent model = shadowOf(main).getNextStartedActivity();
        // With the flag cleared, the gated tap starts LoginModel instead of favourites.
        assertEquals(LoginModel.class.getName(), model.getComponent().getClassName());
        Activity host = Robolectric.buildActivity(LoginModel.class, model).setup().get();
        Login.settle();
        Intent profile = shadowOf(host).getNextStartedActivity();
        // Because the SDK still holds a token, LoginModel opens the SDK profile page rather than
        // the password page.
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        // the token is still good: besides the SDK's profile page, the app's callback logs in
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // Delivering LoginModel's RESULT_OK to main is what makes main start the gated
        // CollectionActivity.
        shadowOf(main).receiveResult(model, Activity.RESULT_OK, shadowOf(host).getResultIntent());
        assertEquals(CollectionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LePreferences.getInstance(main).isLogin());
        // The profile intent is returned so that a caller can build that page with the extras
        // LoginModel gave it.
        return profile;
    }

    /**
     * The shop's server lost the app's session (a restart) while the sign-in token holds: the next start signs in
     * with the token at once, and the SDK's login never opens.
     */
    @Test
    public void savedTokenWithASessionTheShopLostSignsInOnce() throws Exception {
        // The first launch logs in fully. restartShop then makes the server drop the app's
        // session.
        Login.finish(loggedIn(Login.page(meTab())));
        StubServer.get().store().restartShop();
        // Only requests recorded after this index belong to the second launch.
        int before = StubServer.get().store().requests().size();
        Activity main = meTab();
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).contains("品酒师"));
        List<String> asked = StubServer.get().store().requests();
        // The second launch must not call the token-check path. The assertion inspects only the
        // new part of the request log.
        assertFalse(asked.toString(), asked.subList(before, asked.size()).toString().contains("/SdkAccount/checkTk"));
    }

    @Test
    public void sdkProfileShowsAndChangesTheUser() throws Exception {
        Activity main = meTab();
        // The profile page is built from the intent that LoginModel started in savedTokenLogin.
        Activity profile = Robolectric.buildActivity(PersonalInfoActivity.class, savedTokenLogin(main)).setup().get();
        Login.settle();
        TextView gender = (TextView) profile.findViewById(com.letv.loginsdk.R.id.gender_textview);
        assertEquals("品酒师", ((TextView) profile.findViewById(com.letv.loginsdk.R.id.nick_name)).getText().toString());
        assertEquals("男", gender.getText().toString());

        profile.findViewById(com.letv.loginsdk.R.id.gender_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking the women option in the gender pop-up updates the label and saves the change to
        // the server.
        popup.getContentView().findViewById(com.letv.loginsdk.R.id.gender_women_layout).performClick();
        Login.settle();
        assertEquals("女", gender.getText().toString());
        // For this server, 女 is stored as sex "0".
        assertEquals("0", StubServer.get().store().user("sex"));

        // the area list comes from the sign-in service (no copy cached yet), picked in a pop-up
        profile.findViewById(com.letv.loginsdk.R.id.address_area_layout).performClick();
        Login.settle();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The area pop-up is confirmed without moving its wheels, so the first entries are taken:
        // province 北京, city 北京市.
        popup.getContentView().findViewById(com.letv.loginsdk.R.id.getnder_selected_btn).performClick();
        Login.settle();
        assertEquals("北京 北京市", ((TextView) profile.findViewById(com.letv.loginsdk.R.id.area_textview)).getText().toString());
        // Only the city name is checked in the stored user record.
        assertEquals("北京市", StubServer.get().store().user("CITY_NAME"));

        // the birthday, picked on the date wheels
        profile.findViewById(com.letv.loginsdk.R.id.birthday_layout).performClick();
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) wheels.findViewById(com.letv.loginsdk.R.id.year_view)).setValue(1985);
        ((NumberPicker) wheels.findViewById(com.letv.loginsdk.R.id.month_view)).setValue(6);
        ((NumberPicker) wheels.findViewById(com.letv.loginsdk.R.id.day_view)).setValue(15);
        // Picking year 1985, month 6 and day 15 on the wheels gives "1985-06-15": month and day
        // are zero-padded to two digits.
        wheels.findViewById(com.letv.loginsdk.R.id.getnder_selected_btn).performClick();
        Login.settle();
        assertEquals("1985-06-15", StubServer.get().store().user("birthday"));

        profile.findViewById(com.letv.loginsdk.R.id.nickname_layout).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        Activity nick = Robolectric.buildActivity(ModifyNickNameActivity.class, edit).setup().get();
        ((EditText) nick.findViewById(com.letv.loginsdk.R.id.nick_name_edittext)).setText("老饕");
        // Saving the nickname updates the server and finishes the edit page with result code 4096.
        nick.findViewById(com.letv.loginsdk.R.id.save_nickname).performClick();
        Login.settle();
        assertEquals("老饕", StubServer.get().store().user("nickname"));
        assertEquals(4096, shadowOf(nick).getResultCode());
        // The edit page starts a new profile page. Once that page settles it shows the new
        // nickname and the birthday saved earlier, both read back from the server.
        Activity again = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(nick).getNextStartedActivity()).setup().get();
        Login.settle();
        assertEquals("老饕", ((TextView) again.findViewById(com.letv.loginsdk.R.id.nick_name)).getText().toString());
        assertEquals("1985-06-15", ((TextView) again.findViewById(com.letv.loginsdk.R.id.birthday_textview)).getText().toString());
    }

    /** A tap on the password row before the profile has arrived tells so and keeps the page. */
    @Test
    public void sdkProfilePasswordRowBeforeTheProfileArrives() throws Exception {
        Activity main = meTab();
        // The profile intent is built by hand with the server's uid and a fixed token, so no login
        // path has to run.
        Intent open = new Intent(main, PersonalInfoActivity.class)
                .putExtra("uid", StubServer.get().store().user("uid")).putExtra("sso_token", "tk");
        Activity profile;
        // the stand-in answers nothing while its state is held, so the tap comes before the profile
        synchronized (StubServer.get().store()) {
            profile = Robolectric.buildActivity(PersonalInfoActivity.class, open).setup().get();
            // The profile request is still unanswered when the password row is tapped inside the
            // synchronized block.
            profile.findViewById(com.letv.loginsdk.R.id.modify_password_layout).performClick();
        }
        // The SDK's net_no message is shown, and the profile page stays open.
        assertEquals(profile.getString(com.letv.loginsdk.R.string.net_no), ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void logoutThenSavedAccountLogsIn() throws Exception {
        Activity main = meTab();
        Login.finish(loggedIn(Login.page(main)));
        // The session cookie from before logout, kept to show that logout replaces it.
        String session = LePreferences.getInstance(main).getCookie("COOKIE_SESSION_ID");
        ListView options = (ListView) main.findViewById(R.id.user_fuction_list);
        // Option row 5 opens the personal center, which holds the logout button.
        options.performItemClick(options.getChildAt(5), 5, 5);
        Intent center = shadowOf(main).getNextStartedActivity();
        Activity personal = Robolectric.buildActivity(PersonalCenterActivity.class, center).setup().get();
        Login.settle();
        personal.findViewById(R.id.logout_btn).performClick();
        Login.settle();
        assertTrue(personal.isFinishing());
        // Only the result code matters to main here, so the data is passed as null.
        shadowOf(main).receiveResult(center, shadowOf(personal).getResultCode(), null);
        Login.settle();
        LePreferences prefs = LePreferences.getInstance(main);
        assertFalse(prefs.isLogin());
        assertTrue(prefs.getCookie("COOKIE_TOKEN_ID").isEmpty());
        assertFalse(prefs.getCookie("COOKIE_SESSION_ID").isEmpty());
        // Logout clears the login flag and the token, and stores a new, different session cookie
        // in place of the old one.
        assertFalse(session.equals(prefs.getCookie("COOKIE_SESSION_ID")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_btn).getVisibility());

        // the login button now offers the saved account; tapping it logs in
        main.findViewById(R.id.login_btn).performClick();
        Login.settle();
        // With a saved account, the login button starts the SDK's saved-accounts page instead of
        // the password page.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Activity share = Robolectric.buildActivity(LetvLoginShareActivity.class, chooser).setup().get();
        ListView accounts = (ListView) share.findViewById(com.letv.loginsdk.R.id.listView_show_account);
        // One saved account is listed: the one that logged in earlier in this test.
        assertEquals(1, accounts.getAdapter().getCount());
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        Login.settle();
        // Picking the saved account logs in without a password and closes the chooser. The Me tab
        // then shows the nickname.
        assertTrue(share.isFinishing());
        assertTrue(prefs.isLogin());
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).contains("品酒师"));
    }

    /** A phone registered at the sign-in service (by a text to its number) logs in with a code sent to it. */
    @Test
    public void smsLoginWithTheSentCodeAfterChoosingTheCountry() throws Exception {
        String phone = "13655501234";
        // The store is sent the text that registers this phone at the sign-in service, so the SMS
        // login will accept it.
        StubServer.get().store().text(phone, "10690555");
        Activity main = meTab();
        LetvLoginActivity page = Login.page(main);
        // This link on the password page starts the SMS login page.
        page.findViewById(com.letv.loginsdk.R.id.notevflogin_textView).performClick();
        Intent smsIntent = shadowOf(page).getNextStartedActivity();
        MessageLoginActivity sms = Robolectric.buildActivity(MessageLoginActivity.class, smsIntent).setup().get();
        // The phone-code row starts the country picker.
        sms.findViewById(com.letv.loginsdk.R.id.message_register_phone_code_relativelayout).performClick();
        Intent pick = shadowOf(sms).getNextStartedActivity();
        Activity choose = Robolectric.buildActivity(ChooseCountryAreaActivity.class, pick).setup().get();
        Login.settle();
        ListView countries = (ListView) choose.findViewById(com.letv.loginsdk.R.id.MessageLoginActivity_listView);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", AppRun.texts(countries.getAdapter().getView(i, null, countries))));
        }
        // Region headings are rows too. That is why 中国 +86 sits at position 1.
        assertEquals("[亚洲, 中国 +86, 中国香港 +852, 欧洲, 法国 +33]", rows.toString());
        countries.performItemClick(countries.getAdapter().getView(1, null, countries), 1, 1);
        assertEquals(8192, shadowOf(choose).getResultCode());
        // Picking a country finishes with result code 8192, and the code is returned without a
        // plus sign.
        assertEquals("86", shadowOf(choose).getResultIntent().getStringExtra("COUNTRYCODE"));
        shadowOf(sms).receiveResult(pick, 8192, shadowOf(choose).getResultIntent());

        ((EditText) sms.findViewById(com.letv.loginsdk.R.id.message_register_phone_number_et)).setText(phone);
        sms.findViewById(com.letv.loginsdk.R.id.message_get_auth_code_tv).performClick();
        Login.settle();
        // The success toast shows once the server has issued a code for the phone.
        assertEquals("短信下发成功", ShadowToast.getTextOfLatestToast());
        String code = StubServer.get().store().smsCode(phone);
        EditText codeField = (EditText) sms.findViewById(com.letv.loginsdk.R.id.code_et);
        // Builds a code that is sure to differ from the real one. For example, if the sent code is
        // 123456, the field gets 654321.
        codeField.setText(code.equals("123456") ? "654321" : "123456");
        sms.findViewById(com.letv.loginsdk.R.id.short_register_btn).performClick();
        Login.settle();
        // A wrong code is rejected with a toast and does not log in.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        codeField.setText(code);
        sms.findViewById(com.letv.loginsdk.R.id.short_register_btn).performClick();
        Login.settle();
        // The right code logs in, and the SMS page finishes with the success code 250.
        assertEquals(250, shadowOf(sms).getResultCode());
        // the password page passes the SMS page's login on to the app
        shadowOf(page).receiveResult(smsIntent, 250, shadowOf(sms).getResultIntent());
        assertTrue(page.isFinishing());
        Login.finish(page);
        // The new account shows its phone as its name, with no balance, points or unpaid orders.
        Login.shownAsNewAccount(main, phone);
    }

    @Test
    public void registerWithTheSentCodeThenLoggedIn() throws Exception {
        Activity main = meTab();
        LetvLoginActivity page = Login.page(main);
        page.findViewById(com.letv.loginsdk.R.id.register_now_textView).performClick();
        Intent regIntent = shadowOf(page).getNextStartedActivity();
        LetvRegisterActivity reg = Robolectric.buildActivity(LetvRegisterActivity.class, regIntent).setup().get();
        Login.settle();
        EditText phone = (EditText) reg.findViewById(com.letv.loginsdk.R.id.phone_number_edittext);
        ((EditText) reg.findViewById(com.letv.loginsdk.R.id.verificationCode_edittext)).setText("ab12");
        phone.setText(Login.USER);
        reg.findViewById(com.letv.loginsdk.R.id.get_auth_code_tv).performClick();
        Login.settle();
        // Login.USER is already registered, so asking for a code for it brings the
        // register_check_mob toast.
        assertEquals(reg.getString(com.letv.loginsdk.R.string.register_check_mob), ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        reg.findViewById(com.letv.loginsdk.R.id.get_auth_code_tv).performClick();
        Login.settle();
        ((EditText) reg.findViewById(com.letv.loginsdk.R.id.password_edittext)).setText("pass1234");
        ((EditText) reg.findViewById(com.letv.loginsdk.R.id.auth_code_et)).setText(StubServer.get().store().smsCode("13912345678"));
        reg.findViewById(com.letv.loginsdk.R.id.regist_btn).performClick();
        Login.settle();
        assertEquals(250, shadowOf(reg).getResultCode());
        // The register page's success goes to the password page, which passes it on and closes.
        shadowOf(page).receiveResult(regIntent, 250, shadowOf(reg).getResultIntent());
        assertTrue(page.isFinishing());
        Login.finish(page);
        assertTrue(LePreferences.getInstance(main).isLogin());
        Login.shownAsNewAccount(main, "13912345678");
    }

    /** An account registered with another country's code is logged in under that code too. */
    @Test
    public void registerWithAnotherCountryCodeThenLoggedIn() throws Exception {
        LetvLoginActivity page = Login.page(meTab());
        page.findViewById(com.letv.loginsdk.R.id.register_now_textView).performClick();
        LetvRegisterActivity reg = Login.open(LetvRegisterActivity.class, page);
        reg.findViewById(com.letv.loginsdk.R.id.phone_code_relativelayout).performClick();
        Intent pick = shadowOf(reg).getNextStartedActivity();
        Activity choose = Robolectric.buildActivity(ChooseCountryAreaActivity.class, pick).setup().get();
        Login.settle();
        ListView countries = (ListView) choose.findViewById(com.letv.loginsdk.R.id.MessageLoginActivity_listView);
        // Position 4 is 法国 +33 in the list shown earlier: 亚洲, 中国, 中国香港, 欧洲, 法国.
        countries.performItemClick(countries.getAdapter().getView(4, null, countries), 4, 4);
        shadowOf(reg).receiveResult(pick, 8192, shadowOf(choose).getResultIntent());
        ((EditText) reg.findViewById(com.letv.loginsdk.R.id.verificationCode_edittext)).setText("ab12");
        ((EditText) reg.findViewById(com.letv.loginsdk.R.id.phone_number_edittext)).setText("13912345678");
        reg.findViewById(com.letv.loginsdk.R.id.get_auth_code_tv).performClick();
        Login.settle();
        ((EditText) reg.findViewById(com.letv.loginsdk.R.id.password_edittext)).setText("pass1234");
        ((EditText) reg.findViewById(com.letv.loginsdk.R.id.auth_code_et)).setText(StubServer.get().store().smsCode("3313912345678"));
        reg.findViewById(com.letv.loginsdk.R.id.regist_btn).performClick();
        Login.settle();
        assertEquals(250, shadowOf(reg).getResultCode());
    }

    @Test
    public void thirdPartyButtonsEndWithoutALoginAndForgotPasswordOpens() throws Exception {
        Activity main = meTab();
        LetvLoginActivity page = Login.page(main);
        page.findViewById(com.letv.loginsdk.R.id.weixin_loginicon_imageView).performClick();
        // Without WeChat installed, its button only shows a toast and starts nothing.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        int[] icons = {com.letv.loginsdk.R.id.qq_loginicon_imageView, com.letv.loginsdk.R.id.sina_loginicon_imageView};
        // Expected web-login URLs, matched to icons by index.
        String[] urls = {"https://sso.example/oauth/appqq", "https://sso.example/oauth/appsina"};
        for (int i = 0; i < icons.length; i++) {
            // no client app: the service's web page opens; the user backs out of it
            page.findViewById(icons[i]).performClick();
            Intent web = shadowOf(page).getNextStartedActivity();
            assertEquals(LetvThirdLoginActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra("url"));
            Robolectric.buildActivity(LetvThirdLoginActivity.class, web).setup().get().onBackPressed();
            // A canceled result leaves the password page open and logged out.
            shadowOf(page).receiveResult(web, Activity.RESULT_CANCELED, null);
            Login.settle();
            assertFalse(page.isFinishing());
        }
        assertFalse(LePreferences.getInstance(main).isLogin());
        page.findViewById(com.letv.loginsdk.R.id.forget_password_textView).performClick();
        Intent forgot = shadowOf(page).getNextStartedActivity();
        assertEquals(FindPasswordWebview.class.getName(), forgot.getComponent().getClassName());
        // The forgot-password web page must build without throwing.
        Robolectric.buildActivity(FindPasswordWebview.class, forgot).setup();
    }

    /**
     * Submits the right credentials and returns the same page, so a caller can pass it straight to
     * Login.finish.
     */
    private static LetvLoginActivity loggedIn(LetvLoginActivity page) throws Exception {
        Login.submit(page, Login.USER, Login.PASSWORD);
        return page;
    }
}
