/*
 * Lets the user edit a nickname received from the caller and send it to the server for the given
 * uid. The field starts with text input switched off, so no keyboard appears until it is touched
 * or clicked. The save label stays disabled and grey until the text first changes. Saving checks
 * that the field is not empty and that the trimmed text passes LetvUtils.nickNameFormat before
 * calling updateNickName. Leaving by the back icon or back key asks whether to save when the text
 * has changed, and otherwise just closes.
 */
package com.letv.loginsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UpdateUserInfoBean;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.PromptDialog;

import java.util.HashMap;
import java.util.Map;

public class ModifyNickNameActivity extends Activity implements View.OnClickListener {
	private EditText mNickNameEditText;
	private ImageView mGoBackImg;
	private TextView mSaveText;
	/**
	 * Set by the text watcher on the first edit and never cleared, so even editing back to the
	 * original name counts as a change.
	 */
	private boolean mNickNameIsChange = false;
	private String mUid;

	/**
	 * Passes the current nickname and uid as NICKNAME and UID extras; initData reads both from
	 * getExtras(), so the screen must be opened with them.
	 */
	public static void lunch(String nickname, String uid, Activity activity) {
		Intent intent = new Intent(activity, ModifyNickNameActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("NICKNAME", nickname);
		bundle.putString("UID", uid);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_nick_name_activity);
		initView();
		initData();
	}

	private void initView() {
		mNickNameEditText = (EditText) findViewById(R.id.nick_name_edittext);
		// TYPE_NULL keeps the soft keyboard from opening on focus; the touch listener below and
		// onClick switch the field to TYPE_CLASS_TEXT when the user reaches for it.
		mNickNameEditText.setInputType(InputType.TYPE_NULL);
		mGoBackImg = (ImageView) findViewById(R.id.btn_back_ModifyNicknameActivity);
		mSaveText = (TextView) findViewById(R.id.save_nickname);
		mSaveText.setEnabled(false);
		mSaveText.setTextColor(getResources().getColor(R.color.letv_color_999999));
		mGoBackImg.setOnClickListener(this);
		mSaveText.setOnClickListener(this);
		mNickNameEditText.setOnClickListener(this);
		mNickNameEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mNickNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				// Returning false lets the EditText still handle the touch itself, so cursor
				// placement and focus work as usual.
				return false;
			}
		});
	}

	private void initData() {
		mUid = getIntent().getExtras().getString("UID");
		mNickNameEditText.setText(getIntent().getExtras().getString("NICKNAME"));
		// The watcher is added after setText, so filling in the passed nickname neither enables
		// the save label nor marks the name as changed.
		mNickNameEditText.addTextChangedListener(new LoginOnTextChangeListener());
	}

	@Override
	public void onClick(View v) {
		if (v == mGoBackImg) {
			pressGoBack();
			return;
		}
		if (v == mNickNameEditText) {
			mNickNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			return;
		}
		if (v == mSaveText) {
			saveNickName();
			return;
		}
	}

	private void saveNickName() {
		UITools.hideSoftkeyboard(this);
		// Input is switched off while the name is checked and sent; the empty case and a failed
		// request turn it back on, while a rejected format leaves it off until the field is
		// touched again.
		mNickNameEditText.setInputType(InputType.TYPE_NULL);
		if(TextUtils.isEmpty(mNickNameEditText.getText())){
			mNickNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			UITools.showToast(this, "昵称不能为空");
			return;
		}
		// The format check sees the trimmed text, and updateNickName sends the same trimmed text.
		if (!LetvUtils.nickNameFormat(mNickNameEditText.getText().toString().trim())) {
			UITools.showToast(this, R.string.input_right_nickname);
		} else {
			updateNickName();
		}
	}

	private void pressGoBack(){
		// Only an edited name brings up the prompt; its confirm button runs saveNickName, which
		// closes the screen only when the update succeeds, and its cancel button closes without
		// saving.
		if (mNickNameIsChange) {
			Map<String, String> textMap = new HashMap<String, String>();
			textMap.put("title", getResources().getString(R.string.nicknamechange_prompt_dialog_title));
			textMap.put("content", getResources().getString(R.string.nicknamechange_prompt_dialog_content));
			textMap.put("YES", getResources().getString(R.string.nicknamechange_prompt_dialog_yesbutton));
			PromptDialog mDialog = new PromptDialog(this, R.style.prompt_dialog, false, textMap, new PromptDialog.PromptDialogCallback() {
				@Override
				public void onclick() {
					saveNickName();
				}
			}, new PromptDialog.PromptDialogCancelCallback() {
				@Override
				public void onclick() {
					finish();					
				}
			});
			mDialog.show();
		} else {
			finish();
		}		
	}

	private void updateNickName() {
		// Without a network the request is never made and only a toast is shown.
		if(NetworkUtils.isNetworkAvailable()){
			GetResponseTask.getGetResponseTaskInstance().updateUserNickName(mUid, mNickNameEditText.getText().toString().trim(), new SimpleResponse<UpdateUserInfoBean>() {
			@Override
			public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull,
					VolleyResponse.NetworkResponseState state) {
					switch (state) {
							case SUCCESS:
									LogInfo.log("updateNickName success ");
									// On success PersonalInfoActivity is opened with the uid and
									// the stored sso token, result code 4096 is set for the
									// caller, and this screen finishes.
									PersonalInfoActivity.lunch(ModifyNickNameActivity.this, mUid, PreferencesManager.getInstance().getSso_tk());
									setResult(4096);
									finish();
									break;

							default:
								// Any other state lets the user type again and shows the message
								// carried by the hull.
								mNickNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
								UITools.showToast(ModifyNickNameActivity.this, hull.message);
									break;
					}
				}
		});
		}else{
			UITools.showToast(this, R.string.net_no);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so that it goes through the same unsaved-change prompt as the back
		// icon.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pressGoBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class LoginOnTextChangeListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public void afterTextChanged(Editable s) {
			// Runs after every edit, enabling save and switching its colour to the active one.
			mSaveText.setEnabled(true);
			mSaveText.setTextColor(getResources().getColor(R.color.letv_color_00a0e9));
			mNickNameIsChange = true;
		}
	}
}
