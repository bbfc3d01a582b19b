/*
 * Lets the user log in with an account already stored in the system AccountManager, then hands
 * back the user's profile. lunch checks that each stored account's data can be read; if any read
 * throws, or the account array is null, it opens the login screen instead. onCreate runs initUI,
 * which copies every account into mSelectList, and then getHasLoginAccount, which shows the first
 * two accounts until the user expands the list. Tapping an account records its position, view and
 * token, then itemClickLogin checks the token on the server. If the token is valid,
 * getUserInfoTask fetches the profile, sets result 250 with a UserBean and tells the login
 * callback. Error 1014 opens a dialog that either re-logs the account in or deletes it with a
 * slide-out animation.
 */
package com.letv.loginsdk.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.ShowAccountNumberAdapter;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.MyListView;
import com.letv.loginsdk.view.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class description：选择账户列表
 */
public class LetvLoginShareActivity extends Activity implements View.OnClickListener {

    private ShowAccountNumberAdapter mAdapter;
    private MyListView mListView;

    private LinearLayout mLayoutMoreAccount;

    /**
     * 带token的username
     */
    private List<Map<String, String>> mSelectList = new ArrayList<Map<String, String>>();

    private TextView mOtherLoginTextView;
    private TextView mMoreAccountTextView;
    private TextView mServicePhone;
    private ImageView mPullDownImageView, mBackImageView;

    /**
     * Set together with mClickedItemView and mSsotk on each tap and read later by the dialog
     * callbacks, which run after the tap handler has returned.
     */
    private int mItemClickPosition;
    private View mClickedItemView;

    /**
     * false binds at most two accounts. The more-accounts text or the arrow sets it true and
     * rebinds the full list.
     */
    private boolean mFlagMoreAccount = false;

    /**
     * Token of the last tapped account. judgeLoginTask uses it, it is saved to preferences on
     * success, copied into the UserBean, and used as the key when deleting an account.
     */
    private String mSsotk;

    /**
     * Filled from the profile response in getUserInfoTask and returned as the serialized
     * "userBean" extra.
     */
    private UserBean mUserBean = new UserBean();

    public static void lunch(Activity activity) {

        // A null array opens the login screen. An empty array starts nothing at all, because only
        // the length > 0 branch launches an activity.
        Account[] mAccounts = ConductAccountInfo.getInstance().getAccount(activity);
        if (mAccounts != null) {
            if (mAccounts.length > 0) {
                AccountManager accountManager = AccountManager.get(activity);
                for (int i = 0; i < mAccounts.length; i++) {
                    // Reads LoginName only as a probe. The first exception opens the login screen
                    // and returns, so this list screen never opens.
                    try {
                        accountManager.getUserData(mAccounts[i], "LoginName");
                    } catch (Exception e) {
                        LogInfo.log("YDD", "==账户显示前catch：===" + e.toString());
                        LetvLoginActivity.lunch(activity, true);
                        return;
                    }

                }

                LogInfo.log("YDD", "==账户显示：===" + mAccounts.length);

                Intent intent = new Intent(activity, LetvLoginShareActivity.class);

                // Request code 0. Any result code 250 coming back here is forwarded by
                // onActivityResult.
                activity.startActivityForResult(intent, 0);
            }
        } else {
            // 没有登录过账号
            LetvLoginActivity.lunch(activity, true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letv_login_share);

        initUI();

        getHasLoginAccount();
    }

    private void initUI() {

        mBackImageView = (ImageView) findViewById(R.id.imageView_loginShareActivity_Back);
        mOtherLoginTextView = (TextView) findViewById(R.id.otheraccount_textView);
        mMoreAccountTextView = (TextView) findViewById(R.id.moreaccount_textView);
        mPullDownImageView = (ImageView) findViewById(R.id.imageView_pulldown);
        mServicePhone = (TextView) findViewById(R.id.service_phonenumber);

        mListView = (MyListView) findViewById(R.id.listView_show_account);

        // Hidden until getHasLoginAccount finds at least one account.
        mListView.setVisibility(View.GONE);

        mLayoutMoreAccount = (LinearLayout) findViewById(R.id.linearlayout_moreaccount);
        mLayoutMoreAccount.setVisibility(View.GONE);

        mBackImageView.setOnClickListener(this);
        mOtherLoginTextView.setOnClickListener(this);
        mMoreAccountTextView.setOnClickListener(this);
        mServicePhone.setOnClickListener(this);
        mPullDownImageView.setOnClickListener(this);

        // Any exception ends the loop and is only logged, so mSelectList keeps the accounts added
        // before the failure.
        try {
            AccountManager mAccountManager = AccountManager
                    .get(LetvLoginShareActivity.this);
            Account[] mAccounts = ConductAccountInfo.getInstance()
                    .getAccount(LetvLoginShareActivity.this);
            if (mAccounts.length > 0) {

                LogInfo.log("YDD", "==账户显示：===" + mAccounts.length);

                // Walks the array from last to first, so entry 0 of mSelectList is the last
                // account getAccount returned.
                for (int j = mAccounts.length - 1; j >= 0; j--) {

                    String username = mAccountManager.getUserData(
                            mAccounts[j], "LoginName");
                    String uid = mAccountManager.getUserData(mAccounts[j],
                            "UID");
                    String ssotoken = mAccountManager.getUserData(
                            mAccounts[j], "SsoToken");
                    String loginNum = mAccountManager.getUserData(
                            mAccounts[j], "Login_num");

                    Log.i("YDD", "【" + j + "】" + "账户名：" + username + "  LoginNum:" + loginNum);

                    // The map keys are read elsewhere in this activity: KEY_LOGIN_SSOTOKEN on tap
                    // and KEY_LOGIN_NAME in the token-failure dialog.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("KEY_LOGIN_NAME", username);
                    map.put("KEY_LOGIN_UID", uid);
                    map.put("KEY_LOGIN_SSOTOKEN", ssotoken);
                    map.put("KEY_LOGIN_NUM", loginNum);
                    mSelectList.add(map);
                }

            }
        } catch (Exception e) {
            LogInfo.log("YDD  AccountManager", "changeList Exception: "
                    + e.toString());
        }

        LogInfo.log("YDD===", "share listsize---" + mSelectList.size());

        // With three or more accounts the more-accounts link is shown. With one or two accounts
        // every account already fits in the collapsed list.
        if (mSelectList.size() > 2) {  // 大于两个的时候才显示更多账号
            mLayoutMoreAccount.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示已经登录的账号 Default: 2个 : mFlagMoreAccount == false
     *
     */
    private void getHasLoginAccount() {

        // With no accounts the list stays hidden. After expansion this method runs again and
        // builds a new adapter.
        if (mSelectList.size() >= 1) {
            mListView.setVisibility(View.VISIBLE);

            if (mFlagMoreAccount) {
                mAdapter = new ShowAccountNumberAdapter(mSelectList, this);

            } else {
                // The collapsed list holds mSelectList entries 0 and 1 in order, so a tapped
                // position still indexes mSelectList correctly.
                List<Map<String, String>> smallList = new ArrayList<Map<String, String>>();

                smallList.add(mSelectList.get(0));
                if (mSelectList.size() >= 2) {
                    smallList.add(mSelectList.get(1)); // 只添加两个账户
                }

                mAdapter = new ShowAccountNumberAdapter(smallList, this);

            }

            mListView.setDividerHeight(0);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    mItemClickPosition = position;
                    mClickedItemView = view;
                    // Reads the token from mSelectList by the tapped position, not from the
                    // adapter's list.
                    mSsotk = mSelectList.get(position).get(
                            "KEY_LOGIN_SSOTOKEN");
                    itemClickLogin();
                }

            });

        }
    }

