/*
 * Shows the signed-in user's avatar and nickname, and routes taps to the avatar editor, the
 * nickname and profile screens, the address list and logout. The user comes first from the
 * intent's "bundle" extra. When the nickname or profile screen returns OK under request code
 * `PERSONAL`, the user is fetched again and the views are redrawn. An avatar change runs capture
 * or gallery pick, then crop, then file upload, then a server image update, then a local refresh.
 * Logout clears cookies, push tags, the local cart and the session before returning `RESULT_OK`
 * and finishing. `mUserInfo` is the shared state that `updateUI` draws from.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.letv.loginsdk.LoginSdkLogout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.beans.DeleteResponse;
import com.selvavo.business.user.beans.LogoutBean;
import com.selvavo.business.user.beans.UserBasicBean;
import com.selvavo.business.user.model.HandleImgHead;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.common.events.PersonalCenterEvent;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.OnRequestListener2;
import com.selvavo.utils.net.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NeedLogin
public class PersonalCenterActivity extends BaseTitleActivity {

	/**
	 * Key under which the caller's "bundle" extra holds the parcelable user.
	 */
	public static final String INTENT_USER = "user_info";
	/**
	 * Request code for the nickname and profile screens. An OK result under it makes
	 * `onActivityResult` call `queryUserInfo`.
	 */
	private static final int PERSONAL = 1000;

	@Bind(R.id.personal_center_info)
	RelativeLayout mPersonalInfo;

	@Bind(R.id.address_layout)
	RelativeLayout mAddressLayout;

	@Bind(R.id.user_image_layout)
	RelativeLayout mUserTitle;

	@Bind(R.id.logout_btn)
	Button mLogoutBtn;

	@Bind(R.id.personal_image)
	SimpleDraweeView mImageView;

	@Bind(R.id.iv_r_2)
	TextView mUserName;

	@Bind(R.id.iv_r_1)
	ImageView nickNameBnt;

	@Bind(R.id.nick_name_layout)
	RelativeLayout nickNameLyout;

	/**
	 * The user on screen. It may stay null when no bundle was passed, and it is then only set by a
	 * later `queryUserInfo`.
	 */
	private UserBasicBean mUserInfo;

	private LePreferences mPreference;

	private HandleImgHead mHeadImgHandle;

	/**
	 * Holds the last bean parsed by `queryUserInfo`, which also assigns it to `mUserInfo`.
	 */
	private UserBasicBean mUserBean;
	
	/**
	 * Read once in `initView` and sent as the "uid" parameter of the analytics events.
	 */
	private String uid;

	@Override
	public View createView(LayoutInflater inflater) {
		View personalView = inflater.inflate(R.layout.activity_personal_center,
				null);
		return personalView;
	}

	@Override
	public void onRightClick(View view) {

	}

	@Override
	public void initView() {

		// With no bundle, `mUserInfo` stays null and `updateUI` leaves the views as the layout
		// defines them.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mUserInfo = (UserBasicBean) bundle.getParcelable(INTENT_USER);
		}
		
		uid = LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");

		mHeadImgHandle = new HandleImgHead(this);

		mPreference = LePreferences.getInstance(this);

		titleHolder.setActivityTitleText("个人管理");

		titleHolder.showOrHideRight(false);

		// All listeners point at this activity, and `onClick` dispatches on the view id.
		mLogoutBtn.setOnClickListener(this);

		mPersonalInfo.setOnClickListener(this);

		mAddressLayout.setOnClickListener(this);

		mUserTitle.setOnClickListener(this);
		
		nickNameLyout.setOnClickListener(this);
		
		updateUI(mUserInfo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The back id is matched here, so it does nothing in this method and never reaches
		// `super.onClick`.
		case R.id.title_back:
			break;
		case R.id.user_image_layout: {
			// 更换头像
			mHeadImgHandle.doEditHeadImage(this);
			break;
		}
		
		case R.id.nick_name_layout:{
			Intent intent = new Intent(this,NickNameActivity.class);
			// Started for a result under `PERSONAL`, so an OK return refreshes the user.
			startActivityForResult(intent, PERSONAL);
			break;
		}
		case R.id.personal_center_info: {
			// 个人资料
			createIntent(null, PersonalInfoActivity.class, PERSONAL);
			break;
		}
		case R.id.address_layout: {
			// 地址
			createIntent(null, AddressListActivity.class, -1);
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			EventUtils.eventLog(this, "WJW241", param);
			break;
		}
		case R.id.logout_btn: {
			// 退出
			LoginSdkLogout mLogout = new LoginSdkLogout();
			mLogout.logout(this);
			requestLogout();
			break;
		}

		default:
			super.onClick(v);
			break;
		}
	}

	private void requestLogout() {

		UserModel.logoutRequest(this, mPreference,
				new OnRequestListener<LogoutBean>() {

					@Override
					public void onSuccess(ArrayList<LogoutBean> beans,
							int statusCode, String message) {
						// A null or empty list does nothing: the screen stays open and the logout
						// button stays visible.
						if (beans != null && beans.size() > 0) {
							
							HashMap<String, String> param = new HashMap<String, String>();
							param.put("uid", uid);
							EventUtils.eventLog(PersonalCenterActivity.this, "WJW247", param);
							
							LogoutBean bean = beans.get(0);
							mLogoutBtn.setVisibility(View.GONE);
							
							// Read before `clearCookieData`, because the user id is needed
							// afterwards to remove the push alias.
							final String userId = mPreference.getCookie("COOKIE_USER_ID");
							mPreference.clearCookieData();
							
							// The push alias and tag calls run on their own thread, concurrently
							// with the cleanup and `finish` below. Any exception is only printed.
							new Thread(new Runnable() {
								public void run() {
									try {
										PushAgent.getInstance(PersonalCenterActivity.this).removeAlias(userId, "WJ");
										
										PushAgent.getInstance(PersonalCenterActivity.this).getTagManager().add("unlogin");
										
										PushAgent.getInstance(PersonalCenterActivity.this).getTagManager().delete("login");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();			
							
							// Also drops the cookies held by the system `CookieManager`.
							CookieManager.getInstance().removeAllCookie();
							
							UserModel.getGenerateSession(PersonalCenterActivity.this);
							
							//清空本地购物车
							ShoppingCart.getInstance().clearDataLocal();
							
							// `RESULT_OK` tells the caller that logout completed.
							setResult(RESULT_OK);
							PersonalCenterActivity.this.finish();
						}
					}

					@Override
					public void onSuccess(LogoutBean bean, int statusCode,
							String message) {
					}

					@Override
					public void onSuccess(String object, int statusCode,
							String message) {

					}

					@Override
					public void onFailed(int errorCode, String message) {
						showToastMsg(message);
					}
				});
	}

	@SuppressWarnings("unused")
	private void generateSession() {
		// Stores the cookies the session request returns. It then clears the cart and finishes
		// with `RESULT_OK`, but only when the map is non-empty.
		UserModel.getGenerateSession(this, new OnRequestListener2() {

			@Override
			public void onSuccess(Map<String, String> map, int statusCode,
					String message) {
				if ((map != null) && (map.size() > 0)) {
					SettingSharedPreference spUtils = SettingSharedPreference
							.getSharedPreferenceUtils(PersonalCenterActivity.this);
					spUtils.addCookies(map);
					ShoppingCart.getInstance().clearDataLocal();
					setResult(RESULT_OK);
					PersonalCenterActivity.this.finish();
				}
			}

			@Override
			public void onSuccess(String object, int statusCode, String message) {

			}

			@Override
			public void onFailed(int errorCode, String message) {
				showToastMsg(message);
			}
		});
	}

	private void updateUI(UserBasicBean user) {
		if (user != null) {
			mImageView.setImageURI(Uri.parse(user.getPORTRAIT_URL()));

			mUserName.setText(user.getNICKNAME());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only OK results are handled, so a cancelled capture, pick or crop changes nothing.
		if (RESULT_OK == resultCode) {

			switch (requestCode) {
			case HandleImgHead.FLAG_IMAGE_CAPTURE: {
				// 图片切割
				mHeadImgHandle.cropImageUri(this, getResources()
						.getDimensionPixelSize(R.dimen.s60));

				break;
			}
			case HandleImgHead.FLAG_IMAGE_CAPTURE_CROP: {
				// Uploads only when the cropped bitmap could be read from the result.
				// `getImgHeadFile` supplies the file that is sent.
				if (null != mHeadImgHandle.getBitmapFromUri(this, data)) {
					// 上传服务器
					uploadFile(mHeadImgHandle.getImgHeadFile());
				}
				break;
			}
			// The picked image is cropped, and the crop result comes back under FLAG_IMAGE_CAPTURE_CROP.
			// That path uploads it.
			case HandleImgHead.FLAG_IMAGE_GALLERY: {
				if (null != data) {
					mHeadImgHandle.cropImageUri(this, data.getData(),
							getResources().getDimensionPixelSize(R.dimen.s60),
							HandleImgHead.FLAG_IMAGE_CAPTURE_CROP);
				}
				break;
			}
			case PERSONAL:
				queryUserInfo();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 上传服务器
	 * 
	 * @param mImageFile
	 */
	private void uploadFile(File mImageFile) {

		String url = "https://image.shop.example/fileupload?params=face";
		// `VolleyHelper` is initialised with this context before posting.
		VolleyHelper.init(this);

		// Sends the file under the form field "fileElementId". The single-string success is
		// treated as the new picture URL and passed to `updateUserInfo`.
		VolleyHelper.postSingleFile(url, "fileElementId", mImageFile, null,
				String.class, new OnRequestListener<String>() {

					@Override
					public void onSuccess(ArrayList<String> beans,
							int statusCode, String message) {
						// A list response is only logged, so no profile update follows from it.
						LogCat.e(message);
					}

					@Override
					public void onSuccess(String object, int statusCode,
							String message) {
						LogCat.e(object);
						updateUserInfo(object);
						
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("uid", uid);
						EventUtils.eventLog(PersonalCenterActivity.this, "WJW237", param);
					}

					@Override
					public void onFailed(int errorCode, String message) {
						showToastMsg(message);
					}
				});
	}

	/*
	 * 修改用户资料
	 */
	private void updateUserInfo(final String picUrl) {

		// Success needs a non-null first element. The portrait URL is then set on `mUserInfo`, the
		// views are redrawn, and a `PersonalCenterEvent` is posted on the default `EventBus`. When
		// `mUserInfo` is null, the redraw does nothing, but the event is still posted.
		UserModel.updateUserImage(this, picUrl,
				new OnRequestListener<DeleteResponse>() {

					@Override
					public void onSuccess(ArrayList<DeleteResponse> beans,
							int statusCode, String message) {
						if (null != beans && beans.size() > 0) {
							DeleteResponse bean = beans.get(0);
							if (null != bean) {

								if (mUserInfo != null) {
									mUserInfo.setPORTRAIT_URL(picUrl);
								}

								updateUI(mUserInfo);
								
								EventBus.getDefault().post(new PersonalCenterEvent());
							}
						}

					}

					@Override
					public void onSuccess(DeleteResponse object,
							int statusCode, String message) {

					}

					@Override
					public void onSuccess(String object, int statusCode,
							String message) {

					}

					@Override
					public void onFailed(int errorCode, String message) {
						showToastMsg(message);
					}
				});
	}

	private void createIntent(Bundle bundle, Class intentClass, int requestCode) {
		Intent intent = new Intent(this, intentClass);

		// A null bundle adds no extra.
		if (bundle != null)
			intent.putExtra("bundle", bundle);

		if (requestCode != -1)
			startActivityForResult(intent, requestCode);
		else
			startActivity(intent);
	}

	/*
	 * 用户基本信息查询
	 */
	private void queryUserInfo() {
		LogCat.e("PersonalCenterActivity ------ > queryUserInfo");
		// Parses the "mainInfo" object of the response into a `UserBasicBean` with Gson and draws
		// it. A response without that key leaves the current user unchanged, and a `JSONException`
		// is only printed.
		UserModel.getUserBasic(this, new OnRequestListener3() {

			@Override
			public void onSuccess(JSONObject json, int statusCode,
					String message) {

				if ((json != null) && (json.has("mainInfo"))) {

					Gson gson = new Gson();
					try {

						mUserBean = gson.fromJson(
								json.getJSONObject("mainInfo").toString(),
								UserBasicBean.class);
						mUserInfo = mUserBean;
						updateUI(mUserBean);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onFailed(int errorCode, String message) {
				showToastMsg(message);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are reported to the analytics agent in pairs.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
