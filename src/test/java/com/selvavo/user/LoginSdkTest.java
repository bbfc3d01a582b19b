package com.selvavo.user;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.selvavo.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Issue 6: the rules the sign-in pages rest on, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkTest {

    private final List<String> seen = new ArrayList<String>();
    private final GetResponseTask task = GetResponseTask.getGetResponseTaskInstance();

    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    /** Records each callback as "step state detail". */
    private <T> SimpleResponse<T> record(final String what) {
        return new SimpleResponse<T>() {
            @Override
            public void onCacheResponse(VolleyRequest<T> request, T result, DataHull hull, VolleyResponse.CacheResponseState state) {
                seen.add("cache " + state + " " + describe(result, hull));
            }

            @Override
            public void onNetworkResponse(VolleyRequest<T> request, T result, DataHull hull, VolleyResponse.NetworkResponseState state) {
                seen.add("network " + state + " " + describe(result, hull));
            }
        };
    }

    private static String describe(Object result, DataHull hull) {
        if (result instanceof CountryAreaBeanList) {
            List<String> rows = new ArrayList<String>();
            for (CountryAreaBeanList.CountryAreaBean b : ((CountryAreaBeanList) result).countryAreaBeanList) {
                rows.add(b.countryBelongContinent + b.countryAreaName + b.countryAreaId);
            }
            return rows.toString();
        }
        if (result instanceof UserBean) {
            UserBean u = (UserBean) result;
            return u.getStatus() + "/" + u.getErrorCode() + "/" + u.getMessage() + "/" + u.getUid() + "/" + u.getUsername();
        }
        if (result instanceof JudgeLoginBean) {
            return ((JudgeLoginBean) result).getUid();
        }
        return hull.errMsg + "/" + hull.message;
    }

    @Test
    public void cacheThenNetworkAnswersCacheFirstAndKeepsTheLastGoodReply() throws Exception {
        AppRun.server();
        String rows = "[亚洲, 中国86, 中国香港852, 欧洲, 法国33]";
        task.getCountryAreaTask(this.<CountryAreaBeanList>record("country"));
        Login.settle();
        assertEquals(Arrays.asList("cache ERROR 0/null", "network SUCCESS " + rows), seen);
        seen.clear();
        task.getCountryAreaTask(this.<CountryAreaBeanList>record("country"));
        // the cache answers at once, before the request is even sent
        assertEquals(Arrays.asList("cache SUCCESS " + rows), seen);
        Login.settle();
        assertEquals(Arrays.asList("cache SUCCESS " + rows, "network SUCCESS " + rows), seen);
    }

    @Test
    public void loginRepliesParseIntoBeansAndStates() throws Exception {
        AppRun.server();
        task.getLoginTask(null, Login.USER, "wrong123", null, null, "1.0", this.<UserBean>record("login"));
        Login.settle();
        // a refused login is still a bean: the page shows its code and message
        assertEquals(Arrays.asList("network SUCCESS 0/1002/用户名或密码错误//"), seen);
        seen.clear();
        final String[] token = new String[1];
        task.getLoginTask(null, Login.USER, Login.PASSWORD, null, null, "1.0", new SimpleResponse<UserBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull, VolleyResponse.NetworkResponseState state) {
                seen.add("network " + state + " " + describe(result, hull));
                token[0] = result.getSsoTK();
            }
        });
        Login.settle();
        assertEquals(Arrays.asList("network SUCCESS 1/0//10001/" + Login.USER), seen);
        seen.clear();
        task.judgeLoginTask(token[0], this.<JudgeLoginBean>record("judge"));
        Login.settle();
        task.judgeLoginTask("TK-unknown", this.<JudgeLoginBean>record("judge"));
        Login.settle();
        assertEquals(Arrays.asList("network SUCCESS 10001", "network RESULT_ERROR 1014/登录已过期"), seen);
    }

    @Test
    public void savedAccountsKeepOnePerNameNewestTokenAndCount() {
        Context context = RuntimeEnvironment.getApplication();
        ConductAccountInfo store = ConductAccountInfo.getInstance();
        assertNull(store.getAccount(context));
        store.saveUserInfo(context, "13800000000", "10001", "tk1");
        store.saveUserInfo(context, "taster@mail.example", "10001", "tk2");
        store.saveUserInfo(context, "13800000000", "10001", "tk3");
        Account[] accounts = store.getAccount(context);
        assertEquals(2, accounts.length);
        AccountManager manager = AccountManager.get(context);
        Account phone = accounts[0].name.equals("13800000000") ? accounts[0] : accounts[1];
        assertEquals("tk3", manager.getUserData(phone, "SsoToken"));
        assertEquals("2", manager.getUserData(phone, "Login_num"));
        assertEquals("tk3", PreferencesManager.getInstance().getSso_tk());
        store.deleteAccountData(context, "tk3");
        accounts = store.getAccount(context);
        assertEquals(1, accounts.length);
        assertEquals("taster@mail.example", manager.getUserData(accounts[0], "LoginName"));
        store.deleteAccountData(context, "tk2");
        assertNull(store.getAccount(context));
        assertFalse(PreferencesManager.getInstance().getSso_tk().isEmpty());
    }
}
