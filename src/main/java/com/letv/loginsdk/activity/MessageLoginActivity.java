/*
 * Runs a phone-number login in which the user requests an SMS code and then submits it, so that
 * one call both registers and logs in. Tapping the get-code text validates the input and calls
 * getAuthCodeClick. If the server answers with error 1037 or 1048, the captcha row is shown and
 * getRequestGetverificationTask fetches an image and its cookie id. The login button posts the
 * phone, the SMS code and, when the captcha row is visible, the captcha answer and cookie id. A
 * success saves the account, returns a UserBean with result code 250 and finishes. The captcha
 * row's visibility is shared state that decides which fields are required and whether captcha
 * values are sent.
 */
package com.letv.loginsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.GSMInfo;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.download.image.ImageDownloader;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.task.VfResponseCallback;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyNoCache;
import com.letv.loginsdk.parser.UserBeanParser;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.PromptDialog;

import java.util.HashMap;
import java.util.Map;

public class MessageLoginActivity extends Activity implements View.OnClickListener {
	private RelativeLayout mRegisterPhoneCodeRelativeLayout;
	private ImageView mRegisterPhoneCodeImageView, mBackBtn, mCloseBtn;
	/**
	 * Country code from the picker; while it equals "86" no prefix is added to the phone number
	 * sent to the server.
	 */
	private String mSelectedCountryCode = "86";
	private EditText mMessageRegisterEt;
	/**
	 * Static, so it outlives the instance and keeps the last value given to lunch; it decides
	 * whether the close button shows and whether LoginSuccess is notified on success.
	 */
	private static boolean mGoBackAndCloseIsShowFlag = false;
	private TextView mGetAuthCodeTv;
	private String mCountryImageURL = "http://img.example/flags/default.png";
	private RelativeLayout mVerificationCodeLayout;
	private ImageView mVerificationCodeIv;
	private EditText mVerificationEditText;
	private Button mShortRegisterBtn;
	private EditText mCodeEt;
	/**
	 * Cookie id returned with the last captcha image; it is sent with the captcha answer so the
	 * server can match the two, and it stays null until an image has been fetched.
	 */
	private String mVerCookeid;
	private TextView mPhoneNumberLine;
	private TextView mAuthCodeLine;
	private TextView mServicePhoneText;

