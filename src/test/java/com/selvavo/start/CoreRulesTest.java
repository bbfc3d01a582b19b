package com.selvavo.start;

import android.app.Activity;
import android.content.Context;

import com.selvavo.AppRun;
import com.selvavo.common.ActivityStackManager;
import com.selvavo.common.db.KeywordRecord;
import com.selvavo.common.db.SearchRecordDao;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.Parser;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the start's jobs rest on, in the shared classes (issue "Missing core classes"). */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    public static class Home extends Activity {
    }

    public static class Screen extends Activity {
    }

    @Test
    public void parserGivesZeroOrFalseForBadInput() {
        assertEquals(0, Parser.parseInt(null));
        assertEquals(0, Parser.parseInt("1.5"));
        assertEquals(12, Parser.parseInt(" 12 "));
        assertEquals(0L, Parser.parseLong(""));
        assertEquals(0.0, Parser.parseDouble("1,2"), 0);
        assertFalse(Parser.parseBoolean("0"));
        assertTrue(Parser.parseBoolean("1") && Parser.parseBoolean("TRUE"));
    }

    @Test
    public void loginFlagAndCookiePairsAsVolleyHelperSendsThem() throws Exception {
        StartSteps.newProcess();
        AppRun.server();
        Context app = RuntimeEnvironment.getApplication();
        VolleyHelper.init(app);
        LePreferences prefs = LePreferences.getInstance(app);
        assertFalse(LePreferences.isLogin2(app));
        prefs.saveLogin(true);
        LePreferences.destroy();
        assertTrue(LePreferences.isLogin2(app));

        // a cookie written through SettingSharedPreference (as generateSession does) is sent by VolleyHelper,
        // over the caller's value of the same name
        SettingSharedPreference.getSharedPreferenceUtils(app)
                .addCookie(LePreferences.COOKIE_S_LINKDATA, "COOKIE_SESSION_ID=s1&COOKIE_USER_ID=&x=a=b");
        HashMap<String, String> params = new HashMap<>();
        params.put("COOKIE_SESSION_ID", "mine");
        VolleyHelper.postJson(params, "http://api.shop.example/api/simple/shoppingCartService/getCartItemCount",
                Object.class, new Ignore());
        AppRun.settle();
        assertEquals("s1", params.get("COOKIE_SESSION_ID"));
        assertEquals("", params.get("COOKIE_USER_ID"));
        assertEquals("a", params.get("x"));
        assertEquals("s1", LePreferences.getInstance(app).getCookie("COOKIE_SESSION_ID"));

        // the home notice's day is a long in the same store
        LePreferences.getInstance(app).addCookie("show_time", 20261117L);
        assertEquals(20261117L, LePreferences.getInstance(app).getLongValue("show_time"));

        // logout drops the flag and the cookies
        LePreferences.getInstance(app).clearCookieData();
        assertFalse(LePreferences.isLogin2(app));
        assertTrue(LePreferences.getInstance(app).getSLinkdataCookie().isEmpty());
    }

    @Test
    public void stackPopsBackToAClass() {
        ActivityStackManager sm = ActivityStackManager.getInstances();
        sm.exitApp();
        Activity home = Robolectric.buildActivity(Home.class).create().get();
        Activity one = Robolectric.buildActivity(Screen.class).create().get();
        Activity two = Robolectric.buildActivity(Screen.class).create().get();
        sm.addTask(home);
        sm.addTask(one);
        sm.addTask(two);
        // the loop of BaseActivity.backStack / IndexPopWindow's "home"
        for (int i = sm.getActivityStack().size() - 1; i >= 0; i--) {
            Activity ac = sm.currentActivity();
            if (!Home.class.getName().equals(ac.getComponentName().getClassName())) {
                sm.popTask(ac);
            }
        }
        assertEquals(1, sm.getActivityStack().size());
        assertTrue(one.isFinishing() && two.isFinishing());
        assertFalse(home.isFinishing());
        sm.exitApp();
        assertTrue(home.isFinishing());
        assertEquals(null, sm.currentActivity());
    }

    @Test
    public void searchRecordsKeepOneRowPerKeywordNewestFirst() throws Exception {
        SearchRecordDao dao = new SearchRecordDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.insertOrUpdateKeyWords("wine"));
        assertTrue(dao.insertOrUpdateKeyWords("red"));
        Thread.sleep(1100);
        assertTrue(dao.insertOrUpdateKeyWords("wine"));
        ArrayList<KeywordRecord> newest = dao.queryAllKeywords(5);
        assertEquals(2, newest.size());
        assertEquals("wine", newest.get(0).getKeyword());
        assertEquals("wine", dao.queryAllKeywords(0).get(1).getKeyword());
        assertTrue(dao.deleteAllKeywords());
        assertEquals(0, dao.queryAllKeywords(0).size());
    }

    private static class Ignore extends OnRequestListener<Object> {
        @Override
        public void onSuccess(ArrayList<Object> list, int status, String message) {
        }

        @Override
        public void onSuccess(Object result, int status, String message) {
        }

        @Override
        public void onSuccess(String result, int status, String message) {
        }

        @Override
        public void onFailed(int status, String message) {
        }
    }
}
