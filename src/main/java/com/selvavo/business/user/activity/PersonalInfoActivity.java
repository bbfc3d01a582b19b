/*
 * Screen for viewing and editing the user's profile: name, email, phone, address detail, sex,
 * region, and wine-type, region and price preferences. initView fetches the profile and fills the
 * form through updateUI. The region picker and the preference screen send results back through
 * onActivityResult. Submitting validates the fields and then sends one key-value map to
 * UserModel.fixUserInfo. That map is shared, lazily created state: the sex listener, the region
 * result and fixUserInfo all add keys to it, so keys set earlier in the session are also sent.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.beans.AddressBean;
import com.selvavo.business.user.beans.DeleteResponse;
import com.selvavo.business.user.beans.UserBasicBean;
import com.selvavo.business.user.fragment.UserFragment;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.common.events.PersonalInfoEvent;
import com.selvavo.utils.CheckUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.utils.Parser;
import com.selvavo.utils.net.OnRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handling comes from the base class. initView passes this as the click listener, and
 * onClick falls back to super.onClick for IDs it does not handle.
 */
public class PersonalInfoActivity extends BaseTitleActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Request parameters for the update call. fillRequest creates it on first use. Later puts
     * overwrite earlier ones with the same key.
     */
    private HashMap<String, String> map;

    /**
     * Request code for LikeActivity. The region picker uses the literal 1999 instead.
     */
    private static final int CODE_CONFIG = 999;

    @Bind(R.id.address_layout)
    RelativeLayout mAddressLayout;
    @Bind(R.id.like_price_layout)
    RelativeLayout mLikePriceLayout;
    @Bind(R.id.like_country_layout)
    RelativeLayout mLikeCountryLayout;
    @Bind(R.id.like_wine_layout)
    RelativeLayout mLikeWineLayout;
    @Bind(R.id.like_btn_ll)
    LinearLayout mLikeBtnLayout;

    @Bind(R.id.personal_info_name)
    EditText mNameText;
    @Bind(R.id.personal_info_email)
    EditText mEmailText;
    @Bind(R.id.personal_info_phone)
    EditText mPhoneText;
    @Bind(R.id.personal_info_location)
    EditText mLocationText;
    @Bind(R.id.personal_info_address)
    TextView mAddressText;
    @Bind(R.id.like_price)
    TextView mPriceText;
    @Bind(R.id.like_wine)
    TextView mWineText;
    @Bind(R.id.like_country)
    TextView mCountryText;
    @Bind(R.id.pick_up_commit)
    Button mSubmit;
    @Bind(R.id.sex_layout)
    RadioGroup mSexGroup;
    /**
     * User ID read from a stored cookie. It is used only as the "uid" value in the analytics
     * events sent after a submit.
     */
    private String uid;

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // here. The base class decides where the view is placed.
        return inflater.inflate(R.layout.activity_personal_layout, null);
    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText("个人信息");
        titleHolder.showOrHideRight(false);
        uid = LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");

        mSexGroup.setOnCheckedChangeListener(this);
        mSubmit.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mLikeBtnLayout.setOnClickListener(this);
        mLikeCountryLayout.setOnClickListener(this);
        mLikePriceLayout.setOnClickListener(this);
        mLikeWineLayout.setOnClickListener(this);
        // The profile arrives asynchronously. On failure, or when "mainInfo" is missing, nothing
        // happens and the form stays as inflated.
        UserModel.getUserBasic(this, new OnRequestListener3() {
            @Override
            public void onSuccess(JSONObject result, int httpCode, String logId) {
                if (result != null && result.has("mainInfo")) {
                    Gson gson = new Gson();
                    try {
                        // "mainInfo" is required to build the bean. "extendInfo" is optional and
                        // is attached only when it parses to a non-null object. A JSONException is
                        // printed, and then the UI is not updated at all.
                        UserBasicBean user = gson.fromJson(result.getJSONObject("mainInfo").toString(), UserBasicBean.class);
                        if(result.has("extendInfo")){
                            UserBasicBean.ExtendInfo extend = gson.fromJson(result.getJSONObject("extendInfo").toString(), UserBasicBean.ExtendInfo.class);
                            if(extend !=null){
                                user.setExtendInfo(extend);
                            }
                        }
                        updateUI(user);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int httpCode, String reason) {
            }
        });
    }

    /**
     * 更新UI
     */
    private void updateUI(UserBasicBean bean) {
        if (bean != null) {
            // RadioGroup.check fires onCheckedChanged whenever it changes the selection, which
            // puts SEX into the request map. A SEX of "1" selects the male button. Any other
            // parsed value, such as "0" or "2", selects the female button.
            mSexGroup.check(Parser.parseInt(bean.getSEX()) == 1 ? R.id.personal_info_sex_man : R.id.personal_info_sex_woman);
            mNameText.setText(bean.getREALNAME());
            mEmailText.setText(bean.getE_MAIL());
            mPhoneText.setText(bean.getMOBILE());
            mLocationText.setText(bean.getADRESS_DETAIL());
            // Only the display text is set here. The province, city and district IDs and names
            // reach the map only when the user picks a region through the 1999 result.
            mAddressText.setText(bean.getGPSText());
            setLikeInfo(bean.getLikeWine(), bean.getLikeCountry(), bean.getLikePrice());
        }
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout:
                Intent intent = new Intent(this, GlobalAddressActivity.class);
                // 1999 must match the case in onActivityResult that reads the picked AddressBean.
                startActivityForResult(intent, 1999);
                break;
            case R.id.pick_up_commit:
                // Checks run in order and stop at the first failure, each showing one toast. For
                // example, a filled name with an email of "abc" fails the format check, and the
                // phone is not checked yet. mLocationText is not validated.
                if (!hasText(mNameText)) {
                    showToastMsg("请输入昵称");
                } else if (!hasText(mEmailText)) {
                    showToastMsg("请输入邮箱地址");
                } else if (!CheckUtils.isEmail(getInputText(mEmailText))) {
                    showToastMsg("请输入正确的邮箱地址");
                } else if (!hasText(mPhoneText)) {
                    showToastMsg("请输入联系电话");
                } else if (!hasText(mAddressText)) {
                    showToastMsg("请选择地址信息");
                } else {
                    fixUserInfo();
                }
                break;
            // These rows are matched here so their clicks end without action and never reach
            // super.onClick.
            case R.id.like_price_layout:
            case R.id.like_wine_layout:
            case R.id.like_country_layout:
                break;
            case R.id.like_btn_ll:
                Intent intentConfig = new Intent(this, LikeActivity.class);
                startActivityForResult(intentConfig, CODE_CONFIG);
                break;
            default:
                // IDs not listed above, such as the title bar's, go to the base class.
                super.onClick(v);
                break;
        }
    }

    /**
     * 修改用户信息
     */
    private void fixUserInfo() {
        // The nickname is read from a static field on UserFragment when submit runs, not from this
        // form.
        fillRequest("NICKNAME", UserFragment.nickNameText);
        fillRequest("REALNAME", getInputText(mNameText));
        fillRequest("E_MAIL", getInputText(mEmailText));
        fillRequest("MOBILE", getInputText(mPhoneText));
        fillRequest("ADRESS_DETAIL", getInputText(mLocationText));
        // The market ID is always sent as "1".
        fillRequest("MARKET_ID", "1");

        // The favourite values are read from the TextViews even when their rows are GONE.
        // setLikeInfo clears a row's text when it hides it, so a hidden row sends an empty value.
        fillRequest("WINE_TYPE_FAVOR", getInputText(mWineText));
        fillRequest("WINE_REGION_FAVOR", getInputText(mCountryText));
        fillRequest("WINE_PRICE_FAVOR", getInputText(mPriceText));

        // The shared map also carries SEX and, when a region was picked this session, the six
        // region keys.
        UserModel.fixUserInfo(this, map, new OnRequestListener<DeleteResponse>() {
            @Override
            public void onSuccess(ArrayList<DeleteResponse> deleteResponse, int httpCode, String logId) {
                // Only a non-empty list counts as success. The uid is logged, PersonalInfoEvent is
                // posted so subscribers can refresh, and the screen closes.
                if (deleteResponse != null && deleteResponse.size()>0) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("uid", uid);
                    EventUtils.eventLog(PersonalInfoActivity.this, "WJW239", map);
                    DeleteResponse response = deleteResponse.get(0);
                    EventBus.getDefault().post(new PersonalInfoEvent());
                    finish();
                }else{
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("uid", uid);
                    map.put("msg", logId);
                    EventUtils.eventLog(PersonalInfoActivity.this, "WJW240", map);
                }
            }

            @Override
            public void onSuccess(String s, int httpCode, String logId) {

            }

            @Override
            public void onSuccess(DeleteResponse deleteResponse, int httpCode, String logId) {

            }

            @Override
            public void onFailed(int httpCode, String reason) {
                // Transport or server failure: the reason is shown to the user and logged with the
                // uid.
                showToastMsg(reason);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("uid", uid);
                map.put("msg", reason);
                EventUtils.eventLog(PersonalInfoActivity.this, "WJW240", map);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves both the preferences and the address unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CONFIG:
                    if (data != null) {
                        String price = data.getStringExtra("price");
                        String wine = data.getStringExtra("wine");
                        String country = data.getStringExtra("country");
                        // Missing extras come back as null, and setLikeInfo hides those rows.
                        setLikeInfo(wine, country, price);
                    }
                    break;
                case 1999:
                    StringBuilder sb = new StringBuilder();
                    AddressBean provinceBean = data.getParcelableExtra(GlobalAddressActivity.ADDR);
                    if (provinceBean != null) {
                        // The display text is the three names separated by single spaces; for
                        // example province "A", city "B", district "C" give "A B C".
                        sb.append(provinceBean.getProvince_name()).append(" ").append(provinceBean.getCity_name()).append(" ").append(provinceBean.getDistrict_name());

                        // The IDs are concatenated with "" to become strings, so a numeric ID of
                        // 33 is sent as "33".
                        fillRequest("PROVINCE_ID", provinceBean.getProvince_id() + "");
                        fillRequest("CITY_ID", provinceBean.getCity_id() + "");
                        fillRequest("DISTRICT_ID", provinceBean.getDistrict_id() + "");

                        fillRequest("PROVINCE_NAME", provinceBean.getProvince_name());
                        fillRequest("CITY_NAME", provinceBean.getCity_name());
                        fillRequest("DISTRICT_NAME", provinceBean.getDistrict_name());
                    }
                    // When no AddressBean came back, sb is still empty, so the address text is
                    // cleared and the next submit stops at the address check.
                    mAddressText.setText(sb.toString());
                    break;
            }
        }
    }

    /**
     * Each row is shown only when its value is non-null and non-empty. Otherwise it is hidden and
     * its text is cleared.
     */
    private void setLikeInfo(String wine, String country, String price) {
        if (!TextUtils.isEmpty(country)) {
            mCountryText.setText(country);
            mLikeCountryLayout.setVisibility(View.VISIBLE);
        } else {
            mCountryText.setText("");
            mLikeCountryLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(wine)) {
            mWineText.setText(wine);
            mLikeWineLayout.setVisibility(View.VISIBLE);
        } else {
            mWineText.setText("");
            mLikeWineLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(price)) {
            mPriceText.setText(price);
            mLikePriceLayout.setVisibility(View.VISIBLE);
        } else {
            mPriceText.setText("");
            mLikePriceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.personal_info_sex_man:
                // The server encoding is "1" for the male button and "0" for the female button,
                // which matches how updateUI reads SEX back.
                fillRequest("SEX", 1 + "");
                break;
            case R.id.personal_info_sex_woman:
                fillRequest("SEX", 0 + "");
                break;
        }
    }

    /**
     * Because getInputText trims, a field holding only spaces counts as empty.
     */
    private boolean hasText(TextView textview) {
        String msg = getInputText(textview);
        return !TextUtils.isEmpty(msg);
    }

    private String getInputText(TextView textView) {
        // Leading and trailing whitespace is removed before validation and before the values go
        // into the request.
        return textView.getText().toString().trim();
    }

    private void fillRequest(String key, String value) {
        if (map == null) {
            map = new HashMap<>();
        }
        // A null value is stored as-is, since HashMap accepts null values.
        map.put(key, value);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng session calls must stay paired with onPause so that page time is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