	/**
	 * The flag is written after startActivityForResult, but the activity is created later on the
	 * main thread, so initUI still reads the new value; the caller receives result code 250 on
	 * success.
	 */
	public static void lunch(Activity mActivity, boolean goBackAndCloseIsshow) {
		Intent intent = new Intent(mActivity, MessageLoginActivity.class);
		mActivity.startActivityForResult(intent, 0);
		mGoBackAndCloseIsShowFlag = goBackAndCloseIsshow;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.message_login_activity);
		initUI();
	}

	private void initUI() {
		mPhoneNumberLine = (TextView) findViewById(R.id.phone_number_line_tv);
		mAuthCodeLine = (TextView) findViewById(R.id.auth_code_line_tv);

		mRegisterPhoneCodeRelativeLayout = (RelativeLayout) findViewById(R.id.message_register_phone_code_relativelayout);
		mRegisterPhoneCodeImageView = (ImageView) findViewById(R.id.message_phone_code_imageview);

		mBackBtn = (ImageView) findViewById(R.id.imageView_MessageLoginActivity_Back);
		mCloseBtn = (ImageView) findViewById(R.id.imageView_MessageLoginActivity_Close);
		// LoginSuccess gets this activity as its context here because its callBack is used only
		// when the flag is set.
		if (mGoBackAndCloseIsShowFlag) {
			LoginSuccess.getInstance().initContext(this);
			mBackBtn.setVisibility(View.GONE);
			mCloseBtn.setVisibility(View.VISIBLE);
		} else {
			mBackBtn.setVisibility(View.VISIBLE);
			mCloseBtn.setVisibility(View.GONE);
		}

		mMessageRegisterEt = (EditText) findViewById(R.id.message_register_phone_number_et);
		mGetAuthCodeTv = (TextView) findViewById(R.id.message_get_auth_code_tv);

		mVerificationCodeLayout = (RelativeLayout) findViewById(R.id.verificationCode_layout);
		mVerificationCodeIv = (ImageView) findViewById(R.id.verificationCode_iamgeview);
		mVerificationEditText = (EditText) findViewById(R.id.message_getverificationcode_et);
		mShortRegisterBtn = (Button) findViewById(R.id.short_register_btn);
		mCodeEt = (EditText) findViewById(R.id.code_et);
		mServicePhoneText = (TextView) findViewById(R.id.service_phonenumber);

		mServicePhoneText.setOnClickListener(this);
		mRegisterPhoneCodeRelativeLayout.setOnClickListener(this);
		mGetAuthCodeTv.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mVerificationCodeIv.setOnClickListener(this);
		mShortRegisterBtn.setOnClickListener(this);
		mMessageRegisterEt.addTextChangedListener(new LoginOnTextChangeListener());
		mCodeEt.addTextChangedListener(new LoginOnTextChangeListener());
		mVerificationEditText.addTextChangedListener(new LoginOnTextChangeListener());
		// Stays disabled until LoginOnTextChangeListener sees every required field filled.
		mShortRegisterBtn.setEnabled(false);
		mShortRegisterBtn.setBackgroundResource(R.drawable.btn_enable);

		/**
		 * 获取经纬度等基站信息并打印
		 */
		GSMInfo info = LetvUtils.getGSMInfo(this);
		// The cell location is only logged and used nowhere else.
		if (info != null) {
			LogInfo.log("ZSM getAuthCodeClick ==  " + info.latitude + "  " + info.longitude + "  " + info.lac + "  "
					+ info.cid);
		}
	}

	/**
	 * One class is attached to all three inputs; each edit re-reads all three fields, so the
	 * result does not depend on which field changed.
	 */
	class LoginOnTextChangeListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void afterTextChanged(Editable s) {
			String phoneNumberText = mMessageRegisterEt.getText().toString().trim();
			String authCode = mCodeEt.getText().toString().trim();
			String verificationCode = mVerificationEditText.getText().toString().trim();

			// Only a non-empty field turns its underline back to grey; a red underline set by
			// validation or a login error stays while the field is empty.
			if (!TextUtils.isEmpty(phoneNumberText)) {
				mPhoneNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
			}
			if (!TextUtils.isEmpty(authCode)) {
				mAuthCodeLine.setBackgroundResource(R.color.letv_color_b7b7b7);
			}

			// With the captcha row hidden, a phone and an SMS code are enough: "12345678" plus
			// "1234" enables the button. Once the row is visible, the same input keeps it disabled
			// until a captcha is typed too.
			if (mVerificationCodeLayout.getVisibility() == View.GONE) {
				if (!TextUtils.isEmpty(phoneNumberText) && !TextUtils.isEmpty(authCode)) {
					mShortRegisterBtn.setEnabled(true);
					mShortRegisterBtn.setBackgroundResource(R.drawable.btn_blue_selecter);
					mShortRegisterBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
				} else {
					mShortRegisterBtn.setEnabled(false);
					mShortRegisterBtn.setBackgroundResource(R.drawable.btn_enable);
					mShortRegisterBtn.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
				}
			} else {
				if (!TextUtils.isEmpty(phoneNumberText) && !TextUtils.isEmpty(authCode)
						&& !TextUtils.isEmpty(verificationCode)) {
					mShortRegisterBtn.setEnabled(true);
					mShortRegisterBtn.setBackgroundResource(R.drawable.btn_blue_selecter);
					mShortRegisterBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
				} else {
					mShortRegisterBtn.setEnabled(false);
					mShortRegisterBtn.setBackgroundResource(R.drawable.btn_enable);
					mShortRegisterBtn.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields set in initUI.
		if (v == mRegisterPhoneCodeRelativeLayout) {
			ChooseCountryAreaActivity.lunch(this, mCountryImageURL);
		} else if (v == mGetAuthCodeTv) { // 获取认证码
			if (checkMobileAndAuth()) {
				getAuthCodeClick(mVerificationCodeLayout.getVisibility() == View.GONE);
			}
		} else if (v == mBackBtn || v == mCloseBtn) {
			finish();
		} else if (v == mVerificationCodeIv) { // 点击验证码图片获取验证图片
			getRequestGetverificationTask();
		} else if (v == mShortRegisterBtn) {
			if (checkMobileAndAuth()) {
				getMobileShortRegAndLoginTask(mVerificationCodeLayout.getVisibility() == View.GONE);
			}
		} else if (v == mServicePhoneText) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			// ACTION_DIAL only opens the dialer with the number filled in; the user must start the
			// call.
			intent.setData(Uri.parse("tel:555 010 0100"));
			startActivity(intent);
		}
	}

	/**
	 * 校验手机号码格式与验证码是否为空
	 * 
	 * */
	private boolean checkMobileAndAuth() {
		// Checks only the phone number and, when visible, the captcha; an empty SMS code is kept
		// out by the login button's enabled state instead.
		String mobile = mMessageRegisterEt.getText().toString().trim();

		if (TextUtils.isEmpty(mobile)) {
			UITools.showToast(this, R.string.input_phone_num);
			mMessageRegisterEt.requestFocus();
			mPhoneNumberLine.setBackgroundResource(android.R.color.holo_red_light);
			return false;
		}
		if (!LetvUtils.mobileNumberFormat(mobile)) {
			mMessageRegisterEt.requestFocus();
			UITools.showToast(this, R.string.input_right_phone_num);
			mPhoneNumberLine.setBackgroundResource(android.R.color.holo_red_light);
			return false;
		}
		if (mVerificationCodeLayout.getVisibility() != View.GONE) {
			// Unlike the phone number, the captcha text is not trimmed, so a field holding only
			// spaces passes.
			if (TextUtils.isEmpty(mVerificationEditText.getText().toString())) {
				UITools.showToast(this, R.string.toast_auth_code);
				mVerificationEditText.requestFocus();
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取验证码
	 */
	private void getAuthCodeClick(boolean captchaHidden) {

		if (!NetworkUtils.isNetworkAvailable()) {
			UITools.showToast(this, R.string.net_no);
			return;
		}
		// Blocks repeat sends until a reply arrives. An error status or a failed request re-enables
		// it, and a success leaves it to the countdown.
		mGetAuthCodeTv.setClickable(false);
		// The number sent is the country code prefix plus the trimmed phone: with code "852" and
		// "12345678" it is "85212345678", and with "86" it is just "12345678". Captcha values are
		// null while the row is hidden.
		GetResponseTask
				.getGetResponseTaskInstance()
				.getClientSendCodeTask(
						(mSelectedCountryCode.equals("86") ? "" : mSelectedCountryCode)
								+ mMessageRegisterEt.getText().toString().trim(),
						captchaHidden ? null : mVerificationEditText.getText().toString(),
						captchaHidden ? null : mVerCookeid,
						"shortloginreg",
						new SimpleResponse<ClientSendCodeBean>() {
							@Override
							public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result,
									DataHull hull, VolleyResponse.NetworkResponseState state) {
								LogInfo.log("ZSM getAuthCodeClick ==  " + state);
								// A null result or any state other than SUCCESS only re-enables
								// the get-code text.
								if (state == VolleyResponse.NetworkResponseState.SUCCESS && result != null) {
									// Status "1" is the only success value; any other status is
									// handled as an error.
									if (!"1".equals(result.getStatus())) {
										// These two errors reveal the captcha row only the first
										// time. The login button is disabled again because a
										// captcha is now required, and the user must request the
										// code again after answering it.
										if ((result.getErrorCode() == 1037 || result.getErrorCode() == 1048)
												&& mVerificationCodeLayout.getVisibility() == View.GONE) {
											mVerificationCodeLayout.setVisibility(View.VISIBLE);
											mShortRegisterBtn.setEnabled(false);
											mShortRegisterBtn.setBackgroundResource(R.drawable.btn_enable);
											mShortRegisterBtn.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
											getRequestGetverificationTask();
										}
										mGetAuthCodeTv.setClickable(true);
										UITools.showToast(MessageLoginActivity.this, result.getMessage());
										return;
									}
									// Starts the countdown; the first tick arrives one second
									// later and keeps the get-code text unclickable.
									mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);
									UITools.showToast(MessageLoginActivity.this, "短信下发成功");
								} else {
									mGetAuthCodeTv.setClickable(true);
								}
							}
						});
	}

	private void getRequestGetverificationTask() {

		// Each fetch replaces both the image and mVerCookeid, so an answer typed for the previous
		// image no longer matches the stored id.
		GetResponseTask.getGetResponseTaskInstance().getGetverification(this, new VfResponseCallback() {

			@Override
			public void responseBitmap(Bitmap mRequestBitmap, String verCookeid) {
				mVerificationCodeIv.setImageBitmap(mRequestBitmap);
				mVerCookeid = verCookeid;
			}
		});
	}

	/**
	 * 手机号码快速注册与登录
	 */
	private void getMobileShortRegAndLoginTask(boolean captchaHidden) {
		// NETWORK_ONLY with no cache makes every tap send a fresh login request.
		new LetvRequest<UserBean>(UserBean.class).setRequestType(VolleyRequest.RequestManner.NETWORK_ONLY).setCache(new VolleyNoCache())
				.setUrl(LoginSdkApi.getInstance().getShortRegAndLoginBaseUrl())
				.addPostParams(
						LoginSdkApi.getInstance().getShortRegAndLoginParameter(
								captchaHidden ? null : mVerificationEditText.getText().toString(),
								captchaHidden ? null : mVerCookeid,
								(mSelectedCountryCode.equals("86") ? "" : mSelectedCountryCode)
										+ mMessageRegisterEt.getText().toString().trim(),
								mCodeEt.getText().toString().trim()))
				.setParser(new UserBeanParser())
				.setCallback(new SimpleResponse<UserBean>() {

					@Override
					public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull,
							VolleyResponse.NetworkResponseState state) {
						LogInfo.log("ZSM", "getMobileShortRegAndLoginTask onNetworkResponse == " + state);
						// hull is dereferenced for every state, so this line depends on a non-null
						// hull.
						LogInfo.log("ZSM", "getMobileShortRegAndLoginTask hull == " + hull.message);
						switch (state) {
						case SUCCESS:
							// Status 0 means failure. Error 1011 marks the phone underline red,
							// 1022 marks the code underline red and 1003 opens the account-frozen
							// dialog; the server message is shown in every failure case.
							if (result.getStatus() == 0) {
								if (result.getErrorCode() == 1011) {
									mPhoneNumberLine.setBackgroundResource(android.R.color.holo_red_light);
								}
								if (result.getErrorCode() == 1022) {
									mAuthCodeLine.setBackgroundResource(android.R.color.holo_red_light);
								}
								if (result.getErrorCode() == 1003) {
									accountFreeze();
								}
								UITools.showToast(MessageLoginActivity.this, result.getMessage());
								return;
							}

							UITools.showToast(MessageLoginActivity.this, R.string.login_success,
									LetvLoginSdkManager.loginShowControl);

							String mobile = mMessageRegisterEt.getText().toString().trim();
							// The trimmed phone is stored with the uid and token; it is read again
							// here, so an edit made while the request was in flight would be
							// saved.
							ConductAccountInfo.getInstance().saveUserInfo(MessageLoginActivity.this, mobile, result.getUid(),
									result.getSsoTK());
							if (mGoBackAndCloseIsShowFlag) {
								LoginSuccess.getInstance().callBack(result);
							}

							LogInfo.log("短信登录成功");
							Intent intent = new Intent();
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("userBean", result);
							intent.putExtras(mBundle);
							// 250 is the result code the caller of lunch receives, with the
							// UserBean stored under the "userBean" key.
							setResult(250, intent);
							finish();
							break;
						// Every non-success state shows the same no-network toast.
						case PRE_FAIL:
						case NETWORK_NOT_AVAILABLE:
						case NETWORK_ERROR:
						case RESULT_ERROR:
						case RESULT_NOT_UPDATE:
							UITools.showToast(MessageLoginActivity.this, R.string.net_no);
							break;
						default:
							break;
						}
					}

				}).add();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a reply with result code 8192 to request 0 is used. It carries the flag image URL
		// and the country code; the URL is passed back to the picker on the next open.
		if (requestCode == 0 && resultCode == 8192) {
			Bundle bundle = data.getExtras();
			mCountryImageURL = bundle.getString("IMAGEDATA");
			mSelectedCountryCode = bundle.getString("COUNTRYCODE");
			ImageDownloader.getInstance().download(mRegisterPhoneCodeImageView, mCountryImageURL);
		}
	}

	private static final int BACK_TIME = 1;
	/**
	 * Counts the remaining seconds of the resend wait; each tick shows the value and then
	 * decrements it.
	 */
	private int time = 60;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending ticks so the countdown cannot touch views after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Each tick reposts itself one second later while time is above zero: the label shows 60, 59
	 * and so on down to 1, and the tick after that restores the label about 61 seconds after the
	 * send.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == BACK_TIME) {
				if (time > 0) {
					mGetAuthCodeTv.setText("重新获取(" + time + ")");
					mGetAuthCodeTv.setTextColor(getResources().getColor(R.color.login_color_bfbfbf));
					// Clickability is set again on each tick, so the text stays locked for the
					// whole countdown.
					mGetAuthCodeTv.setClickable(false);
					mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);
					time--;
				} else {
					// Resets the counter so the next successful send starts again from 60.
					time = 60;
					mHandler.removeMessages(BACK_TIME);
					mGetAuthCodeTv.setText(getString(R.string.get_auth_code_text));
					mGetAuthCodeTv.setTextColor(getResources().getColorStateList(R.drawable.blue_clicked_text_selecter));
					mGetAuthCodeTv.setClickable(true);
				}
			}
		};
	};

	/**
	 * 账号被冻结的弹窗
	 */
	private void accountFreeze() {
		// PromptDialog reads the "title", "content" and "YES" keys for its texts.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("title", getResources().getString(R.string.account_freeze_prompt_dialog_title));
		dataMap.put("content", getResources().getString(R.string.account_freeze_prompt_dialog_content));
		dataMap.put("YES", getResources().getString(R.string.account_freeze_prompt_dialog_Yesbutton));

		PromptDialog mDialog = new PromptDialog(this, R.style.prompt_dialog, true, dataMap,
				new PromptDialog.PromptDialogCallback() {

					@Override
					public void onclick() {
						// The confirm button opens the password-recovery web view; the cancel
						// callback does nothing.
						FindPasswordWebview.lunch(MessageLoginActivity.this);
					}
				}, new PromptDialog.PromptDialogCancelCallback() {
					
					@Override
					public void onclick() {
					}
				});
		mDialog.show();
	}
}
