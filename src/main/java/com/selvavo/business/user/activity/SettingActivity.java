/*
 * Settings screen for a signed-in user: a push notification toggle, a share-platform authorization
 * label, an update check, image cache clearing, feedback and an about page. initView reads the
 * user id, routes the row clicks to onClick and sets each control's starting state. onClick
 * dispatches on the clicked view's id and passes any other id to the base class. One loading
 * dialog is created on first use and reused by the share row and the update check through
 * startAlertDialog and closeAlertDialog. onResume and onPause report the screen to the analytics
 * agent as a pair.
 */
package com.selvavo.business.user.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.common.LeApplication;
import com.selvavo.utils.DataCacheUtils;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.annotations.NeedLogin;

import java.io.File;
import java.util.HashMap;

@NeedLogin
public class SettingActivity extends BaseTitleActivity {

	/**
	 * The annotated fields are set by the matching ViewBinder and cleared to null by its unbind.
	 */
	@Bind(R.id.switch_notify)
	Switch mToggleNotify;
	
	@Bind(R.id.switch_voice)
	Switch mToggleVoice;
	
	@Bind(R.id.setting_share_wb)
	RelativeLayout mShareWB;
	
	@Bind(R.id.setting_version)
	RelativeLayout mVersionLL;
	
	@Bind(R.id.setting_fb)
	RelativeLayout mFeedBack;
	
	@Bind(R.id.setting_about)
	RelativeLayout mAboutLL;
	
	@Bind(R.id.setting_clear)
	RelativeLayout mClearMemory;
	
	@Bind(R.id.memory_size)
	TextView mMemorySize;
	
	@Bind(R.id.wb_oauth)
	TextView mShareText;
	
	@Bind(R.id.version_name)
	TextView mVersionName;
	
	private final String RECEIVER_EMAIL="mailto:support@shop.example";
	private final String URL_APP_DOWNLOAD="http://wap.shop.example/two_dimension_code/two_dimension_code.html";
	
	private PushAgent mPushAgent;
	
	/**
	 * Created by the first startAlertDialog call and kept for reuse; nothing here sets it back to
	 * null.
	 */
	private AlertDialog mAlertDialog;
	
