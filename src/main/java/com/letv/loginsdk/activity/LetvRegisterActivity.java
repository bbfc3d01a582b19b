/*
 * Runs the phone-number registration screen, where the user enters a phone number, the text of a
 * captcha image, a password and an SMS code, and is then registered and logged in. A captcha image
 * is fetched when the screen is built and again on each tap. Its cookie id is sent with each SMS
 * code request. Requesting a code validates the input, asks the server whether the number exists,
 * sends the code and starts a one-second Handler countdown that keeps the request view disabled. A
 * successful registration logs in with the same credentials, saves the account, returns the user
 * bean with result code 250 and finishes. The country picked in the chooser screen sets the prefix
 * put before the number.
 */
package com.letv.loginsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.ChechMobBean;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.download.image.ImageDownloader;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.task.VfResponseCallback;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyRequest.RequestManner;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyNoCache;
import com.letv.loginsdk.parser.UserBeanParser;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.PromptDialog;
import com.letv.loginsdk.view.PromptDialog.PromptDialogCallback;
import com.letv.loginsdk.view.PromptDialog.PromptDialogCancelCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面中手机注册界面
 */
public class LetvRegisterActivity extends Activity implements OnClickListener {

    /**
     * Set to this in initUI and used for the toasts shown from the network callbacks.
     */
    private Context mContext;
    private TextView mPhoneNumberLine, mMessageRegisterTv, mProtocolTv, mGetAuthCodeTv;
    private ImageView mVerificationCodeIv, mAgreeProtocolIv, mPhoneCodeImageView, mMessageRegisterIv, mPlainTextImageView, mBackImageView, mCloseImageView;
    private EditText mPhoneNumberEt, mVerificationEditText, mPasswordEditText, mAuthCodeEt;
    private Button mRegisterBtn;
    private RelativeLayout mPhoneCodeRelativeLayout;
    /**
     * Copied from the manager's static flag when the activity is constructed. After a successful
     * login it decides whether the personal info screen is opened.
     */
    private boolean showPersonInfoFlag = LetvLoginSdkManager.showFlag;
    /**
     * The protocol box starts checked. registerBtnClick refuses to register while this is false.
     */
    private boolean isAgreeProtocol = true;
    private boolean isPlainText = false;
    /**
     * Cookie id that came with the latest captcha image. It is replaced together with the image on
     * every fetch and sent with the SMS code request, so the typed captcha text is matched to the
     * image the user saw.
     */
    private String mVerCookeid;
    /**
     * Country code from the chooser. The default "86" adds no prefix, while any other code is put
     * in front of the number, so "852" with "12345678" is sent as "85212345678".
     */
    private String mSelectedCountryCode = "86";
    /**
     * Flag image of the selected country. It is passed to the chooser and replaced by the image
     * the chooser returns.
     */
    private String mCountryImageURL = "http://images.example/lc03_iscms/201512/29/17/52/d4e21d23a37843af9ecca4d501e71649.png";
    /**
     * Static so that lunch can set it for the instance it starts, which reads it in initUI. Every
     * instance shares it, and the last call to lunch wins.
     */
    static private boolean mGoBackAndCloseIsShowFlag;
    /**
     * The message what value used for each countdown tick.
     */
    private final int BACK_TIME = 1;
    /**
     * Seconds left in the resend countdown. The Handler counts it down and sets it back to 60 when
     * the countdown ends.
     */
    private int time = 60;

