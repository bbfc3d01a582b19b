/*
 * Shows the signed-in user's profile header, four order-status badges and a list of account
 * options, and routes taps on them to other screens while logging analytics events. Login starts
 * in loginRequest through the login SDK, whose callback posts a message to mHandler. The handler
 * stores cookies in LePreferences and then either exchanges them for the app's own cookies
 * (loginCallback) or goes straight to sessionAuth. sessionAuth is the hub: a valid session loads
 * the profile (queryUserInfo) and badge counts (getOrderCount), and an invalid one clears the
 * stored login flag and opens login again. mPreference holds the login flag and cookies shared by
 * all these steps, and mUserBean carries the loaded profile to the personal center screen.
 */
package com.selvavo.business.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.letv.loginsdk.LoginSdk;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.Constants;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.business.trade.activity.CouponActivity;
import com.selvavo.business.trade.activity.GiftCardActivity;
import com.selvavo.business.user.activity.CollectionActivity;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.business.user.activity.OrderListActivity;
import com.selvavo.business.user.activity.PersonalCenterActivity;
import com.selvavo.business.user.activity.PickUpActivity;
import com.selvavo.business.user.activity.RevertActivity;
import com.selvavo.business.user.activity.SettingActivity;
import com.selvavo.business.user.activity.UnpaidActivity;
import com.selvavo.business.user.activity.UnpraiseActivity;
import com.selvavo.business.user.activity.UnreceivedActivity;
import com.selvavo.business.user.activity.VipCardActivity;
import com.selvavo.business.user.adapter.UserAdapter;
import com.selvavo.business.user.beans.LoginBean;
import com.selvavo.business.user.beans.OrderCountResponse;
import com.selvavo.business.user.beans.SessionBean;
import com.selvavo.business.user.beans.UserBasicBean;
import com.selvavo.business.user.beans.UserOptionBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.common.events.NickNameEvent;
import com.selvavo.common.events.PersonalCenterEvent;
import com.selvavo.common.events.PersonalInfoEvent;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.utils.Parser;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.PersonListView;
import com.selvavo.widget.SharePopupWindow;
import com.selvavo.widget.SuperscriptView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

    private PullToZoomScrollViewEx scrollView;
    /**
     * Request code for the personal center screen; onActivityResult redraws the header from the
     * stored login flag when it returns RESULT_OK.
     */
    public static final int CODE_PERSONAL = 9999;
    /**
     * Request code for the to-review and all-orders screens; onActivityResult has no case for it,
     * so their results cause no action here.
     */
    public static final int CODE_COMMENT = 9991;
    public static final String INTENT_BUNDLE = "bundle";
    /**
     * Static, so it is shared by every instance and readable without one; queryUserInfo sets it to
     * the nickname from the latest profile response.
     */
    public static String nickNameText;
    private PersonListView mListView;
    private UserAdapter mAdapter;
    private ArrayList<UserOptionBean> mAdapterList;
    private Button mLoginBtn;

    private LinearLayout mUserHeader;
    private LinearLayout mUserContent;
    private TextView mUserBalance;
    private TextView mUserName;
    private RelativeLayout mOrderLayout;
    private SimpleDraweeView mUserImage;
    /**
     * Parallel to the R.array.user_opt_name strings: createAdapterData pairs entry i of each, so
     * this array needs at least as many entries as that string array, and onItemClick's positions
     * 0 to 9 assume this same order.
     */
    private int[] mOptionImages = {R.mipmap.ic_user_collected,
            R.mipmap.ic_lipingka, R.mipmap.ic_vip_user, R.mipmap.ic_tihuoka,
            R.mipmap.ic_quan, R.mipmap.ic_user,
            R.mipmap.ic_user_setting,R.mipmap.ic_user_share, R.mipmap.ic_help,R.mipmap.ic_user_kefu};
    private String[] mOptionNames;
    private String shareOnline;

    private SuperscriptView mNoPayment;
    private SuperscriptView mNoPriase;
    private SuperscriptView mNoReceived;
    private SuperscriptView mReturnGoods;
    private String uid;
    private LePreferences mPreference;
    private UserBasicBean mUserBean;
    /**
     * Start empty and are filled from the online "SHAREURL" config in onActivityCreated; the share
     * option falls back to defaults when they are still empty.
     */
    private String image="",shareUrl = "",shareContent="";
    //乐视的登录成功回调
    private final int LOGINSUCCESS=0;
    /**
     * Message codes posted by loginRequest's SDK callback and read by mHandler; the first marks a
     * full SDK login, this one every other success state.
     */
    private final int SHARELOGINSUCCESS=1;
    /**
     * Handler bound to the looper of the thread that creates the fragment, so the cookie writes
     * and the follow-up requests run there rather than on the SDK's callback thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGINSUCCESS:
                    // This local UserBean shadows the UserBasicBean field of the same name, so the
                    // field used for the personal center is not touched here.
                    UserBean mUserBean = (UserBean) msg.obj;
                    mPreference.addCookie("letv_user_id", mUserBean.getUid());
                    mPreference.addCookie("COOKIE_USER_NAME", mUserBean.getUsername());
                    mPreference.addCookie("ss_token", mUserBean.getSsoTK());

                    // The three SDK cookies stored above come first, then the server exchange in
                    // loginCallback that returns the app's own cookies.
                    loginCallback();
                    break;
                case SHARELOGINSUCCESS:
                    JudgeLoginBean mJudgeLoginBean = (JudgeLoginBean) msg.obj;
                    // Only the user id is kept on this path; the login flag is set at once and
                    // sessionAuth decides whether the session holds.
                    mPreference.addCookie("letv_user_id", mJudgeLoginBean.getUid());
                    mPreference.saveLogin(true);
                    sessionAuth();
                    break;
            }
        }
    };

    /**
     * Exchanges the SDK login for the app's session: on a non-empty list result it stores the
     * eight returned cookies, signs the user into analytics, sets the login flag and runs
     * sessionAuth. An empty list or a failure shows a toast and logs the failure event instead,
     * leaving the login flag as it was.
     */
    private void loginCallback() {
        UserModel.loginCallBack(getActivity(), new OnRequestListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean result, int status, String tag) {

            }

            @Override
            public void onSuccess(ArrayList<LoginBean> result, int status, String tag) {
                if (CollectionUtil.notEmpty(result)) {
                    // Only the first element is read; any further elements are ignored.
                    LoginBean loginBean = result.get(0);
                    mPreference.addCookie("COOKIE_USER_ID", loginBean.getCOOKIE_USER_ID());
                    mPreference.addCookie("COOKIE_NICKNAME", loginBean.getCOOKIE_NICKNAME());
                    mPreference.addCookie("COOKIE_USER_IP", loginBean.getCOOKIE_USER_IP());
                    mPreference.addCookie("COOKIE_SESSION_ID", loginBean.getCOOKIE_SESSION_ID());
                    mPreference.addCookie("COOKIE_TOKEN_ID", loginBean.getCOOKIE_TOKEN_ID());
                    mPreference.addCookie("COOKIE_TOKEN_DATE", loginBean.getCOOKIE_TOKEN_DATE());
                    mPreference.addCookie("COOKIE_USER_LEVEL_ID", loginBean.getCOOKIE_USER_LEVEL_ID());
                    mPreference.addCookie("COOKIE_S_LINKDATA", loginBean.getCOOKIE_S_LINKDATA());
                    MobclickAgent.onProfileSignIn(loginBean.getCOOKIE_USER_ID());
                    EventUtils.eventActivity(getActivity(), "WJW401");
                    // The flag is saved before sessionAuth so that onResume re-checks the session
                    // from now on.
                    mPreference.saveLogin(true);
                    sessionAuth();
                } else {
                    showToastMessage("登录失败");
                    EventUtils.eventActivity(getActivity(), "WJW400");
                }
            }

            @Override
            public void onFailed(int status, String msg) {
                EventUtils.eventActivity(getActivity(), "WJW400");
                showToastMessage(msg);
            }

            @Override
            public void onSuccess(String result, int status, String tag) {

            }
        });
    }

    /**
     * Each of the three event handlers does the same thing: re-check the session, which reloads
     * the profile and badge counts when the session is valid.
     */
    public void onEventMainThread(PersonalInfoEvent envent) {
        sessionAuth();
    }

    public void onEventMainThread(PersonalCenterEvent envent) {
        sessionAuth();
    }

    public void onEventMainThread(NickNameEvent envent) {
        sessionAuth();
    }

    @Override
    public View setChildLayoutRes(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the returned scroll view is the fragment's root and is kept for
        // loadViewForCode and the header sizing in initView.
        scrollView = (PullToZoomScrollViewEx) inflater.inflate(R.layout.fragment_usernew_layout, null);
        return scrollView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This local variable shadows the field of the same name, so only shareUrl, shareContent
        // and image are updated from the config.
        String shareOnline = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "SHAREURL");
        if (!TextUtils.isEmpty(shareOnline)) {
            // Each key is optional and a missing one keeps the empty default; for
            // {"url":"u","image":"a.png"} shareUrl becomes "u", image "a.png" and shareContent
            // stays "". Malformed JSON is printed and ignored, keeping whatever was parsed before
            // the error.
            try {
                JSONObject obj = new JSONObject(shareOnline);
                if (obj.has("url")) {
                    shareUrl = obj.getString("url");
                }
                if (obj.has("context")) {
                    shareContent = obj.getString("context");
                }
                if (obj.has("image")) {
                    image = obj.getString("image");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {
        // Runs first so that the header, zoom and content views are set on the scroll view before
        // the lookups below.
        loadViewForCode();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHeight = displayMetrics.heightPixels;
        int mScreenWidth = displayMetrics.widthPixels;
        // header keeps a 16:9 ratio of the screen width
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        // For a 1080-pixel-wide screen the header becomes 1080 by 607, since 9 × 67.5 = 607.5 and
        // the int cast truncates it.
        scrollView.setHeaderLayoutParams(headerParams);
        mPreference = LePreferences.getInstance(getActivity());
        // Read once here; the event maps built in onItemClick and onClick carry this value even
        // after a later login in the same view.
        uid = mPreference.getCookie("COOKIE_USER_ID");
        // Must run before the adapter is built, since it fills mAdapterList.
        createAdapterData();
        mListView = (PersonListView) findView(R.id.user_fuction_list);
        mNoPayment = (SuperscriptView) findView(R.id.payment);
        mNoReceived = (SuperscriptView) findView(R.id.received);
        mNoPriase = (SuperscriptView) findView(R.id.praise);
        mReturnGoods = (SuperscriptView) findView(R.id.return_goods);
        mAdapter = new UserAdapter(getActivity(), mAdapterList);
        mListView.setAdapter(mAdapter);
        mOrderLayout = (RelativeLayout) findView(R.id.user_query_all_order);
        mLoginBtn = (Button) findView(R.id.login_btn);
        mUserName = (TextView) findView(R.id.user_name);
        mUserBalance = (TextView) findView(R.id.user_balance);
        mUserImage = (SimpleDraweeView) findView(R.id.user_logo);
        // The fragment is the click listener, so these taps land in onClick below.
        mLoginBtn.setOnClickListener(this);
        mUserImage.setOnClickListener(this);
        mNoPayment.setName("待支付");
        mNoPayment.setImageRes(R.mipmap.ic_no_payment);
        mNoReceived.setName("待收货");
        mNoReceived.setImageRes(R.mipmap.ic_no_receive);
        mNoPriase.setName("待评价");
        mNoPriase.setImageRes(R.mipmap.ic_no_pingjia);
        mReturnGoods.setName("退款/退货");
        mReturnGoods.setImageRes(R.mipmap.ic_return_goods);
        // updateUI draws the header from the stored flag alone and zeroes the badges; sessionAuth
        // then confirms the session with the server and fills in real data.
        updateUI();
        sessionAuth();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only re-checks when the stored flag says logged in, because a failed check opens the
        // login screen and a signed-out user would otherwise get it on every resume.
        if (mPreference.isLogin()) {
            sessionAuth();
        }
    }

    private void loadViewForCode() {
        // Inflated without parents; the scroll view takes ownership of these three views through
        // the setters below.
        mUserHeader=(LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.include_user_head,null, false);
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.include_zoom_view, null, false);
        mUserContent = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.include_user_content,null, false);
        scrollView.setHeaderView(mUserHeader);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(mUserContent);
    }

    /**
     * Called only from updateUI, so the listeners are attached once per initView.
     */
    private void setListener() {
        mNoPayment.setOnClickListener(this);
        mNoReceived.setOnClickListener(this);
        mNoPriase.setOnClickListener(this);
        mReturnGoods.setOnClickListener(this);
        mOrderLayout.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Builds one option per string in R.array.user_opt_name, taking the icon at the same index
     * from mOptionImages; a string array longer than the icon array would throw here.
     */
    private void createAdapterData() {
        mAdapterList = new ArrayList<UserOptionBean>();
        mOptionNames = getResources().getStringArray(R.array.user_opt_name);
        for (int i = 0; i < mOptionNames.length; i++) {
            UserOptionBean bean = new UserOptionBean();
            bean.setOptionName(mOptionNames[i]);
            bean.setOptionImage(mOptionImages[i]);
            mAdapterList.add(bean);
        }
    }

    /**
     * Positions follow the option list built in createAdapterData. Most branches open a screen and
     * log an event with the uid; positions 1 and 2 log the same event id, and positions 7 and 9
     * log nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        HashMap<String, String> map = new HashMap<String, String>();
        switch (position) {

            case 0:
                Intent intent = new Intent(getActivity(), CollectionActivity.class);
                startActivity(intent);
                map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW206", map);
                break;
            case 1:
                createIntent(null, GiftCardActivity.class, -1);
                map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW207", map);
                break;
            case 2:
                createIntent(null, VipCardActivity.class, -1);
                map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW207", map);
                break;
            case 3:
                createIntent(null, PickUpActivity.class, -1);
                map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW208", map);
                break;
            case 4:
                createIntent(null, CouponActivity.class, -1);
                map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW209", map);
                break;
            case 5:
                Bundle bundle = new Bundle();
                // mUserBean stays null until queryUserInfo succeeds, in which case a null extra is
                // sent.
                bundle.putParcelable("user_info", mUserBean);
                createIntent(bundle, PersonalCenterActivity.class, CODE_PERSONAL);//个人中心
                map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW210", map);
                break;
            case 6:
                createIntent(null, SettingActivity.class, -1);
                map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW211", map);

                break;
            case 7://分享好友
                SharePopupWindow sharePopupWindow = new SharePopupWindow(getActivity());
                // Fallbacks are written back into the fields, so they stick for later taps.
                shareUrl=TextUtils.isEmpty(shareUrl)?Constants.wapUrl:shareUrl;
                shareContent=TextUtils.isEmpty(shareContent)?getString(R.string.share_app_content):shareContent;
                // With no configured image the bundled le_icon drawable is shared; otherwise a
                // relative path gets the image host prefix, so "a.png" becomes the prefix plus
                // "a.png" while a value already containing the prefix is used as is. The prefixed
                // value is also kept in the field.
                if(TextUtils.isEmpty(image)){
                    sharePopupWindow.showShareType(shareContent, "", R.drawable.le_icon,shareUrl);
                }else{
                    if(!image.contains("http://img1.shop.example/")){
                        image = "http://img1.shop.example/"+image;
                    }
                    sharePopupWindow.showShareType(shareContent, "", image, shareUrl);
                }
                break;
            case 8:
               String help = "http://m.shop.example/help.html";
                UrlParser.parseUrl(getActivity(), help, "帮助中心");
                mPreference.getSLinkdataCookie();
                  map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW212", map);
                break;
            case 9://客服

                // Opened in the app's web screen with "title" and "url" extras rather than through
                // UrlParser as the help page is.
                String url = "http://vipwebchat.tq.cn/sendmain.jsp?admiuin=YOUR_TQ_ADMIN_ID%3Cype=0&action=acd&tag=&ltype=&rand=&iscallback=0&agentid=&type_code=123&RQF=1&RQC=1&page_templete_id=53203&is_message_sms=0&is_send_mail=1&style=2&page=&localurl=&spage=&nocache=0.5655992659034548";
                Intent serviceIntent = new Intent(getActivity() , BaseWebActivity.class);
                serviceIntent.putExtra("title", "客服");
                serviceIntent.putExtra("url", url);
                startActivity(serviceIntent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        switch (v.getId()) {
            //待支付
            case R.id.payment:
                createIntent(null, UnpaidActivity.class, -1);
                map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW201", map);
                break;
            //待收货
            case R.id.received:
                map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW202", map);
                createIntent(null, UnreceivedActivity.class, -1);
                break;
            //待评价
            case R.id.praise:
                createIntent(null, UnpraiseActivity.class, CODE_COMMENT);
                EventUtils
                        .eventLog(getActivity(), "WJW203");
                break;
            //退款/退货
            case R.id.return_goods:
                createIntent(null, RevertActivity.class, -1);
                map.put("uid", uid);
                EventUtils
                        .eventLog(getActivity(), "WJW204", map);
                break;
            //查看全部订单
            case R.id.user_query_all_order:
                createIntent(null, OrderListActivity.class, CODE_COMMENT);
                map.put("uid", uid);
                EventUtils.eventLog(getActivity(), "WJW205", map);
                break;
            //登录
            case R.id.login_btn:
                loginRequest();
                break;
            //用户中心
            case R.id.user_logo:
                Bundle Bundle = new Bundle();
                // Same payload as the personal center option in onItemClick; mUserBean may be null
                // before the profile has loaded.
                Bundle.putParcelable("user_info", mUserBean);
                createIntent(Bundle, PersonalCenterActivity.class, CODE_PERSONAL);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 页面跳转
     *
     * @param bundle 数据
     * @param cls    页面
     */
    private void createIntent(Bundle bundle, Class cls, int requestCode) {
        // The optional Bundle is nested under INTENT_BUNDLE rather than merged into the extras, so
        // receivers read it from there. A requestCode of -1 means a plain start; any other value
        // starts for a result that arrives in onActivityResult.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtra(INTENT_BUNDLE, bundle);
        }
        if (requestCode != -1) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 乐视登录
     */
    private void loginRequest() {
        // The SDK reports through LoginSuccessState: LOGINSUCCESS carries a UserBean, and every
        // other state is cast to JudgeLoginBean. Both are handed to mHandler as messages instead
        // of being handled inside the callback.
        new LoginSdk().login(getActivity(), new LoginSuccessCallBack() {

            @Override
            public void loginSuccessCallBack(LoginSuccessState loginSuccessState, LetvBaseBean letvBaseBean) {
                if (loginSuccessState == LoginSuccessState.LOGINSUCCESS) {
                    UserBean mUserBean = (UserBean) letvBaseBean;
                    Message msg = new Message();
                    msg.what = LOGINSUCCESS;
                    msg.obj = mUserBean;
                    mHandler.sendMessage(msg);
                } else {
                    JudgeLoginBean mJudgeLoginBean = (JudgeLoginBean) letvBaseBean;

                    Message msg = new Message();
                    msg.what = SHARELOGINSUCCESS;
                    msg.obj = mJudgeLoginBean;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Checks the stored session with the server. RESULT_CODE "1" sets the login flag and loads the
     * profile and badge counts; any other code or a request failure clears the flag and opens
     * login again. An empty or null list returns without changing anything.
     */
    private void sessionAuth() {
        UserModel.sessionAuth(getActivity(), new OnRequestListener<SessionBean>() {
            @Override
            public void onSuccess(SessionBean result, int status, String resultDes) {
            }

            @Override
            public void onSuccess(ArrayList<SessionBean> result, int status, String resultDes) {
                if (result == null || result.size() <= 0) {
                    return;
                }
                SessionBean bean = result.get(0);
                // Only the first element decides the outcome.
                if (bean.getRESULT_CODE().equals("1")) {
                    mPreference.saveLogin(true);
                    queryUserInfo();
                    getOrderCount();
                } else {
                    mPreference.saveLogin(false);
                    loginRequest();
                }
            }

            @Override
            public void onFailed(int status, String msg) {
                showToastMessage("请登录");
                mPreference.saveLogin(false);
                loginRequest();
            }

            @Override
            public void onSuccess(String result, int status, String tag) {

            }

        });
    }

    /**
     * Only the list form of the response is used; an empty list or a failure leaves the badges at
     * their current counts.
     */
    private void getOrderCount() {
        UserModel.getOrderStatistics(new OnRequestListener<OrderCountResponse>() {
            @Override
            public void onSuccess(OrderCountResponse result, int status, String tag) {

            }

            @Override
            public void onSuccess(ArrayList<OrderCountResponse> result, int status, String tag) {
                if (CollectionUtil.notEmpty(result)) {
                    OrderCountResponse response = result.get(0);
                    updateOrderCount(response);
                }
            }

            @Override
            public void onFailed(int status, String msg) {

            }

            @Override
            public void onSuccess(String result, int status, String tag) {

            }
        });

    }

    /**
     * Requires a "mainInfo" object, which Gson maps to mUserBean. Balance and points are then
     * overlaid from optional parts; for
     * {"virtualAccount":{"VA_CASH":"12.5"},"point":{"1_point":{"POINT":"30"}}} the balance becomes
     * "12.5" and the points "30". Without those keys they stay as parsed from mainInfo.
     */
    private void queryUserInfo() {
        LogCat.e("UserFragment ------ > queryUserInfo");
        UserModel.getUserBasic(getActivity(), new OnRequestListener3() {
            @Override
            public void onSuccess(JSONObject result, int status, String resultDes) {
                if (result == null || !result.has("mainInfo")) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    mUserBean = gson.fromJson(result.getJSONObject("mainInfo").toString(), UserBasicBean.class);
                    if (result.has("virtualAccount")) {
                        mUserBean.setBalance(result.getJSONObject("virtualAccount").getString("VA_CASH"));
                    }
                    if (result.has("point")) {
                        JSONObject pointJson = result.getJSONObject("point");
                        if (pointJson.has("1_point")) {
                            JSONObject jsonObj = pointJson.getJSONObject("1_point");
                            if (jsonObj.has("POINT")) {
                                mUserBean.setPoint(jsonObj.getString("POINT"));
                            }
                        }
                    }

                    // The header switches to the signed-in look only after a parsed profile, not
                    // when sessionAuth succeeds.
                    mLoginBtn.setVisibility(View.GONE);
                    mUserBalance.setVisibility(View.VISIBLE);
                    mUserName.setVisibility(View.VISIBLE);
                    mUserName.setText(mUserBean.getNICKNAME());
                    nickNameText = mUserBean.getNICKNAME();
                    mUserImage.setImageURI(Uri.parse(mUserBean.getPORTRAIT_URL()));
                    // The balance is formatted through BigDecimalUtil, then placed with the points
                    // into the balance_text string resource.
                    mUserBalance.setText(getResources().getString(R.string.balance_text, BigDecimalUtil.formatAmount(mUserBean.getBalance()).toString(), mUserBean.getPoint()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int status, String msg) {
                showToastMessage(msg);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. For the login request code the session is
        // re-checked; after the personal center the header is redrawn from the stored login flag.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case LoginModel.INTENT_LOGIN:
                    sessionAuth();
                    break;
                case CODE_PERSONAL:
                    // Reads the stored flag, so after a logout in the personal center it shows the
                    // login button again; the avatar is reset either way.
                    updateByLogout();
                    break;
            }
        }
    }

    /**
     * Used at view creation: matches visibility to the stored flag, zeroes the badges and attaches
     * the click listeners.
     */
    private void updateUI() {
        boolean isLogin = mPreference.isLogin();
        mLoginBtn.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mUserBalance.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mUserName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        updateCountByUnlogin();
        setListener();
    }

    /**
     * Like updateUI but replaces the avatar URI and does not attach listeners again; the name and
     * balance text keep their old values, only their visibility changes.
     */
    private void updateByLogout() {
        boolean isLogin = mPreference.isLogin();
        mLoginBtn.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mUserBalance.setVisibility(isLogin ? View.VISIBLE :View.GONE);
        mUserName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mUserImage.setImageURI(Uri.parse(""));
        updateCountByUnlogin();
    }

    /**
     * Badge counts start at zero and are replaced only when getOrderCount returns data.
     */
    private void updateCountByUnlogin() {
        mNoPayment.setCount(0);
        mNoPriase.setCount(0);
        mNoReceived.setCount(0);
        mReturnGoods.setCount(0);
    }

    private void updateOrderCount(OrderCountResponse response) {
        if (response != null) {
            // Field-to-badge pairing: WAITPAY feeds payment, WAIT_COMMENT feeds praise,
            // WAITDELIVERY feeds received, RETURNINGORDER feeds return goods.
            mNoPayment.setCount(Parser.parseInt(response.getWAITPAY()));
            mNoPriase.setCount(Parser.parseInt(response.getWAIT_COMMENT()));
            mNoReceived.setCount(Parser.parseInt(response.getWAITDELIVERY()));
            mReturnGoods.setCount(Parser.parseInt(response.getRETURNINGORDER()));
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        sessionAuth();
        refreshView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
