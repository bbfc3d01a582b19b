/*
 * Shows and edits the signed-in user's profile (nickname, gender, birthday, area and head picture)
 * and offers password change and logout. Each of the two static launchers records in the static
 * mFrom whether the screen follows a quick registration, then starts the activity for a result
 * with uid and sso_token extras. onCreate reads those extras, wires click handling and loads the
 * profile through the shared GetResponseTask. Each edit opens a popup or child activity whose
 * callback sends that one field to the server, and on success the matching TextView is updated.
 * Head pictures go from gallery or camera through a crop step to an upload task that reports back
 * through updateHeadSuccess or updateHeadFailure.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkLogout;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.webview.ModifyPasswordActivity;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.AreaBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.UpdateUserInfoBean;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.download.image.ImageDownloader;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.task.PopWindowCallback;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyDiskCache;
import com.letv.loginsdk.parser.AreaParser;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.utils.UpdateHeadTask;
import com.letv.loginsdk.view.AddressAreaPopwindow;
import com.letv.loginsdk.view.CircleImageView;
import com.letv.loginsdk.view.DatePickerPopwindow;
import com.letv.loginsdk.view.LetvGenderPopWindow;
import com.letv.loginsdk.view.PromptDialog;
import com.letv.loginsdk.view.PublicLoadLayout;
import com.letv.loginsdk.view.SelectHeadPicPopwindow;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息界面和快速注册之后的修改个人信息界面
 */
