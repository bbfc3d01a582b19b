/*
 * Runs the login screen. Users sign in with an account and password, with an optional image
 * captcha, or through QQ, Sina Weibo or WeChat. The static lunch methods set static flags before
 * the activity starts, and initView reads them to pick the header icon and prefill the account
 * field. A shared TextWatcher re-reads all three input fields on every edit and enables the login
 * button. doLoginTask then routes the server reply to success, a captcha prompt or a
 * frozen-account dialog. onActivityResult finishes the screen on result code 250 from child login
 * screens; otherwise it sends the result to the QQ or Weibo SDK according to mThirdFlag.
 */
package com.letv.loginsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.task.PopWindowCallback;
import com.letv.loginsdk.network.task.VfResponseCallback;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.HintEmailPopwindow;
import com.letv.loginsdk.view.PromptDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LetvLoginActivity extends Activity implements View.OnClickListener {

    /**
     * Created in configQQLogin, which runs only when LetvLoginSdkManager.thirdPartLogin is set.
     * The QQ click branch and onActivityResult both use it.
     */
    private static Tencent mTencent;

    /**
     * Set from the "openid" field of the QQ authorization response in BaseUiListener.doComplete.
     * doQQLoginTask sends it to the server.
     */
    public static String mOpenidString;

    /**
     * QQ access token, taken from the same response as mOpenidString and sent along with it by
     * doQQLoginTask.
     */
    public static String access_token;

    /**
     * Static so that lunch can set it before the new instance exists. initView reads it to show
     * the close icon (true) or the back icon (false).
     */
    private static boolean mGoBackAndCloseIsShowFlag;

    /**
     * Only true when set by the four-argument lunch, which also puts the USERNAME extra. initView
     * reads that extra only when this is true.
     */
    private static boolean mHasBundle;

    private LinearLayout mThirdLoginIconLayout;

    private ImageView mImgBackLogin;

    private ImageView mImgClose;

    private EditText mEditAccount;

    /**
     * Trimmed copy of the account field, refreshed by LoginOnTextChangeListener. It stays null
     * until the first edit, but the login button stays disabled until then.
     */
    private String mAccountName;

    private EditText mEditPassword;

    /**
     * Trimmed copy of the password field, refreshed on each edit. checkLogin validates it and
     * doLoginTask sends it.
     */
    private String mPassword;

    private TextView mTextViewNotevfLogin, mTextViewRegister, mTextViewForgetPassword, mTextViewNumberLine,
            mTextViewPasswordLine, mTextViewVfCodeLine;

    private ImageView mImgQQLogin, mImgWXLogin, mImgSinaLogin, mImgEye, mImgVf;

    private Button mBtLogin;

    /**
     * Cookie id returned with the latest captcha image. It is sent with the login so the server
     * can match the typed code to that image. Each captcha fetch overwrites it.
     */
    private String mVerCookeid;

    /**
     * Trimmed captcha text, refreshed on each edit. It is sent with every login, even while the
     * captcha row is hidden.
     */
    private String mVerificationCode = null;

    /**
     * True while the password is shown as plain text. Each tap on the eye icon flips it.
     */
    private boolean mPasswordFlag = false;

    /**
     * Comma-separated QQ permission list passed to loginWithOEM.
     */
    private static final String SCOPE = "get_user_info,"
            + "get_simple_userinfo,"
            + "get_user_profile,"
            + "get_app_friends,"
            + "add_share,"
            + "add_topic,"
            + "list_album,"
            + "upload_pic,"
            + "add_album,"
            + "set_user_face,"
            + "get_vip_info,"
            + "get_vip_rich_info,"
            + "get_intimate_friends_weibo,"
            + "match_nick_tips_weibo";

    /**
     * 输入邮箱提示框
     */
    private boolean mHintEmailFlag = false;
    /**
     * 只弹出一次提示框
     */
    private boolean mHintEmailShowFlag = true;

    /**
     * Captcha input field inside the mViewIncludeGetvf row. Its text feeds mVerificationCode and
     * the captcha check in checkLogin.
     */
    private EditText mEditGetvfCode;

    /**
     * Its visibility records whether the server has asked for a captcha. doLoginTask makes it
     * VISIBLE on error 1035. checkLogin and afterTextChanged both branch on it.
     */
    private View mViewIncludeGetvf;

    /**
     * WeChat API handle, created only in configWeiXinLogin.
     */
    private IWXAPI api;

    /**
     * 微博Web授权类，提供登陆等功能
     */
    private AuthInfo mAuthInfo;

    /**
     * SsoHandler 仅当sdk支持sso时有效，
     */
    private SsoHandler mSsoHandler;
    /**
     * 微博授权信息
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * Starts the screen with request code 0 and no username. It clears mHasBundle so that a value
     * left by an earlier four-argument launch does not make initView read a missing extra.
     */
    public static void lunch(Activity activity, boolean goBackAndCloseIsshow) {
        Intent intent = new Intent(activity, LetvLoginActivity.class);
        activity.startActivityForResult(intent, 0);
        mGoBackAndCloseIsShowFlag = goBackAndCloseIsshow;
        mHasBundle = false;
    }

    /**
     * Like the two-argument lunch, but also packs username under "USERNAME". initView only uses it
     * when hasBundle is true and the name is non-empty.
     */
    public static void lunch(Activity activity, boolean goBackAndCloseIsshow, boolean hasBundle, String username) {
        Intent intent = new Intent(activity, LetvLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("USERNAME", username);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
        mGoBackAndCloseIsShowFlag = goBackAndCloseIsshow;
        mHasBundle = hasBundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.letv_login_activity);
        if (LetvLoginSdkManager.thirdPartLogin) {
            configQQLogin();
            configSinaLogin();
            configWeiXinLogin();
        }
        initView();
    }

    private void configWeiXinLogin() {
        // Registers the app with the same id used to create the handle.
        api = WXAPIFactory.createWXAPI(this, LetvLoginSdkManager.WX_APP_ID, false);
        api.registerApp(LetvLoginSdkManager.WX_APP_ID);
    }

    private void configSinaLogin() {
        // Builds the Weibo authorization info from the SDK app key, redirect URL and a
        // comma-separated permission list. The Sina SsoHandler later uses it.
        mAuthInfo = new AuthInfo(this, LetvLoginSdkManager.SINA_APP_KEY,
                LetvLoginSdkManager.REDIRECT_URL,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Loads any stored Weibo token. updateTokenView is called only if that token is still
        // valid.
        mAccessToken = AccessTokenKeeper.readAccessToken(this);
        if (mAccessToken.isSessionValid()) {
            updateTokenView(true);
        }
    }

    private void configQQLogin() {
        // QQ ID
        mQQAuth = QQAuth.createInstance(LetvLoginSdkManager.QQ_APP_ID,
                getApplicationContext());

        mTencent = Tencent.createInstance(LetvLoginSdkManager.QQ_APP_ID,
                getApplicationContext());
    }

    /**
     * Registers this activity with LoginSuccess first. onDestroy calls releaseActivity to undo
     * this.
     */
    private void initView() {
        LoginSuccess.getInstance().initContext(this);
        mImgBackLogin = (ImageView) findViewById(R.id.imageView_loginActivity_Back);
        mImgClose = (ImageView) findViewById(R.id.imageView_loginActivity_Close);
        // Exactly one of the back and close icons is visible. Both icons simply finish the
        // activity.
        if (mGoBackAndCloseIsShowFlag) {
            mImgBackLogin.setVisibility(View.GONE);
            mImgClose.setVisibility(View.VISIBLE);
        } else {
            mImgBackLogin.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.GONE);
        }
        mImgEye = (ImageView) findViewById(R.id.plaintext_imageview);
        mImgVf = (ImageView) findViewById(R.id.vc_image);
        mImgQQLogin = (ImageView) findViewById(R.id.qq_loginicon_imageView);
        mImgWXLogin = (ImageView) findViewById(R.id.weixin_loginicon_imageView);
        mImgSinaLogin = (ImageView) findViewById(R.id.sina_loginicon_imageView);
        mTextViewNotevfLogin = (TextView) findViewById(R.id.notevflogin_textView);
        mTextViewRegister = (TextView) findViewById(R.id.register_now_textView);
        mTextViewForgetPassword = (TextView) findViewById(R.id.forget_password_textView);
        mBtLogin = (Button) findViewById(R.id.login_button);
        // The button starts disabled with the inactive background. Only LoginOnTextChangeListener
        // enables it.
        mBtLogin.setEnabled(false);
        mBtLogin.setBackgroundResource(R.drawable.btn_enable);

        mViewIncludeGetvf = findViewById(R.id.includ_getvfCode);

        mThirdLoginIconLayout = (LinearLayout) findViewById(R.id.third_login_icon_layout);
        if (LetvLoginSdkManager.thirdPartLogin) {
            mThirdLoginIconLayout.setVisibility(View.VISIBLE);
        }
        mEditAccount = (EditText) findViewById(R.id.account_edittext);
        // When mHasBundle is true, getExtras holds the bundle that the four-argument lunch put in.
        // Setting the text here fires the text watcher, which copies the name into mAccountName.
        if (mHasBundle) {
            String userName = getIntent().getExtras().getString(
                    "USERNAME");
            if (!TextUtils.isEmpty(userName)) {
                mEditAccount.setText(userName);
            }
        }
        mEditPassword = (EditText) findViewById(R.id.password_edittext);
        mEditGetvfCode = (EditText) findViewById(R.id.getvfCode_edittext);

        mTextViewNumberLine = (TextView) findViewById(R.id.login_number_line_tv);
        mTextViewPasswordLine = (TextView) findViewById(R.id.password_line_tv);
        mTextViewVfCodeLine = (TextView) findViewById(R.id.getvfCode_line_tv);

        mImgBackLogin.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        mImgEye.setOnClickListener(this);
        mImgVf.setOnClickListener(this);
        mImgQQLogin.setOnClickListener(this);
        mImgWXLogin.setOnClickListener(this);
        mImgSinaLogin.setOnClickListener(this);
        mTextViewNotevfLogin.setOnClickListener(this);
        mTextViewRegister.setOnClickListener(this);
        mTextViewForgetPassword.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);

        mEditAccount.setOnClickListener(this);
        // One watcher class serves all three fields. Each instance re-reads every field, so an
        // edit in any one of them updates all the cached values and the button state.
        mEditAccount.addTextChangedListener(new LoginOnTextChangeListener());
        mEditPassword.addTextChangedListener(new LoginOnTextChangeListener());
        mEditGetvfCode.addTextChangedListener(new LoginOnTextChangeListener());

        // Tracks whether the account field has focus, so the email suggestion popup only opens
        // while the user is typing there.
        mEditAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    mHintEmailFlag = true;
                } else {
                    // 此处为失去焦点时的处理内容
                    mHintEmailFlag = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageView_loginActivity_Back) {
            finish();
        } else if (id == R.id.imageView_loginActivity_Close) {
            finish();
        } else if (id == R.id.plaintext_imageview) {
            // Flips between plain and masked password display. Afterwards the cursor is placed at
            // the end of the text, so typing continues after the existing characters.
            mPasswordFlag = !mPasswordFlag;
            Editable etext = null;
            if (mPasswordFlag) {
                mImgEye.setImageResource(R.drawable.eye_light);
                mEditPassword.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                etext = mEditPassword.getText();
                Selection.setSelection(etext, etext.length());
            } else {
                mImgEye.setImageResource(R.drawable.eye_default);
                mEditPassword.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                etext = mEditPassword.getText();
                Selection.setSelection(etext, etext.length());
            }
        } else if (id == R.id.vc_image) {
            // Tapping the captcha image fetches a new image and cookie id.
            getRequestGetverificationTask();
        } else if (id == R.id.qq_loginicon_imageView) {
            // Recorded before starting QQ login, so onActivityResult hands the result to Tencent.
            mThirdFlag = 1;
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else if (mTencent.isSupportSSOLogin(this)) {
                onQQClickLogin();
            } else {
                //启动手机端登录
                String url = "https://sso.example/oauth/appqq";
                LogInfo.log("ZSM", "qq login url ==" + url);
                LetvThirdLoginActivity.launch(this, url, getResources().getString(R.string.login_qq), "appqq");
            }
        } else if (id == R.id.weixin_loginicon_imageView) {
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else if (!api.isWXAppInstalled()) {
                UITools.showToast(this, R.string.login_not_install_weixin);
            } else {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                api.sendReq(req);
            }
        } else if (id == R.id.sina_loginicon_imageView) {
            // Marks Weibo as the pending third-party login, so onActivityResult forwards the
            // result to mSsoHandler.
            mThirdFlag = 2;
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else if(LetvUtils.packageIsExist(this, LoginConstant.PACKAGE_NAME_SINA)){
                mSsoHandler = new SsoHandler(LetvLoginActivity.this, mAuthInfo);
                mSsoHandler.authorize(new AuthListener());
            } else {
                String url = "https://sso.example/oauth/appsina";
                LetvThirdLoginActivity.launch(this, url, getResources().getString(R.string.login_weibo),"appsina");
            }
        } else if (id == R.id.notevflogin_textView) {
            MessageLoginActivity.lunch(this, false);
        } else if (id == R.id.register_now_textView) {
            LetvRegisterActivity.lunch(this, false);
        } else if (id == R.id.forget_password_textView) {
            FindPasswordWebview.lunch(this);
        } else if (id == R.id.login_button) {
            // Form validation runs before the network check, so invalid input gets its field hint
            // even when offline.
            if (checkLogin()) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    UITools.showToast(this, R.string.net_no);
                } else {
                    doLoginTask();
                }
            }
        }
    }

    /**
     * Sends the cached account, password, captcha text and captcha cookie id, plus device info and
     * "1.0", to the password login endpoint. A null result is ignored, as is any status other than
     * 1, or 0 with a message.
     */
    private void doLoginTask() {
        GetResponseTask.getGetResponseTaskInstance().getLoginTask(
                LetvUtils.getGSMInfo(this), mAccountName, mPassword,
                mVerificationCode, mVerCookeid, "1.0", new SimpleResponse<UserBean>() {

                    @Override
                    public void onNetworkResponse(
                            VolleyRequest<UserBean> request,
                            UserBean result, DataHull dataHull,
                            VolleyResponse.NetworkResponseState state) {
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                LogInfo.log("YDD doLoginTask == " + state.toString()
                                        + "-m-" + result.getMessage() + "=="
                                        + result.getStatus());
                                // On success, the account name, uid and ssoTK are saved before the
                                // LoginSuccess callback runs.
                                UITools.showToast(LetvLoginActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                                ConductAccountInfo.getInstance().saveUserInfo(LetvLoginActivity.this, mAccountName, result.getUid(), result.getSsoTK());
                                LoginSuccess.getInstance().callBack(result);
                            } else if (result.getStatus() == 0
                                    && !TextUtils.isEmpty(result.getMessage())) {
                                // Error 1035 means a captcha is required. The button is disabled
                                // until a code is typed. The first time, the captcha row is
                                // revealed and filled. Later, the server message is shown, a fresh
                                // image is fetched and the captcha underline turns red.
                                if (result.getErrorCode() == 1035) {
                                    mBtLogin.setEnabled(false);
                                    mBtLogin.setBackgroundResource(R.drawable.btn_enable);
                                    mBtLogin.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));

                                    if (mViewIncludeGetvf.getVisibility() == View.GONE) {
                                        mViewIncludeGetvf.setVisibility(View.VISIBLE);
                                        getRequestGetverificationTask();
                                        UITools.showToast(LetvLoginActivity.this, R.string.login_vf_hint_text);
                                    } else {
                                        UITools.showToast(LetvLoginActivity.this, result.getMessage());
                                        getRequestGetverificationTask();
                                        mTextViewVfCodeLine.setBackgroundResource(android.R.color.holo_red_light);
                                    }
                                } else if (result.getErrorCode() == 1003) {
                                    accountFreeze();
                                } else {
                                    UITools.showToast(
                                            LetvLoginActivity.this, result.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shows a PromptDialog with title, content and a YES button taken from string resources. YES
     * opens the password-recovery web page; cancel does nothing.
     */
    private void accountFreeze() {
        Map<String, String> textMap = new HashMap<String, String>();
        textMap.put("title", getResources()
                .getString(
                        R.string.account_freeze_prompt_dialog_title));
        textMap.put("content", getResources()
                .getString(
                        R.string.account_freeze_prompt_dialog_content));
        textMap.put("YES", getResources()
                .getString(
                        R.string.account_freeze_prompt_dialog_Yesbutton));
        PromptDialog mDialog = new PromptDialog(this,
                R.style.prompt_dialog, true, textMap,
                new PromptDialog.PromptDialogCallback() {

                    @Override
                    public void onclick() {
                        FindPasswordWebview.lunch(LetvLoginActivity.this);
                    }

                }, new PromptDialog.PromptDialogCancelCallback() {

            @Override
            public void onclick() {
            }

        });

        mDialog.show();
    }

    /**
     * Returns true only when the password passes LetvUtils.passwordFormat and, if the captcha row
     * is visible, the captcha field is non-empty. For example, a valid password with the row
     * visible and the code empty gives a hint toast, a red captcha underline and false. The
     * account is not checked here because the button is only enabled once it is non-empty.
     */
    private boolean checkLogin() {
        if (!LetvUtils.passwordFormat(mPassword)) {
            UITools.showToast(this, getString(R.string.login_password_hintpass_text));
            mTextViewPasswordLine.setBackgroundResource(android.R.color.holo_red_light);
            mEditPassword.requestFocus();
        } else if (mViewIncludeGetvf.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(mEditGetvfCode.getText().toString())) {
            UITools.showToast(this, getString(R.string.login_vf_hint_text));
            mTextViewVfCodeLine.setBackgroundResource(android.R.color.holo_red_light);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Offline, it only shows a toast and leaves the old image and cookie id in place. Online, the
     * callback swaps in the new bitmap and stores its cookie id, so the next login sends the id
     * that matches the visible image.
     */
    private void getRequestGetverificationTask() {
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            GetResponseTask.getGetResponseTaskInstance().getGetverification(this, new VfResponseCallback() {
                @Override
                public void responseBitmap(Bitmap bitmap, String cookeid) {
                    mImgVf.setImageBitmap(bitmap);
                    mImgVf.setScaleType(ImageView.ScaleType.FIT_START);
                    mVerCookeid = cookeid;
                }
            });
        }
    }


    /**
     * Shows email suggestions under the account field. When one is picked, mHintEmailShowFlag is
     * cleared before setText. The watcher fires again on that change, and the cleared flag stops
     * it from reopening the popup. Dismissing the popup sets the flag back to true, so a later "@"
     * can show it again.
     */
    private void emailInputHint() {
        HintEmailPopwindow mEmailPopwindow = new HintEmailPopwindow(mEditAccount, mAccountName, this, new PopWindowCallback() {
            @Override
            public void getCallBackData(String returnResult) {
                mHintEmailShowFlag = false;
                mEditAccount.setText(returnResult);
                // Resets both underlines to grey, clearing any red marks left by checkLogin.
                mTextViewNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
                mTextViewPasswordLine.setBackgroundResource(R.color.letv_color_b7b7b7);
                // Moves the cursor to the end of the chosen address.
                Editable etext = mEditAccount.getText();
                Selection.setSelection(etext, etext.length());
            }
        });

        mEmailPopwindow.showPopupWindow(mEditAccount);
        mEmailPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mHintEmailShowFlag = true;
            }
        });
    }

    /**
     * Keeps the cached field values, the underline colors and the login button state in step with
     * the three inputs. All the work is done in afterTextChanged.
     */
    class LoginOnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void afterTextChanged(Editable s) {
            mAccountName = mEditAccount.getText().toString().trim();
            mPassword = mEditPassword.getText().toString().trim();
            mVerificationCode = mEditGetvfCode.getText().toString().trim();

            // With both account and password non-empty, the button enables only if the captcha row
            // is hidden or a code is typed. For example, account "a", password "b", captcha row
            // visible and code empty leaves the button disabled.
            if (!TextUtils.isEmpty(mAccountName) && !TextUtils.isEmpty(mPassword)) {
                mTextViewNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
                mTextViewPasswordLine.setBackgroundResource(R.color.letv_color_b7b7b7);
                if (mViewIncludeGetvf.getVisibility() == View.VISIBLE) {
                    mTextViewVfCodeLine.setBackgroundResource(R.color.letv_color_b7b7b7);
                    if (!TextUtils.isEmpty(mVerificationCode)) {
                        mBtLogin.setEnabled(true);
                        mBtLogin.setBackgroundResource(R.drawable.btn_blue_selecter);
                        mBtLogin.setTextColor(getResources()
                                .getColor(R.color.letv_color_ffffff));
                    } else {
                        mBtLogin.setEnabled(false);
                        mBtLogin.setBackgroundResource(R.drawable.btn_enable);
                        mBtLogin.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
                    }

                } else if (mViewIncludeGetvf.getVisibility() == View.GONE) {
                    mBtLogin.setEnabled(true);

                    mBtLogin.setBackgroundResource(R.drawable.btn_blue_selecter);
                    mBtLogin.setTextColor(getResources()
                            .getColor(R.color.letv_color_ffffff));
                }
            } else {
                // With either field empty, the button is disabled and both underlines go back to
                // grey.
                mBtLogin.setEnabled(false);
                mBtLogin.setBackgroundResource(R.drawable.btn_enable);
                mBtLogin.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
                mTextViewNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
                mTextViewPasswordLine.setBackgroundResource(R.color.letv_color_b7b7b7);
            }
            // Opens the popup only while the account field has focus and the text has nothing
            // after its first "@". For example, "user@" opens it, while "user@x" and "user" do
            // not. mHintEmailShowFlag stops a second popup while one is open.
            if (mHintEmailFlag && mAccountName.contains("@") && TextUtils.isEmpty(mAccountName.substring(mAccountName.indexOf("@") + 1))) {
                if (mHintEmailShowFlag) {
                    emailInputHint();
                }
            }
        }
    }


    public QQAuth mQQAuth;

    /**
     * If the QQ session is not valid, it starts the OEM login with SCOPE and a BaseUiListener. If
     * a valid session already exists, the call logs out instead of logging in.
     */
    public void onQQClickLogin() {
        if (!mTencent.isSessionValid()) {
            mTencent.loginWithOEM(this, SCOPE, new BaseUiListener(),
                    "10000144", "10000144", "xxxx");
        } else {
            mTencent.logout(this);
        }
    }

    /**
     * Receives QQ authorization results, both from the direct login call and from
     * Tencent.onActivityResultData. Errors and cancels are ignored.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        /**
         * Needs both "openid" and "access_token" in the response. If either is missing, the
         * JSONException is only printed and no server login is attempted.
         */
        protected void doComplete(JSONObject values) {
            try {
                mOpenidString = values.getString("openid");
                access_token = values.getString("access_token");
                doQQLoginTask();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Exchanges the static QQ token and openid, plus the QQ app id, for a user from the server.
     * Success shows a toast and calls LoginSuccess; unlike doLoginTask, no account info is saved
     * here.
     */
    private void doQQLoginTask() {
        GetResponseTask.getGetResponseTaskInstance().qqLoginTask(access_token,
                mOpenidString, LetvLoginSdkManager.QQ_APP_ID, new SimpleResponse<UserBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull dataHull, VolleyResponse.NetworkResponseState state) {
                        super.onNetworkResponse(request, result, dataHull, state);
                        LogInfo.log("==Y==QQ==", state + "==!=" + dataHull.message);
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                UITools.showToast(LetvLoginActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                                LoginSuccess.getInstance().callBack(result);
                            } else if (result.getStatus() == 0 && !TextUtils.isEmpty(result.getMessage())) {
                                UITools.showToast(LetvLoginActivity.this, result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Builds a text from the Weibo token and its expiry time, formatted as yyyy/MM/dd HH:mm:ss.
     * When hasExisted is true, the "already existed" string goes in front.
     */
    private void updateTokenView(boolean hasExisted) {
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(mAccessToken.getExpiresTime()));
        String message = String.format(getString(R.string.weibosdk_demo_token_to_string_format_1), mAccessToken.getToken(), date);
        if (hasExisted) {
            message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
        }
    }

    /**
     * Handles Weibo SSO results. Cancel and exception show a long toast.
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid parsed token is written to AccessTokenKeeper. doSinaLoginTask runs after
            // both branches and reads mAccessToken's token and uid.
            if (mAccessToken.isSessionValid()) {
                updateTokenView(false);

                // 保存 Token
                AccessTokenKeeper.writeAccessToken(LetvLoginActivity.this, mAccessToken);
            } else {
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
            }
            doSinaLoginTask();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LetvLoginActivity.this, R.string.weibosdk_demo_toast_auth_canceled,
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(LetvLoginActivity.this,
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 0 until a QQ (1) or Weibo (2) icon is tapped. onActivityResult uses it to choose which SDK
     * gets the result.
     */
    private int mThirdFlag;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInfo.log("ZSM login success onActivityResult resultCode ==" + resultCode + " data == "+data);
        // Result code 250 comes from a child screen that completed a login and put a "userBean"
        // extra. The callback is notified, the same result is passed on to this screen's caller,
        // and the screen closes. This check comes before the third-party routing.
        if (resultCode == 250) {
            LogInfo.log("ZSM login success onActivityResult ======== ");
            LoginSuccessCallBack callBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
            if (callBack != null) {
                callBack.loginSuccessCallBack(LoginSuccessCallBack.LoginSuccessState.LOGINSUCCESS, (UserBean) data.getExtras().get("userBean"));
            }
            setResult(250, data);
            finish();
        } else if (mThirdFlag == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new BaseUiListener());
        } else if (mThirdFlag == 2) {
            if (mSsoHandler != null)
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the Weibo token and uid to the server. Success shows a toast and calls LoginSuccess,
     * and a status-0 message is shown as a toast.
     */
    private void doSinaLoginTask() {
        GetResponseTask.getGetResponseTaskInstance().sinaWeiboLoginTask(
                mAccessToken.getToken(), mAccessToken.getUid(),
                new SimpleResponse<UserBean>() {
                    @Override
                    public void onNetworkResponse(
                            VolleyRequest<UserBean> request,
                            UserBean result, DataHull dataHull,
                            VolleyResponse.NetworkResponseState state) {
                        super.onNetworkResponse(request, result, dataHull, state);
                        LogInfo.log("==Y==Sina=", state + "==!=" + dataHull.message);
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                UITools.showToast(LetvLoginActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                                LoginSuccess.getInstance().callBack(result);
                            } else if (result.getStatus() == 0
                                    && !TextUtils.isEmpty(result.getMessage())) {
                                UITools.showToast(
                                        LetvLoginActivity.this, result.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the activity that initView registered with LoginSuccess.
        LoginSuccess.getInstance().releaseActivity();
    }

}