    /**
     * Starts this screen with request code 0. The flag is stored right after the start call, and
     * this works because the new activity's onCreate runs later on the main thread.
     */
    public static void lunch(Activity mContext, boolean goBackAndCloseIsshow) {
        Intent mIntent = new Intent(mContext, LetvRegisterActivity.class);
        mContext.startActivityForResult(mIntent, 0);
        mGoBackAndCloseIsShowFlag = goBackAndCloseIsshow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.letv_register_activity);
        initUI();
    }

    /**
     * Function:初始化界面
     */
    private void initUI() {
        // Assigned first because the toasts shown while building and validating use it.
        mContext = this;
        mPhoneNumberLine = (TextView) findViewById(R.id.phone_number_line_tv);
        mVerificationCodeIv = (ImageView) findViewById(R.id.verificationCode_iamgeview);
        mMessageRegisterTv = (TextView) findViewById(R.id.message_register_tv);
        mMessageRegisterIv = (ImageView) findViewById(R.id.message_register_iv);
        mProtocolTv = (TextView) findViewById(R.id.regist_protocol_txt_phone);
        mAgreeProtocolIv = (ImageView) findViewById(R.id.regist_agreeCheckBtn);
        mGetAuthCodeTv = (TextView) findViewById(R.id.get_auth_code_tv);
        mPhoneNumberEt = (EditText) findViewById(R.id.phone_number_edittext);
        mVerificationEditText = (EditText) findViewById(R.id.verificationCode_edittext);
        mPlainTextImageView = (ImageView) findViewById(R.id.plaintext_iamgeview);
        mPasswordEditText = (EditText) findViewById(R.id.password_edittext);
        mPhoneCodeRelativeLayout = (RelativeLayout) findViewById(R.id.phone_code_relativelayout);
        mPhoneCodeImageView = (ImageView) findViewById(R.id.phone_code_imageview);
        mRegisterBtn = (Button) findViewById(R.id.regist_btn);
        mAuthCodeEt = (EditText) findViewById(R.id.auth_code_et);
        mBackImageView = (ImageView) findViewById(R.id.imageView_registerActivity_Back);
        mCloseImageView = (ImageView) findViewById(R.id.imageView_registerActivity_Close);

        // When the flag is true only the close icon shows, otherwise only the back icon. Both of
        // them just finish the screen.
        if (mGoBackAndCloseIsShowFlag) {
            mBackImageView.setVisibility(View.GONE);
            mCloseImageView.setVisibility(View.VISIBLE);
        } else {
            mBackImageView.setVisibility(View.VISIBLE);
            mCloseImageView.setVisibility(View.GONE);
        }

        // Each field gets its own watcher, but every watcher reads all four fields, so an edit in
        // any one of them re-evaluates the register button.
        mPhoneNumberEt.addTextChangedListener(new RegisterTextChangeListener());
        mVerificationEditText.addTextChangedListener(new RegisterTextChangeListener());
        mPasswordEditText.addTextChangedListener(new RegisterTextChangeListener());
        mAuthCodeEt.addTextChangedListener(new RegisterTextChangeListener());
        mMessageRegisterTv.setOnClickListener(this);
        mMessageRegisterIv.setOnClickListener(this);
        mVerificationCodeIv.setOnClickListener(this);
        mProtocolTv.setOnClickListener(this);
        mAgreeProtocolIv.setOnClickListener(this);
        mGetAuthCodeTv.setOnClickListener(this);
        mPlainTextImageView.setOnClickListener(this);
        mPhoneCodeRelativeLayout.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);
        mCloseImageView.setOnClickListener(this);
        // The button stays disabled until the watcher sees all four fields filled.
        mRegisterBtn.setEnabled(false);
        mRegisterBtn.setBackgroundResource(R.drawable.btn_enable);

        // The captcha is fetched at start so that a cookie id exists before an SMS code can be
        // requested.
        getRequestGetverificationTask();
    }

    /**
     * Function:获取验证码图片
     */
    private void getRequestGetverificationTask() {
        // Without a network only a toast is shown, and the current image and cookie id are kept.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(mContext, R.string.net_no);
        } else {
            GetResponseTask.getGetResponseTaskInstance().getGetverification(this, new VfResponseCallback() {

                @Override
                public void responseBitmap(Bitmap bitmap, String cookeid) {
                    // The image and its cookie id are replaced together so that they always stay
                    // paired.
                    mVerificationCodeIv.setImageBitmap(bitmap);
                    mVerCookeid = cookeid;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity. The text and the icon for message registration open the
        // same screen.
        if (v == mMessageRegisterTv) {
            MessageRegisterActivity.lunch(this);

        } else if (v == mMessageRegisterIv) {
            MessageRegisterActivity.lunch(this);

        } else if (v == mVerificationCodeIv) {
            getRequestGetverificationTask();

        } else if (v == mProtocolTv) {
            WebViewActivity.lunch(this);

        } else if (v == mBackImageView || v == mCloseImageView) {
            finish();

        } else if (v == mAgreeProtocolIv) {
            // Flips the agreement state and swaps the check icon to match.
            isAgreeProtocol = isAgreeProtocol ? false : true;
            if (isAgreeProtocol) {
                mAgreeProtocolIv.setImageResource(R.drawable.check_choose);
            } else {
                mAgreeProtocolIv.setImageResource(R.drawable.check_unchoose);
            }

        } else if (v == mGetAuthCodeTv) {
            // The trimmed phone text goes through validation, then the existence check, before a
            // code is sent.
            getAuthCodeClick(mPhoneNumberEt.getText().toString().trim());

        } else if (v == mPhoneCodeRelativeLayout) {
            // Passes the current flag image so the chooser can show the present selection.
            ChooseCountryAreaActivity.lunch(this, mCountryImageURL);

        } else if (v == mPlainTextImageView) {
            // Toggles between plain and masked password display and swaps the eye icon to match.
            isPlainText = isPlainText ? false : true;
            if (isPlainText) {
                mPlainTextImageView.setImageResource(R.drawable.eye_light);
                mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPlainTextImageView.setImageResource(R.drawable.eye_default);
                mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end of the password after the display mode changes.
            mPasswordEditText.setSelection(mPasswordEditText.getText().length());

        } else if (v == mRegisterBtn) {
            registerBtnClick();

        }
    }

    /**
     * Function:注册按钮监听函数
     */
    private void registerBtnClick() {
        // The phone and captcha checks run first. Because of the short-circuit, only the first
        // failing check shows its toast. The protocol and the network are checked only after all
        // the fields pass.
        if (checkMobile(mPhoneNumberEt.getText().toString()) && checkPasswordAndAuth()) {
            if (!isAgreeProtocol) {
                UITools.showToast(mContext, R.string.agree_protocol);
            } else {
                if (NetworkUtils.isNetworkAvailable()) {
                    doRegisterTask();
                } else {
                    UITools.showToast(mContext, R.string.net_no);
                }
            }
        }
    }

    /**
     * Function:检查密码和验证码
     * 
     * @return 检测结果
     */
    private boolean checkPasswordAndAuth() {
        // Checks run in order: password present, password format by LetvUtils.passwordFormat,
        // captcha text present, then SMS code present. The first failure shows its toast and
        // returns false.
        boolean result = false;
        if (TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
            UITools.showToast(mContext, R.string.input_password);
            mPasswordEditText.requestFocus();

        } else if (!LetvUtils.passwordFormat(mPasswordEditText.getText().toString())) {
            UITools.showToast(mContext, R.string.input_right_password);
            mPasswordEditText.requestFocus();

        } else if (TextUtils.isEmpty(mVerificationEditText.getText().toString())) {
            UITools.showToast(mContext, R.string.input_right_verification);
            mVerificationEditText.requestFocus();

        } else if (TextUtils.isEmpty(mAuthCodeEt.getText().toString().trim())) {
            UITools.showToast(mContext, R.string.input_right_authcode);
            mVerificationEditText.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Function:检查手机号
     * 
     * @param mobile
     * @return 检测结果
     */
    private boolean checkMobile(String mobile) {
        // Besides an empty or malformed number, this also rejects an empty captcha, so both the
        // code request and registration need captcha text. Phone errors turn the underline red,
        // and the text watcher resets it once the phone field is non-empty.
        boolean result = false;
        if (TextUtils.isEmpty(mobile)) {
            UITools.showToast(mContext, R.string.input_phone_num);
            mPhoneNumberEt.requestFocus();
            mPhoneNumberLine.setBackgroundResource(android.R.color.holo_red_light);

        } else if (!LetvUtils.mobileNumberFormat(mobile)) {
            mPhoneNumberEt.requestFocus();
            UITools.showToast(mContext, R.string.input_right_phone_num);
            mPhoneNumberLine.setBackgroundResource(android.R.color.holo_red_light);

        } else if (TextUtils.isEmpty(mVerificationEditText.getText().toString())) {
            UITools.showToast(mContext, R.string.toast_auth_code);
            mVerificationEditText.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Function:获取验证码
     * 
     * @param mobile
     */
    private void getAuthCodeClick(String mobile) {
        // Invalid input already showed a toast in checkMobile. A valid number without network gets
        // the no-network toast instead of a server call.
        if (checkMobile(mobile)) {
            if (NetworkUtils.isNetworkAvailable()) {
                checkMobileExit(mobile);
            } else {
                UITools.showToast(mContext, R.string.net_no);
            }
        }
    }

    /**
     * Function:检查手机号是否存在
     * 
     * @param mobile
     */
    private void checkMobileExit(String mobile) {
        // The number is sent with the country prefix built from mSelectedCountryCode, in the same
        // way that doGetAuthCodeTask and doRegisterTask build it.
        GetResponseTask.getGetResponseTaskInstance().getCheckMobileIsExit(
                (mSelectedCountryCode.equals("86") ? "" : mSelectedCountryCode) + mobile, new SimpleResponse<ChechMobBean>() {

                    @Override
                    public void onNetworkResponse(VolleyRequest<ChechMobBean> request, ChechMobBean result, DataHull hull, NetworkResponseState state) {
                        LogInfo.log("Register", "requestCheckMob onNetworkResponse == " + state);
                        if (state == NetworkResponseState.SUCCESS) {
                            LogInfo.log("CheckMob", "result=" + (result != null ? result.getResult() : null));
                            if (result != null) {
                                // A result of "1" shows the register_check_mob toast and sends no
                                // code. Any other result, including an empty one, goes on to send
                                // the code.
                                if (!TextUtils.isEmpty(result.getResult()) && result.getResult().equals("1")) {
                                    UITools.showToast(mContext, R.string.register_check_mob);
                                } else {
                                    // If several taps each started a check, only the first
                                    // response that finds the view enabled sends a code. Disabling
                                    // the view blocks further sends until the countdown ends or
                                    // the send fails.
                                    if (mGetAuthCodeTv.isEnabled()) {
                                        mGetAuthCodeTv.setEnabled(false);
                                        doGetAuthCodeTask((mSelectedCountryCode.equals("86") ? "" : mSelectedCountryCode) + mobile);
                                    }
                                }
                            }

                        } else if (!TextUtils.isEmpty(hull.message)) {
                            // A failed check shows the server message from the hull when there is
                            // one, and otherwise stays silent.
                            UITools.showToast(mContext, hull.message);
                        }
                    }
                });
    }

    // 发送验证码任务
    private void doGetAuthCodeTask(String mobile) {
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            // Sends the prefixed number, the trimmed captcha text, the cookie id of the current
            // captcha image and the type "reg".
            GetResponseTask.getGetResponseTaskInstance().getClientSendCodeTask(mobile, mVerificationEditText.getText().toString().trim(), mVerCookeid,
                    "reg", new SimpleResponse<ClientSendCodeBean>() {

                        @Override
                        public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result, DataHull hull,
                                NetworkResponseState state) {
                            LogInfo.log("Register doGetAuthCodeTask ==  " + state);
                            // A null result or a failed state enables the view again so the user can retry.
                            if (state != NetworkResponseState.SUCCESS || result == null) {
                                // The view was disabled in checkMobileExit, so it is enabled again
                                // here and the user can retry.
                                mGetAuthCodeTv.setEnabled(true);
                            } else {
                                // Status "1" starts the countdown by posting the first tick one
                                // second later. The request view stays disabled throughout.
                                if ("1".equals(result.getStatus())) {
                                    UITools.showToast(mContext, R.string.send_message_code_success);
                                    mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);
                                } else {
                                    // Any other status enables the view again. Error code 1048
                                    // also fetches a new captcha image, which replaces the cookie
                                    // id, before the server message is shown.
                                    mGetAuthCodeTv.setEnabled(true);
                                    if (result.getErrorCode() == 1048) {
                                        getRequestGetverificationTask();
                                    }
                                    UITools.showToast(mContext, result.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Function:登陆
     * 
     * @param userName
     *            用户名
     * @param password
     *            密码
     */
    private void doLoginTask(String userName, String password) {
        // Called only after registration succeeds. It passes GSM info from LetvUtils, the prefixed
        // user name, the password, two empty strings and "1.0".
        GetResponseTask.getGetResponseTaskInstance().getLoginTask(LetvUtils.getGSMInfo(this), userName, password, "", "", "1.0",
                new SimpleResponse<UserBean>() {

                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull, NetworkResponseState state) {
                        LogInfo.log("Register doLoginTask == " + state);
                        if (state == NetworkResponseState.SUCCESS && result != null) {
                            // Status 0 is the failure path. Error code 1003 opens the freeze
                            // dialog, other errors show the server message, and a failure with no
                            // message shows nothing.
                            if (result.getStatus() == 0) {
                                if (!TextUtils.isEmpty(result.getMessage())) {
                                    if (result.getErrorCode() == 1003) {
                                        accountFreeze();
                                    } else {
                                        UITools.showToast(mContext, result.getMessage());
                                    }
                                }
                            } else {

                                // 保存用户信息
                                UITools.showToast(mContext, R.string.login_success, LetvLoginSdkManager.logistShowControl);
                                // The saved account name is the trimmed phone field text. It is
                                // stored with the uid and the SSO token from the response.
                                String accountName = mPhoneNumberEt.getText().toString().trim();
                                ConductAccountInfo.getInstance().saveUserInfo(mContext, accountName, result.getUid(), result.getSsoTK());
                                Intent intent = new Intent();
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("userBean", result);
                                intent.putExtras(mBundle);
                                // The result code 250 and the serialized user bean are set before
                                // finish so the caller receives them. When the personal info flag
                                // is on, that screen is started first, with the FROM_REGISTER
                                // source.
                                setResult(250, intent);

                                if (showPersonInfoFlag) {
                                    // 有选择登陆后是否需要修改个人信息时
                                    PersonalInfoActivity.lunch(LetvRegisterActivity.this, result.getUid(), result.getSsoTK(),
                                            PersonalInfoActivity.FROM_REGISTER);
                                }

                                finish();
                            }

                        }
                    }
                });
    }

    /**
     * Function:账号被冻结提示框
     */
    private void accountFreeze() {
        // PromptDialog reads the title, content and confirm button text from the keys "title",
        // "content" and "YES".
        Map<String, String> textMap = new HashMap<String, String>();
        textMap.put("title", getResources().getString(R.string.account_freeze_prompt_dialog_title));
        textMap.put("content", getResources().getString(R.string.account_freeze_prompt_dialog_content));
        textMap.put("YES", getResources().getString(R.string.account_freeze_prompt_dialog_Yesbutton));

        // Confirming opens the find-password web page, while cancelling only closes the dialog.
        PromptDialog mDialog = new PromptDialog(this, R.style.prompt_dialog, true, textMap, new PromptDialogCallback() {

            @Override
            public void onclick() {
                FindPasswordWebview.lunch(LetvRegisterActivity.this);
            }
        }, new PromptDialogCancelCallback() {

            @Override
            public void onclick() {

            }
        });
        mDialog.show();
    }

    /**
     * Function:注册任务
     */
    private void doRegisterTask() {
        // The request is network only with no cache, so each tap reaches the server. The post
        // params are "1.0", the prefixed phone number, the password and the SMS code.
        new LetvRequest<UserBean>(UserBean.class).setRequestType(RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
                .setUrl(LoginSdkApi.getInstance().getRegisterBaseUrl())
                .addPostParams(LoginSdkApi.getInstance().getRegisterParameter("1.0", (mSelectedCountryCode.equals("86") ? "" : mSelectedCountryCode) +
                                mPhoneNumberEt.getText().toString(), mPasswordEditText.getText().toString(), mAuthCodeEt.getText().toString()))
                .setParser(new UserBeanParser()).setCallback(new SimpleResponse<UserBean>() {

                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull, NetworkResponseState state) {
                        LogInfo.log("Register", "doRegisterTask onNetworkResponse == " + state);
                        LogInfo.log("Register", "doRegisterTask hull == " + hull.message);
                        // A success with a null result falls through without any message.
                        switch (state) {
                            case SUCCESS:
                                if (result != null) {
                                    // Status 0 shows the server's message. Any other status shows
                                    // the success toast and logs in with the same prefixed number
                                    // and password.
                                    if (result.getStatus() == 0) {
                                        UITools.showToast(mContext, result.getMessage());
                                    } else {
                                        UITools.showToast(mContext, R.string.register_success_to_login);
                                        doLoginTask((mSelectedCountryCode.equals("86") ? "" : mSelectedCountryCode) + mPhoneNumberEt.getText().toString(), mPasswordEditText.getText().toString());
                                    }
                                }
                                break;
                            // All of these failure states show the same no-network toast. Any
                            // other state is ignored.
                            case PRE_FAIL:
                            case NETWORK_NOT_AVAILABLE:
                            case NETWORK_ERROR:
                            case RESULT_ERROR:
                            case RESULT_NOT_UPDATE:
                                UITools.showToast(mContext, R.string.net_no);
                                break;
                            default:
                                break;
                        }
                    }
                }).add();
    }

    @SuppressLint("ResourceAsColor")
    class RegisterTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads all four fields, whichever one changed, so a single watcher instance is enough
            // to judge the whole form.
            String phone = mPhoneNumberEt.getText().toString().trim();
            String password = mPasswordEditText.getText().toString().trim();
            String vertification = mVerificationEditText.getText().toString().trim();
            String authcode = mAuthCodeEt.getText().toString().trim();

            // Puts the underline back to gray once the phone field has text, which clears the red
            // set by checkMobile.
            if (!TextUtils.isEmpty(phone)) {
                mPhoneNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
            }

            // Only when all four trimmed fields are non-empty is the button enabled, with the blue
            // style and white text. Whitespace-only input keeps it disabled.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(vertification) && !TextUtils.isEmpty(authcode)) {
                mRegisterBtn.setEnabled(true);
                mRegisterBtn.setBackgroundResource(R.drawable.btn_blue_selecter);
                mRegisterBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));

            } else {
                mRegisterBtn.setEnabled(false);
                mRegisterBtn.setBackgroundResource(R.drawable.btn_enable);
                mRegisterBtn.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so that the Handler does not touch views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 0 with result code 8192. The "COUNTRYCODE" extra changes the
        // prefix used by later requests, and the flag image from "IMAGEDATA" is downloaded into
        // the country view.
        if (requestCode == 0 && resultCode == 8192) {
            Bundle bundle = data.getExtras();
            mCountryImageURL = bundle.getString("IMAGEDATA");
            mSelectedCountryCode = bundle.getString("COUNTRYCODE");
            ImageDownloader.getInstance().download(mPhoneCodeImageView, mCountryImageURL);
        }
    }

    // 获取验证码倒计时
    private Handler mHandler = new Handler() {
        // Each tick reposts itself one second later until the count runs out, so there is a single
        // chain of ticks per successful send.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == BACK_TIME) {
                // Trace: the first tick shows 60 and sets time to 59. Later ticks show 59 down to
                // 1. The tick that finds 0 restores the text, color and enabled state and sets
                // time back to 60, so the view is locked for about 61 seconds.
                if (time > 0) {
                    mGetAuthCodeTv.setText("重新获取(" + time + ")");
                    mGetAuthCodeTv.setTextColor(getResources().getColor(R.color.login_color_bfbfbf));
                    mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);
                    time--;
                } else {
                    time = 60;
                    mGetAuthCodeTv.setText(getString(R.string.get_auth_code_text));
                    mGetAuthCodeTv.setTextColor(getResources().getColorStateList(R.drawable.blue_clicked_text_selecter));
                    mGetAuthCodeTv.setEnabled(true);
                }
            }
        }
    };

}