public class PersonalInfoActivity extends Activity implements View.OnClickListener,
        PopupWindow.OnDismissListener, UpdateHeadTask.UpdateHeadCallback {

    /**
     * Stored in mFrom when the screen opens after quick registration; setViewClick then shows skip
     * and submit and hides the password and logout rows.
     */
    public static final int FROM_REGISTER = 88; //标示快速注册之后跳转
    public static final int FROM_NARMAL = 99; //标示默认

    /**
     * Static, so the next instance's setViewClick reads whatever the last launcher wrote; each
     * launcher sets it before starting the activity because the value otherwise survives from the
     * previous launch.
     */
    public static int mFrom = FROM_NARMAL;

    /**
     * 静态方式跳转
     * 
     * @param from    开启当前页面的activity
     * @param uid  用户id
     * @param ssoToken 用户token
     */
    public static void lunch(Activity from, String uid, String ssoToken) {
        // Both extras are required: initUI reads them back unchecked and every server call is
        // keyed on the uid, so an empty value stops here with a toast and nothing is started.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(ssoToken)) {
            UITools.showToast(from, "携带的参数出错");
            return;
        }
        // Reset to the normal mode so that a previous register-mode launch does not leave the
        // static flag set.
        mFrom = FROM_NARMAL;
        Intent mIntent = new Intent(from, PersonalInfoActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("uid", uid);
        mBundle.putString("sso_token", ssoToken);
        mIntent.putExtras(mBundle);
        // Request code 0; whatever this screen sets with setResult, for example 251 after logout,
        // reaches the caller's onActivityResult.
        from.startActivityForResult(mIntent, 0);
    }

    /**
     * 静态方式跳转 快速注册之后跳转
     * 
     * @param from
     * @param uid
     * @param ssoToken
     * @param i
     */
    public static void lunch(Activity from, String uid, String ssoToken, int i) {
        // The int argument is not read; choosing this overload is what selects register mode.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(ssoToken)) {
            UITools.showToast(from, "携带的参数出错");
            return;
        }
        mFrom = FROM_REGISTER;
        Intent mIntent = new Intent(from, PersonalInfoActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("uid", uid);
        mBundle.putString("sso_token", ssoToken);
        mIntent.putExtras(mBundle);
        from.startActivityForResult(mIntent, 0);
    }

    /**
     * Its loading and finish calls bracket the profile request and the area request.
     */
    private PublicLoadLayout mRootView; //根布局
    private Button mUpdateUserInfoBtn; //底部更新提交按钮
    private ImageView mBtnBack; //返回按钮
    private RelativeLayout mModifyPassowordLayout; //修改密码布局

    private RelativeLayout mLogoutLayout; //退出登录布局
    private TextView mLogoutTopLine; //退出登录的顶部line
    private TextView mLogoutBottomLine;//退出登录的底部Line
    
    private TextView mModifyPasswordTopLine; //修改密码的顶部line
    private TextView mModifyPasswordBottomLine; //修改密码的底部line

    private RelativeLayout mNickNameLayout; //昵称布局
    private RelativeLayout mAdressAreaLayout;//地区布局
    private RelativeLayout mBirthdayLayout; //生日布局
    private RelativeLayout mGenderLayout; //性别布局
    private TextView mNickNameText; //昵称显示
    /**
     * Dim overlay shown while a popup is open; onDismiss, each popup callback, onResume and a
     * non-cancelled picture result hide it again.
     */
    private TextView mPersonalPaddingTv; //page退后,蒙层
    private TextView mAreaTv; //地址区域显示
    private TextView mGenderTv; //性别显示
    private TextView mBirthdayTv; //生日显示
    private CircleImageView mCircleImageView; //头像
    private SelectHeadPicPopwindow mSelectHeadPicPopwindow; //选择拍照或者本地照片
    private TextView mSkipTv; //跳过
    private LinearLayout mRooView; //最外层的布局
    private String mUid;
    private String mSsoToken;
    /**
     * Holds the cropped bitmap from the crop result until it is saved to a file for upload.
     */
    private Bitmap bmap;//头像
    /**
     * Area list kept after the first successful load, so later taps on the area row open the popup
     * without a new request.
     */
    private AreaBean mAreaBean;
    /**
     * Null until the profile arrives; the password row checks it to choose between the no-network
     * toast, the third-party-login tip and the password screen.
     */
    private PersonalInfoBean mPersonalInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = PublicLoadLayout.createPage(this, R.layout.personal_info_activity);
        setContentView(mRootView);
        initUI();
    }

    private void initUI() {
        // Relies on the bundle that both lunch methods attach to the intent.
        mUid = getIntent().getExtras().getString("uid");
        mSsoToken = getIntent().getExtras().getString("sso_token");
        // A plain SimpleResponse is passed, so this activity reads no result from this request;
        // the popup's data comes from getAreaData instead.
        GetResponseTask.getGetResponseTaskInstance().getCountryAreaTask(
                new SimpleResponse<>()); //请求接口获取地区
        mModifyPassowordLayout = (RelativeLayout) findViewById(R.id.modify_password_layout);
        mModifyPasswordTopLine = (TextView)findViewById(R.id.modify_password_layout_line);
        mModifyPasswordBottomLine = (TextView)findViewById(R.id.modify_password_layout_bottomline);
        mLogoutLayout = (RelativeLayout) findViewById(R.id.logout_layout);
        mLogoutTopLine = (TextView) findViewById(R.id.logout_layout_line);
        mLogoutBottomLine = (TextView) findViewById(R.id.logout_layout_bottomline);
        mNickNameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        mNickNameText = (TextView) findViewById(R.id.nick_name);
        mGenderTv = (TextView) findViewById(R.id.gender_textview);
        mBirthdayTv = (TextView) findViewById(R.id.birthday_textview);
        mAreaTv = (TextView) findViewById(R.id.area_textview);
        mCircleImageView = (CircleImageView) findViewById(R.id.head_iamgeview);
        mGenderLayout = (RelativeLayout) findViewById(R.id.gender_layout);
        mRooView = (LinearLayout) findViewById(R.id.personal_info_activity);
        mAdressAreaLayout = (RelativeLayout) findViewById(R.id.address_area_layout);
        mBirthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mPersonalPaddingTv = (TextView) findViewById(R.id.personal_padding_tv);
        mSkipTv = (TextView) findViewById(R.id.skip_tv);
        mUpdateUserInfoBtn = (Button) findViewById(R.id.update_userinfo_btn);
        // Listeners are attached only after every view above has been looked up.
        setViewClick();
    }

    private void setViewClick() {
        mModifyPassowordLayout.setOnClickListener(this);
        mLogoutLayout.setOnClickListener(this);
        mNickNameLayout.setOnClickListener(this);
        mGenderLayout.setOnClickListener(this);
        mAdressAreaLayout.setOnClickListener(this);
        mBirthdayLayout.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mCircleImageView.setOnClickListener(this);
        mSkipTv.setOnClickListener(this);
        mUpdateUserInfoBtn.setOnClickListener(this);
        
        mSelectHeadPicPopwindow = new SelectHeadPicPopwindow(this); //初始化选择更换头像方式
        // 默认进来的时候设置成灰色不能点
        mUpdateUserInfoBtn.setEnabled(false);
        mUpdateUserInfoBtn.setBackgroundResource(R.drawable.btn_enable);  
        
        // The logout row appears only when the manager's logoutIsShow switch is on.
        if(LetvLoginSdkManager.logoutIsShow){//配置开关为true
            mLogoutLayout.setVisibility(View.VISIBLE);
            mLogoutTopLine.setVisibility(View.VISIBLE);
            mLogoutBottomLine.setVisibility(View.VISIBLE);
        }
        
        
        // This runs after the logout switch check, so register mode hides the logout row even when
        // the switch is on.
        if (mFrom == FROM_REGISTER) {
            mSkipTv.setVisibility(View.VISIBLE);
            mUpdateUserInfoBtn.setVisibility(View.VISIBLE);
            mModifyPassowordLayout.setVisibility(View.GONE);
            mModifyPasswordTopLine.setVisibility(View.GONE);
            mModifyPasswordBottomLine.setVisibility(View.GONE);
            mLogoutLayout.setVisibility(View.GONE);
            mLogoutTopLine.setVisibility(View.GONE);
            mLogoutBottomLine.setVisibility(View.GONE);
        }
        
        // Called last so that every view it fills already exists.
        getUserInfoTask();//获取用户信息，初始化头像昵称等UI

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a child activity such as nickname or password editing dismisses no popup,
        // so the overlay is hidden here as well.
        mPersonalPaddingTv.setVisibility(View.GONE);
    }

    private void getUserInfoTask() {
        mRootView.loading(false);
        GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(mUid,
                new SimpleResponse<PersonalInfoBean>() {

                    @Override
                    public void onCacheResponse(VolleyRequest<PersonalInfoBean> request,
                            PersonalInfoBean result, DataHull hull, VolleyResponse.CacheResponseState state) {
                        // Called before the state check, so the loading state ends on every
                        // outcome.
                        mRootView.finish();
                        // Only onCacheResponse is overridden, so the profile UI is filled from
                        // this callback alone.
                        if (state == VolleyResponse.CacheResponseState.SUCCESS) {
                            if (null != result) {
                                mPersonalInfoBean = result;
                                // Empty fields leave the layout's default text in place.
                                if (!TextUtils.isEmpty(result.getNickname())) { //昵称
                                    mNickNameText.setText(result.getNickname());
                                }
                                // Gender code 2 shows the women label and 1 the men label; any
                                // other value leaves the text unchanged. updateGender maps the
                                // labels back to the same codes.
                                if (result.getGender() == 2) { //性别
                                    mGenderTv.setText(getString(R.string.personalinfo_women));
                                } else if (result.getGender() == 1) {
                                    mGenderTv.setText(getString(R.string.personalinfo_men));
                                }
                                // The server may send the literal string "null", which is filtered
                                // like an empty value.
                                if (!TextUtils.isEmpty(result.getBirthday())
                                        && !"null".equals(result.getBirthday())) { //生日
                                    mBirthdayTv.setText(result.getBirthday());
                                }
                                // Any address containing "null" is skipped as a whole; for example
                                // "Beijing null", with the city missing, leaves the default text.
                                if (!TextUtils.isEmpty(result.getAddress())
                                        && !result.getAddress().contains("null")) { //地址
                                    mAreaTv.setText(result.getAddress());
                                }
                                // 显示用户头像
                                LogInfo.log("ZSM getUrl==" + result.getPicture());
                                ImageDownloader.getInstance().download(mCircleImageView,
                                        result.getPicture());
                            }
                        } else {
                            // Any state other than SUCCESS shows the no-network toast, and the
                            // fields keep their defaults.
                            UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {

        // This check stands apart from the else-if chain below; submit is enabled as soon as the
        // nickname screen opens, even if the name is left unchanged.
        if (v == mNickNameLayout) { //修改昵称
            mUpdateUserInfoBtn.setEnabled(true);
            mUpdateUserInfoBtn.setBackgroundResource(R.drawable.btn_blue_selecter); 
            mUpdateUserInfoBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
            ModifyNickNameActivity.lunch((String) mNickNameText.getText(), mUid, this);
        }
        if (v == mModifyPassowordLayout) { //跳转更改密码界面
            if (mPersonalInfoBean == null) {
                UITools.showToast(this, R.string.net_no);
            } else if (TextUtils.isEmpty(mPersonalInfoBean.getMobile()) && TextUtils.isEmpty(mPersonalInfoBean.getEmail())) {
                UITools.showToast(this, R.string.third_part_login_tip);
            } else {
                // Uses the token stored in preferences rather than the sso_token extra.
                ModifyPasswordActivity.lunch(PreferencesManager.getInstance().getSso_tk(), this);
            }
        } else if (v == mAdressAreaLayout) { //获取地址默认数据并且显示popwindow
            // A list loaded earlier opens the popup at once; otherwise the popup opens from
            // getAreaData's callback after loading.
            if (null != mAreaBean) {
                areaPopwindow();
            } else {
                mRootView.loading(true);
                getAreaData();
            }

        } else if (v == mBtnBack || v == mSkipTv || v == mUpdateUserInfoBtn) { //点击了返回按钮、跳过按钮或提交按钮将本界面kill
            finish();
        } else if (v == mBirthdayLayout) { //显示日期选择框
            // The overlay is shown before the popup opens; the current birthday text is passed as
            // the picker's starting value.
            mPersonalPaddingTv.setVisibility(View.VISIBLE);
            DatePickerPopwindow mDatePickerPopwindow = new DatePickerPopwindow(mBirthdayTv
                    .getText().toString(), this, new PopWindowCallback() {

                @Override
                public void getCallBackData(String birthday) {
                    mPersonalPaddingTv.setVisibility(View.GONE);
                    // An empty result means nothing was chosen, so neither the view nor the server
                    // is touched.
                    if (!TextUtils.isEmpty(birthday)) {
                        // The text must be set before updateBirthday, which reads the date from
                        // mBirthdayTv; in the opposite order the old date would be sent.
                        mBirthdayTv.setText(birthday);
                        updateBirthday();
                    }
                }

            });
            mDatePickerPopwindow.showPopupWindow(mRooView);
            // Registers this activity so that any dismissal hides the overlay.
            mDatePickerPopwindow.setOnDismissListener(this);
        } else if (v == mGenderLayout) { //显示性别选择框
            mPersonalPaddingTv.setVisibility(View.VISIBLE);
            LetvGenderPopWindow mGenderView = new LetvGenderPopWindow(
                    mGenderTv.getText().toString(), this, new PopWindowCallback() {

                        @Override
                        public void getCallBackData(String gender) {
                            mPersonalPaddingTv.setVisibility(View.GONE);
                            // Unlike birthday, the gender text changes only after the server
                            // confirms, inside updateGender.
                            if (!TextUtils.isEmpty(gender)) {
                                updateGender(gender);
                            }
                        }

                    });
            mGenderView.showPopupWindow(mRooView);
            mGenderView.setOnDismissListener(this);
        } else if (v == mCircleImageView) { //显示拍照或者本地头像选择
            mPersonalPaddingTv.setVisibility(View.VISIBLE);
            // The same popup instance, created once in setViewClick, is reused for every tap.
            mSelectHeadPicPopwindow.showPopupWindow(mRooView);
            mSelectHeadPicPopwindow.setOnDismissListener(this);
        }else if (v == mLogoutLayout) {
            // The dialog receives its title, content and confirm text under the keys "title",
            // "content" and "YES".
            Map<String, String> textMap = new HashMap<String, String>();
            textMap.put("title", getResources().getString(R.string.logout_prompt_dialog_title));
            textMap.put("content", getResources().getString(R.string.logout_prompt_dialog_content));
            textMap.put("YES", getResources().getString(R.string.logout_prompt_dialog_yesbutton));
            PromptDialog mDialog = new PromptDialog(this, R.style.prompt_dialog, false, textMap, new PromptDialog.PromptDialogCallback() {
                @Override
                public void onclick() {
                    // After logging out, the caller receives 251 as the result code before this
                    // screen closes.
                    new LoginSdkLogout().logout(PersonalInfoActivity.this);
                    setResult(251);
                    finish();
                }
            },new PromptDialog.PromptDialogCancelCallback() {

				// Cancelling runs no code of its own.
				@Override
				public void onclick() {
				}
			});
            mDialog.show();
        }

    }

    /**
     * 设置地址区域的pop
     */
    private void areaPopwindow() {
        // Requires mAreaBean to be loaded; both callers only reach this point after it is set.
        mPersonalPaddingTv.setVisibility(View.VISIBLE);
        AddressAreaPopwindow mAddressAreaPopwindow = new AddressAreaPopwindow(mAreaBean, this,
                new PopWindowCallback() {

                    @Override
                    public void getAreaCallBackData(String province, String city) {
                        LogInfo.log("ZSM getAddressArea  == " + province + "  city ==" + city);
                        mPersonalPaddingTv.setVisibility(View.GONE);
                        // An empty province sends nothing; an empty city is still sent, so
                        // "Guangdong" with no city shows "Guangdong " after success.
                        if (!TextUtils.isEmpty(province)) {
                            updateArea(province, city);
                        }
                    }

                });
        mAddressAreaPopwindow.showPopupWindow(mRooView);
        mAddressAreaPopwindow.setOnDismissListener(this);
    }

    /**
     * 更新地区数据
     * 
     * @param province
     * @param city
     */
    private void updateArea(final String province, final String city) {
        // Submit is enabled before the reply arrives and stays enabled if the update fails.
        mUpdateUserInfoBtn.setEnabled(true);
        mUpdateUserInfoBtn.setBackgroundResource(R.drawable.btn_blue_selecter); 
        mUpdateUserInfoBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
        
        GetResponseTask.getGetResponseTaskInstance().updateAreaInfo(mUid, province, city,
                new SimpleResponse<UpdateUserInfoBean>() {

                    @Override
                    public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request,
                            UpdateUserInfoBean result, DataHull hull, VolleyResponse.NetworkResponseState state) {
                        if (state != VolleyResponse.NetworkResponseState.SUCCESS) {
                            UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                        } else {
                            // The view is written only on success, as province and city joined by
                            // one space, for example "Guangdong Shenzhen".
                            mAreaTv.setText(province + " " + city);
                        }

                    }
                });
    }

    private void updateGender(final String gender) {
        mUpdateUserInfoBtn.setEnabled(true);
        mUpdateUserInfoBtn.setBackgroundResource(R.drawable.btn_blue_selecter); 
        mUpdateUserInfoBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
        // Only the exact women label gives 2; the men label or any other string gives 1. For
        // example, choosing the women label sends 2 and, on success, shows that label.
        int genderint =1;
        if(gender.equals(getString(R.string.personalinfo_women))){
            genderint = 2;
        }else{
            genderint = 1;
        }
        GetResponseTask.getGetResponseTaskInstance().updateUserGenderInfo(mUid, genderint,
                new SimpleResponse<UpdateUserInfoBean>() {

                    @Override
                    public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request,
                            UpdateUserInfoBean result, DataHull hull, VolleyResponse.NetworkResponseState state) {
                        if (state != VolleyResponse.NetworkResponseState.SUCCESS) {
                            UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                        } else {
                            mGenderTv.setText(gender);
                        }

                    }
                });
    }

    /**
     * 更新生日
     */
    private void updateBirthday() {
        mUpdateUserInfoBtn.setEnabled(true);
        mUpdateUserInfoBtn.setBackgroundResource(R.drawable.btn_blue_selecter); 
        mUpdateUserInfoBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
        // The date is read from mBirthdayTv, which the picker callback has already updated, so
        // after a failure the view still shows the new date.
        GetResponseTask.getGetResponseTaskInstance().updateUserBirthday(mUid,
                mBirthdayTv.getText().toString(), new SimpleResponse<UpdateUserInfoBean>() {

                    @Override
                    public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request,
                            UpdateUserInfoBean result, DataHull hull, VolleyResponse.NetworkResponseState state) {
                        switch (state) {
                            case SUCCESS:
                                LogInfo.log("updateBirthday success ");
                                break;

                            default:
                                // Failures show the server's message from the hull rather than the
                                // no-network toast that the other updates use.
                                UITools.showToast(PersonalInfoActivity.this,hull.message);
                                break;
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 equals Activity.RESULT_CANCELED; the early return skips hiding the overlay, but
        // onResume, which follows this callback, hides it anyway.
        if (resultCode == 0)// 取消
            return;
        mPersonalPaddingTv.setVisibility(View.GONE);
        LogInfo.log("ZSM requestcode " + requestCode);
        // A gallery pick goes straight to cropping with the returned content Uri.
        if (requestCode == SelectHeadPicPopwindow.REQUEST_IMAGE) {// 本地图片
            if (data == null) {
                LogInfo.log("ZSM 1  data为空  ");
            } else {
                Uri uri = data.getData();
                mSelectHeadPicPopwindow.crop(uri);
            }
        } else if (requestCode == SelectHeadPicPopwindow.REQUEST_CAMERA) {// 拍照
            // When the popup prepared a file Uri for the camera, that file is cropped; otherwise
            // the thumbnail in the "data" extra is shown, saved to a file and cropped from that
            // path.
            LogInfo.log("ZSM 头像上传 拍照 =1= " + SelectHeadPicPopwindow.imageUri);
            Uri uri = SelectHeadPicPopwindow.imageUri;
            if (uri == null) {
                Bundle bundle = data != null ? data.getExtras() : null;
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    mCircleImageView.setImageBitmap(bitmap);
                    String path = mSelectHeadPicPopwindow.savePic(bitmap);
                    mSelectHeadPicPopwindow.crop(Uri.parse(path));
                } else {
                    Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
                }
            } else {
                mSelectHeadPicPopwindow.crop(uri);
            }

        } else if (requestCode == SelectHeadPicPopwindow.REQUEST_CROP) {// 裁剪结果
            // The cropped bitmap from the "data" extra is saved to a file, and an UpdateHeadTask
            // is created with the upload URL, that path and this activity as callback; no
            // reference to the task is kept.
            if (data == null) {
                LogInfo.log("ZSM 3  data为空  ");
            } else {
                if (data != null) {
                    bmap = data.getParcelableExtra("data");
                    // 头像上传
                    String path = mSelectHeadPicPopwindow.savePic(bmap);
                    LogInfo.log("ZSM 头像上传  path == " + path);
                    new UpdateHeadTask(LoginSdkApi.getInstance().getUploadHeadUrl(), path, PersonalInfoActivity.this);
                }
            }
        }else if(resultCode == 4096){
        	finish();
        }
    }

    @Override
    public void onDismiss() {
        // Shared by the date, gender, area and head-picture popups, all of which register this
        // activity.
        mPersonalPaddingTv.setVisibility(View.GONE);
    }

    private void getAreaData() {
        // The disk cache is keyed "getAreaData", so the list persists between launches of this
        // screen.
        VolleyDiskCache mCache = new VolleyDiskCache("getAreaData");
        // The cache callback and the network callback can each set mAreaBean and open the popup.
        new LetvRequest<AreaBean>(AreaBean.class).setRequestType(VolleyRequest.RequestManner.CACHE_THEN_NETROWK)
                .setCache(mCache)
                .setParser(new AreaParser())
                .setCallback(
                        new SimpleResponse<AreaBean>() {

                            @Override
                            public void onNetworkResponse(VolleyRequest<AreaBean> request,
                                    AreaBean result, DataHull hull, VolleyResponse.NetworkResponseState state) {
                                LogInfo.log("ZSM AreaParser NetworkResponseState== " + state);
                                // The popup opens only after a successful, non-null result. On
                                // failure with no list loaded, the loading view is hidden and
                                // the no-network toast is shown.
                                if (state == VolleyResponse.NetworkResponseState.SUCCESS && result != null) {
                                    mRootView.finish();
                                    mAreaBean = result;
                                    areaPopwindow();
                                } else if (mAreaBean == null) {
                                    mRootView.finish();
                                    UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                                }
                            }

                            @Override
                            public void onCacheResponse(VolleyRequest<AreaBean> request,
                                    AreaBean result, DataHull hull, VolleyResponse.CacheResponseState state) {
                                LogInfo.log("ZSM AreaParser CacheResponseState== " + state);
                                // On a cache miss the URL is set on the same request so the
                                // network step has an address to fetch.
                                if (state == VolleyResponse.CacheResponseState.SUCCESS) {
                                    if (result != null) {
                                        mRootView.finish();
                                        mAreaBean = result;
                                        areaPopwindow();
                                    }
                                } else {
                                    request.setUrl(LoginSdkApi.getInstance().getAreaUrl());   //缓存失败，重置请求路径
                                }
                            }

                        }).add();
    }

    @Override
    public void updateHeadSuccess(int status, String pictureUrl) {
    	// Only status 1 reloads the head image from the returned URL; other statuses change
    	// nothing.
    	if(status == 1){
    		LogInfo.log("ZSM", "updateHeadSuccess status == "+status);
    		ImageDownloader.getInstance().download(mCircleImageView, pictureUrl);
    	}
    }

    @Override
    public void updateHeadFailure(String errormessage) {
    	// The server's message is shown when present, otherwise a fixed "更新头像失败".
    	if(!TextUtils.isEmpty(errormessage)){
    		UITools.showToast(PersonalInfoActivity.this, errormessage);
    	}else{
    		UITools.showToast(PersonalInfoActivity.this, "更新头像失败");
    	}
    }
}