	/**
	 * Read once in initView and sent as "uid" with the feedback and about events.
	 */
	private String uid;
	
	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.activity_setting_layout, null);
	}

	@Override
	public void initView() {
		titleHolder.setActivityTitleText("设置");
		titleHolder.showOrHideRight(false);
		this.uid = LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");
		mShareWB.setOnClickListener(this);
		mVersionLL.setOnClickListener(this);
		mFeedBack.setOnClickListener(this);
		mAboutLL.setOnClickListener(this);
		mClearMemory.setOnClickListener(this);
		setMemoryText();
		mPushAgent = PushAgent.getInstance(this);
		
		// The starting state is set before the listener is attached, so mirroring the current
		// registration does not call enable or disable.
		mToggleNotify.setChecked(mPushAgent.isRegistered());
		mVersionName.setText(DeviceUtils.getVersionName(this));
		
		mToggleNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					mPushAgent.disable(mUnregisterCallback);
				}else{
					mPushAgent.enable(mRegisterCallback);
				}
			}
		});
		
		mToggleVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		
		// True only when the SINA account is authorized and its token has not expired; the label
		// then offers to cancel authorization, otherwise to authorize.
		boolean isOutDate = OauthHelper.isAuthenticatedAndTokenNotExpired(this, SHARE_MEDIA.SINA);
		if(isOutDate){
			mShareText.setText("取消新浪授权");
		}else{
			mShareText.setText("新浪授权");
		}
	}

	@Override
	public void onRightClick(View view) {
	}
	
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
		
		@Override
		public void onRegistered(String registrationId) {
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
				}
			});
		}
	};
	
	public IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback() {
		
		@Override
		public void onUnregistered(String registrationId) {
			new Handler().post(new Runnable() {

				@Override
				public void run() {
				}
			});
		}
	};


	private void sinaOauth() {
		startAlertDialog("修改授权状态");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_share_wb:
			sinaOauth();
			break;
			
		case R.id.setting_version:
			doHttpCheckUpdate();
			break;
		case R.id.setting_clear:
			// The disk cache is cleared asynchronously, so the size label is set to zero directly
			// rather than recomputed from the disk folder.
			Fresco.getImagePipeline().clearCaches();
			mMemorySize.setText(DataCacheUtils.getFormatSize(0));
			showToastMsg("清除缓存成功");
			break;
		case R.id.setting_fb:
			// The feedback screen gets the id of the default conversation in the "conversation_id"
			// extra.
			Intent intent = new Intent(SettingActivity.this, FeedBackActivity.class);
			FeedbackAgent agent = new FeedbackAgent(this);
			com.umeng.fb.model.Conversation defaultConversation = agent.getDefaultConversation();
			String conversationId = defaultConversation.getId();
			intent.putExtra("conversation_id", conversationId);
			startActivity(intent);
			
			// A new map is built for each event and carries the user id read in initView.
			HashMap<String, String> valueMap = new HashMap<String, String>();
			valueMap.put("uid",uid);
			EventUtils.eventLog(SettingActivity.this, "WJW248",valueMap);
			break;
		case R.id.setting_about:
			String url = "http://m.shop.example/about.html";
			// Opens the about page through the shared URL parser with a fixed title.
			UrlParser.parseUrl(this,url,"关于我们");
			
			HashMap<String, String> valueMap1 = new HashMap<String, String>();
			valueMap1.put("uid",uid);
			EventUtils.eventLog(SettingActivity.this, "WJW249",valueMap1);
			break;

		default:
			super.onClick(v);
			break;

		}
	}
	
	private void setMemoryText(){
		// The path joins the external cache directory and the image pipeline cache folder name; if
		// that folder does not exist, the size label keeps its layout text.
		File file = new File(getApplicationContext().getExternalCacheDir()+"/"+LeApplication.IMAGE_PIPELINE_CACHE_DIR);
		if(file.exists()){
			LogCat.e("缓存文件路径 : "+file.getAbsolutePath());
			long size = 0;
			// A failure while measuring leaves size at 0, so the label shows the formatted zero
			// size instead of stopping.
			try {
				size = DataCacheUtils.getFolderSize(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String memory = DataCacheUtils.getFormatSize(size);
			LogCat.e("缓存大小 : "+memory);
			mMemorySize.setText(memory);
			LogCat.e("缓存文件的大小 : "+size);
		}
	}
	
	private void doHttpCheckUpdate(){
		startAlertDialog("正在检测版本信息");
		// Auto popup is switched off so the listener below chooses the response for each status.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.setUpdateUIStyle(0);
					UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(SettingActivity.this, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
					break;
				case 2: // none wifi
					Toast.makeText(SettingActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(SettingActivity.this, "检测超时，请重试", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				// Runs after every status, including ones not listed, so the loading dialog opened
				// by this check is dismissed once a result returns.
				closeAlertDialog();
			}
		});
		// Starts the check; the result arrives later in onUpdateReturned while the loading dialog
		// stays up.
		UmengUpdateAgent.update(this);
	}


	private void startAlertDialog(String message) {
		// The first call creates and shows the dialog with the message. Later calls reuse it,
		// replacing the text in dialog_tv_msg and showing it only when it is hidden. If it is
		// already showing, the new message is dropped and the first one stays.
		if (mAlertDialog == null) {
			mAlertDialog = DialogUtils.showLoading(SettingActivity.this,message);
		} else if (mAlertDialog != null && !mAlertDialog.isShowing()) {
			TextView textView = (TextView) mAlertDialog.findViewById(R.id.dialog_tv_msg);
			textView.setText(message);
			mAlertDialog.show();
		}
	}
	
	private void closeAlertDialog(){
		// Cancels without discarding, so the next startAlertDialog reuses the same dialog
		// instance.
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.cancel();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent records how long this screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	
	
}