    private void itemClickLogin() {

        // When offline it only shows a toast and sends no request.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {

            GetResponseTask.getGetResponseTaskInstance().judgeLoginTask(mSsotk,
                    new SimpleResponse<JudgeLoginBean>() {
                        @Override
                        public void onNetworkResponse(
                                VolleyRequest<JudgeLoginBean> request,
                                JudgeLoginBean result, DataHull hull,
                                VolleyResponse.NetworkResponseState state) {
                            LogInfo.log("YDD判断账号是否登录 返回 == " + state);
                            if (state == VolleyResponse.NetworkResponseState.SUCCESS) {// 请求成功
                                if (result != null) {

                                    LogInfo.log("YDD判断账号是否登录 返回 == "
                                            + state + "  result ==" + result.uid);
                                    // Saves the token and sets it on the result before the profile
                                    // is fetched, so later steps read the same token.
                                    PreferencesManager.getInstance().setSso_tk(mSsotk);
                                    result.setSsoTK(mSsotk);

                                    UITools.showToast(LetvLoginShareActivity.this, "登录成功",
                                            LetvLoginSdkManager.loginShowControl);

                                    getUserInfoTask(result.uid);

                                }
                            } else {
                                // Error 1014 opens the token-failure dialog for the tapped
                                // account. Other errors show the server message, and a SUCCESS
                                // state with a null result does nothing.
                                if (hull.errMsg == 1014) { // 显示提示框

                                    accountTokenFailure(mItemClickPosition);

                                } else { // 其他后台状态码报错
                                    UITools.showToast(LetvLoginShareActivity.this,
                                            hull.message);

                                }
                            }
                        }

                    });

        }
    }

    /**
     * 账户失效
     *
     * @param position
     */
    private void accountTokenFailure(final int position) {
        Map<String, String> textMap = new HashMap<String, String>();
        textMap.put(
                "title",
                getResources().getString(
                        R.string.account_token_failure_dialog_title));
        textMap.put(
                "content",
                getResources().getString(
                        R.string.account_token_failure_dialog_content));
        textMap.put(
                "YES",
                getResources().getString(
                        R.string.account_token_failure_dialog_Yesbutton));
        // The confirm callback opens the login screen with the tapped account's login name. The
        // cancel callback deletes that account and animates its row out.
        PromptDialog mDialog = new PromptDialog(this, R.style.prompt_dialog,
                false, textMap, new PromptDialog.PromptDialogCallback() {

            @Override
            public void onclick() {
                LetvLoginActivity.lunch(LetvLoginShareActivity.this, false, true,
                        mSelectList.get(mItemClickPosition).get(
                                "KEY_LOGIN_NAME"));

            }
        }, new PromptDialog.PromptDialogCancelCallback() {

            @Override
            public void onclick() {
                Account[] mAccounts = ConductAccountInfo.getInstance()
                        .getAccount(LetvLoginShareActivity.this);
                // With a single stored account it opens the login screen and finishes, but the
                // lines below still delete the account data and start the row animation.
                if (mAccounts.length == 1) { // 所有账号被删除
                    LogInfo.log("YDD", "account.length是1");
                    LetvLoginActivity.lunch(LetvLoginShareActivity.this, false);
                    finish();
                }

                // Deletes the stored account matched by the tapped token, then removes its row
                // from the list.
                ConductAccountInfo.getInstance().deleteAccountData(
                        LetvLoginShareActivity.this, mSsotk);
                deleteCell(mClickedItemView, position);
            }
        });

        mDialog.show();
    }

    /**
     * 以动画移除账户列表条目
     *
     * @param v
     * @param position
     */
    private void deleteCell(View v, final int position) {

        // Removes the entry only when the animation ends, so the row slides out before the list
        // data changes. The position is an index into mSelectList.
        Animation.AnimationListener al = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {

                mSelectList.remove(position);

                // Gives the adapter mSelectList after the removal and refreshes the rows.
                mAdapter.setList(mSelectList);
                mAdapter.notifyDataSetChanged();
                LogInfo.log("YDD", " mSelectList == " + mSelectList.size()
                        + " mAdapter ==  " + mAdapter.getCount());

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };

        // Loads the slide-out animation and plays it on the tapped row's view.
        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.out_to_right);

        if (al != null) {
            anim.setAnimationListener(al);
        }
        v.startAnimation(anim);// 开始动画
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.imageView_loginShareActivity_Back) {

            finish();

        } else if (id == R.id.otheraccount_textView) {

            LetvLoginActivity.lunch(this, false);

        } else if (id == R.id.moreaccount_textView) {

            // Acts only while the link is visible, then hides it and rebinds the list with every
            // account.
            if (mLayoutMoreAccount.getVisibility() == View.VISIBLE) {
                mLayoutMoreAccount.setVisibility(View.GONE);
                mFlagMoreAccount = true;
                getHasLoginAccount();
            }

        } else if (id == R.id.imageView_pulldown) { // 点该图片展开，该小箭头

            // The arrow expands the list whether or not the link is visible.
            mLayoutMoreAccount.setVisibility(View.GONE);
            mFlagMoreAccount = true;
            getHasLoginAccount();

        } else if (id == R.id.service_phonenumber) {

            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:555 010 0199"));
            startActivity(intent);

        }

    }

    private void getUserInfoTask(String uid) {
        // The profile is handled in the cache callback, and only when its state is SUCCESS. If the
        // result is null, a network toast is shown.
        GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(uid, new SimpleResponse<PersonalInfoBean>() {
            @Override
            public void onCacheResponse(VolleyRequest<PersonalInfoBean> request,
                    PersonalInfoBean result, DataHull hull, VolleyResponse.CacheResponseState state) {
                if (state == VolleyResponse.CacheResponseState.SUCCESS) {
                    if (result != null) {

                        LogInfo.log("YDD", "username" + result.getUsername());

                        // Copies the profile fields into mUserBean and adds the token, which the
                        // profile itself does not carry.
                        mUserBean.setUsername(result.getUsername());
                        mUserBean.setUid(result.getUid());
                        mUserBean.setStatus(result.getStatus());
                        mUserBean.setPicture(result.getPicture());
                        mUserBean.setPicture200x200(result.getPicture200x200());
                        mUserBean.setPicture70x70(result.getPicture70x70());
                        mUserBean.setPicture50x50(result.getPicture50x50());
                        mUserBean.setNickname(result.getNickname());
                        mUserBean.setMobile(result.getMobile());
                        mUserBean.setEmail(result.getEmail());
                        mUserBean.setSsoTK(mSsotk);

                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();

                        LogInfo.log("YDD", "username" + mUserBean.getUsername());

                        mBundle.putSerializable("userBean", mUserBean);
                        intent.putExtras(mBundle);
                        // Result code 250 with the "userBean" extra is the success answer;
                        // onActivityResult forwards the same code.
                        setResult(250, intent);

                        LoginSuccessCallBack mLoginSuccessCallBack = LoginSuccess
                                .getInstance().getmLoginSuccessCallBack();
                        // The login callback is optional; the result intent is set whether or not
                        // one is registered.
                        if (mLoginSuccessCallBack != null) {
                            mLoginSuccessCallBack.loginSuccessCallBack(
                                    LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, mUserBean);

                        }

                        finish();

                    } else {
                        UITools.showToast(LetvLoginShareActivity.this, R.string.net_no);
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes a 250 result from a login screen started here on to this activity's caller and
        // closes this screen. Null data is ignored.
        if (resultCode == 250) {
            if (data != null) {
                setResult(250, data);
                finish();
            }
        }

    }

}
