/*
 * Lets the user create a delivery address or edit one passed in through the intent, then saves it
 * through UserModel. initView reads the AddressBean extra. When the extra is present the screen
 * switches to edit mode; otherwise it starts from an empty bean, and in both cases it fills the
 * form from that bean. Region fields come back from GlobalAddressActivity through onActivityResult
 * and are copied into the same bean, while the text fields are copied in on submit after
 * validation. After a save that returns a bean, the screen logs an event, posts NewAddressEvent,
 * returns RESULT_OK and closes.
 */
package com.selvavo.business.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.beans.AddressBean;
import com.selvavo.business.user.beans.UpdateAddressResponse;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.common.events.NewAddressEvent;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.net.OnRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class NewAddressActivity extends BaseTitleActivity {

    /**
     * Extra key under which createIntent stores the address to edit and initView reads it back.
     */
    public static final String INTENT_KEY = "address";
    /**
     * Request code for the region picker; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int CODE_ADDRESS = 500;
    private RelativeLayout mRegisterAddressLL;
    private EditText      user_address;
    private EditText      user_name;
    private EditText      user_mobile;
    private EditText      user_plane;
    private Button        user_add_address;
    /**
     * User id read from the preferences cookie in initView and attached to every analytics event
     * logged after a save attempt.
     */
    private String        uid;
    /**
     * Chooses the save call on submit: true calls newAddress, false (an address arrived in the
     * intent) calls updateAddress.
     */
    private boolean isNew = true;
    private TextView mAddressInfo;

    /**
     * Single bean holding the address for the whole screen: fillBean writes the region ids and
     * names, submit writes the text fields, and the whole bean is sent to UserModel. It is
     * non-null once initView has run.
     */
    private AddressBean mAddressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_new_address_layout, null);
    }

    @Override
    public void initView() {
        uid = LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");
        titleHolder.setActivityTitleText("新增收货地址");
        titleHolder.showOrHideRight(false);

        user_address = (EditText) findView(R.id.user_address);
        user_name = (EditText) findView(R.id.user_name);
        user_mobile = (EditText) findView(R.id.user_mobile);
        user_plane = (EditText) findView(R.id.user_plane);
        user_add_address = (Button) findView(R.id.new_address_dosuccess);
        mAddressInfo = (TextView) findView(R.id.tv_register_address_tv);
        mRegisterAddressLL = (RelativeLayout) findView(R.id.rl_register_address);
        // Both the region row and the save button route their clicks to this activity's onClick.
        mRegisterAddressLL.setOnClickListener(this);
        user_add_address.setOnClickListener(this);

        // Null when no address was passed, which means a new address is being created.
        mAddressBean = getIntent().getParcelableExtra(INTENT_KEY);
        if (mAddressBean != null) {
            isNew = false;
            titleHolder.setActivityTitleText("修改收货地址");
        } else {
            // Replacing null with an empty bean lets fillBean and the submit path write into it
            // without null checks.
            mAddressBean = new AddressBean();
        }
        initAddress();
    }

    private void showToastInfo(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Pre-fills the form from the bean. The region label joins the city and district names with no
     * separator, unlike the space-separated province, city and district text built in
     * onActivityResult.
     */
    private void initAddress() {
        if (mAddressBean != null) {
            user_address.setText(mAddressBean.getAddress_detail());
            user_name.setText(mAddressBean.getReceiver());
            user_mobile.setText(mAddressBean.getMobile());
            user_plane.setText(mAddressBean.getPhone());
            mAddressInfo.setText(mAddressBean.getCity_name() + mAddressBean.getDistrict_name());

        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id; any other id falls through to the base class's onClick.
        switch (v.getId()){
            case  R.id.rl_register_address:{
                Intent intent = new Intent(NewAddressActivity.this, GlobalAddressActivity.class);
                // The chosen region comes back in onActivityResult under CODE_ADDRESS.
                startActivityForResult(intent, CODE_ADDRESS);
                break;
            }
            case R.id.new_address_dosuccess:{
                // All four inputs are trimmed, so input made only of spaces counts as empty.
                // Checks run in the order name, mobile, region, detail, and the first failure
                // shows a toast and returns without saving. The landline field is the only one
                // that is not required.
                String userName = user_name.getText().toString().trim();
                String local = user_address.getText().toString().trim();
                String mobile = user_mobile.getText().toString().trim();
                String phone = user_plane.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    showToastInfo("请输入收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    showToastInfo("请输入收货人手机号码");
                    return;
                }
                // The region is checked through the label text rather than the bean's ids, so an
                // edited address whose label was pre-filled passes without picking a region again.
                if (TextUtils.isEmpty(mAddressInfo.getText().toString().trim())) {
                    showToastInfo("请选择收货人所在城市/区县");
                    return;
                }


                if (TextUtils.isEmpty(local)) {
                    showToastInfo("请输入收货人详细地址");
                    return;
                }

                // The bean is changed before the request result is known, so if saving fails a
                // second tap sends the latest values.
                mAddressBean.setReceiver(userName);
                mAddressBean.setAddress_detail(local);
                mAddressBean.setMobile(mobile);
                mAddressBean .setPhone(phone);
                if (!isNew) {
                    updateAddress();
                } else {
                    newAddress();
                }
                // NewAddressEvent is posted from the success callbacks, once the save is confirmed.
                break;
            }
            default:{
                 super.onClick(v);
            }
        }
    }

    private boolean chackLocal(String local) {
        return local.length()<=60;
    }

    private boolean chackUserName(String userName) {
        return userName.length()>=2 && userName.length()<=24;
    }

    private boolean chackMobile(String mobile) {
        return mobile.length()==11;
    }

    /**
     * Sends the bean to UserModel.updateAddress. A null bean in the single-bean onSuccess logs
     * WJW246 with uid and the server message and leaves the screen open. A non-null bean logs
     * WJW244, posts NewAddressEvent, sets RESULT_OK and finishes. A request failure shows the
     * error and also logs WJW246.
     */
    private void updateAddress() {
        UserModel.updateAddress(this, mAddressBean, new OnRequestListener<UpdateAddressResponse>() {
            @Override
            public void onSuccess(UpdateAddressResponse bean, int status, String message) {
				if(bean==null){
                    HashMap<String,String>  map = new HashMap<>();
                    map.put("uid",uid);
                    map.put("msg",message);
					EventUtils.eventLog(NewAddressActivity.this,"WJW246", map);
				}else {
                    HashMap<String,String>  map = new HashMap<>();
                    map.put("uid",uid);
					EventUtils.eventLog(NewAddressActivity.this,"WJW244", map);
                    // Subscribers to NewAddressEvent are notified only after the server has
                    // returned a bean.
                    EventBus.getDefault().post(new NewAddressEvent());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            // The list and string overloads are required by OnRequestListener and do nothing here.
            @Override
            public void onSuccess(ArrayList<UpdateAddressResponse> beans, int status, String message) {

            }

            @Override
            public void onSuccess(String result, int status, String message) {

            }

            @Override
            public void onFailed(int status, String volleyError) {
                showToastMsg(volleyError);
                HashMap<String,String>  map = new HashMap<>();
                map.put("uid",uid);
                map.put("msg",volleyError);
                EventUtils.eventLog(NewAddressActivity.this,"WJW246", map);
            }
        });

    }

    /**
     * Same flow as updateAddress, but it calls UserModel.newAddress and logs WJW242 when a bean is
     * returned.
     */
    private void newAddress() {
        UserModel.newAddress(this, mAddressBean, new OnRequestListener<UpdateAddressResponse>() {
            @Override
            public void onSuccess(UpdateAddressResponse bean, int status, String message) {
				if(bean==null){
                    HashMap<String,String>  map = new HashMap<>();
                    map.put("uid",uid);
                    map.put("msg",message);
					EventUtils.eventLog(NewAddressActivity.this,"WJW246", map);
				}else {
                    HashMap<String,String>  map = new HashMap<>();
                    map.put("uid",uid);
					EventUtils.eventLog(NewAddressActivity.this,"WJW242", map);
                    EventBus.getDefault().post(new NewAddressEvent());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onSuccess(ArrayList<UpdateAddressResponse> beans, int status, String message) {

            }

            @Override
            public void onSuccess(String result, int status, String message) {

            }

            @Override
            public void onFailed(int status, String volleyError) {
                showToastMsg(volleyError);
                HashMap<String,String>  map = new HashMap<>();
                map.put("uid",uid);
                map.put("msg",volleyError);
                EventUtils.eventLog(NewAddressActivity.this,"WJW246", map);
            }
        });

    }

    /**
     * Only a RESULT_OK result for CODE_ADDRESS that carries a non-null AddressBean under
     * GlobalAddressActivity.ADDR changes anything; a cancelled pick leaves the previous region in
     * place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_ADDRESS:
                    StringBuilder sb = new StringBuilder();
                    if (data != null) {
                        AddressBean address = data.getParcelableExtra(GlobalAddressActivity.ADDR);
                        if (address != null) {
                            address.getStringInfo();
                            // Example: province A, city B and district C give the label "A B C",
                            // while the bean keeps the ids and names in separate fields.
                            sb.append(address.getProvince_name()).append(" ").append(address.getCity_name()).append(" ").append(address.getDistrict_name());
                            fillBean(address);
                            mAddressInfo.setText(sb.toString());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Copies only the province, city and district ids and names, so the receiver, phones and
     * detail already in mAddressBean are kept.
     */
    private void fillBean(AddressBean address) {
        mAddressBean.setProvince_id(address.getProvince_id());
        mAddressBean.setProvince_name(address.getProvince_name());
        mAddressBean.setCity_id(address.getCity_id());
        mAddressBean.setCity_name(address.getCity_name());
        mAddressBean.setDistrict_id(address.getDistrict_id());
        mAddressBean.setDistrict_name(address.getDistrict_name());
    }

    /**
     * Pass null to open the screen for a new address; a non-null bean opens it in edit mode with
     * the form pre-filled.
     */
    public static Intent createIntent(Context context, Parcelable addressBean) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, NewAddressActivity.class);
        mIntent.putExtra(INTENT_KEY, addressBean);
        return mIntent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
