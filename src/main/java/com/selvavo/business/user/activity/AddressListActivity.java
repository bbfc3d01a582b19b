/*
 * Lists the user's saved addresses and returns the tapped one to the caller as the address_list
 * extra with RESULT_OK. initView reads the user id cookie, starts loadAddress and builds an
 * AddressAdapter whose callbacks open NewAddressActivity for editing, show a confirmation that
 * leads to delAddress, or call setDefaultAddress. Each successful change, and each RESULT_OK
 * return under request code 1999, calls loadAddress again, which refills mList and toggles the
 * empty-state view. Outcomes of set-default and delete actions are logged through EventUtils
 * together with the uid.
 */
package com.selvavo.business.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.business.user.adapter.AddressAdapter;
import com.selvavo.business.user.beans.AddressBean;
import com.selvavo.business.user.beans.DeleteResponse;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地址列表界面
 */
public class AddressListActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    /**
     * The extra key under which onItemClick returns the chosen AddressBean.
     */
    public static final String INTENT_LIST = "address_list";
    public static final String DATA_MANAGE = "HarvestAddressActivity:fromManage";

    @Bind(R.id.harvest_address_list)
    ListView mListview;
    @Bind(R.id.harvest_create_address)
    Button mCreateAddress;
    private AddressAdapter mAdapter;
    /**
     * This one list instance is shared by the adapter, the callbacks and the limit check in
     * onClick. loadAddress refills it in place, so the adapter's reference stays valid.
     */
    private ArrayList<AddressBean> mList = new ArrayList<AddressBean>();
    private boolean mIsManager = false;
    private RelativeLayout noDataBg;
    private DialogUtils dialog;
    /**
     * The user id cookie read in initView and attached as uid to every analytics event logged
     * here.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_address_list_layout, null);
        return view;
    }

    @Override
    public void initView() {
        uid = LePreferences.getInstance(AddressListActivity.this).getCookie("COOKIE_USER_ID");
        titleHolder.setActivityTitleText("地址管理");
        titleHolder.showOrHideRight(false);

        noDataBg = (RelativeLayout) findViewById(R.id.no_address_data_root);

        mListview.setOnItemClickListener(this);
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getBundleExtra(CheckOutActivity.BUNDLE_KEY);
        loadAddress();
        // The create button is routed to this activity's onClick, which handles its id and passes
        // any other view to the base class.
        mCreateAddress.setOnClickListener(this);
        mAdapter = new AddressAdapter(AddressListActivity.this, mList) {
            @Override
            public void clickModify(AddressBean object) {
                LogCat.e("addressAdapter click modify ... ");
                Intent mIntent = NewAddressActivity.createIntent(AddressListActivity.this.getApplicationContext(), object);
                // Editing and creating share request code 1999, so onActivityResult reloads the
                // list after either one.
                AddressListActivity.this.startActivityForResult(mIntent, 1999);
            }

            @Override
            public void clickDelete(AddressBean object) {
                LogCat.e("addressAdapter click delete ... ");
                // Deletion waits for confirmation; the id is stored on the dialog and read back
                // when confirm is pressed.
                createDialog(object.getAddress_id());
            }

            @Override
            public void setDefaultAddr(int position) {
                LogCat.e("addressAdapter click set default ... ");
                // The adapter reports only a position, so mList must still match the rows on
                // screen when this runs.
                setDefaultAddress(mList.get(position));
            }
        };
        mListview.setAdapter(mAdapter);

    }

    /**
     * Asks the server to make this address the default; the reply is parsed into the
     * DeleteResponse type.
     */
    private void setDefaultAddress(AddressBean address) {

        UserModel.setDefaultAddress(this, address.getAddress_id(), new OnRequestListener<DeleteResponse>() {
            @Override
            public void onSuccess(ArrayList<DeleteResponse> list, int errno, String tag) {

            }

            @Override
            public void onSuccess(DeleteResponse bean, int errno, String tag) {
                // Success here means errno equals 1: only then is the list reloaded so the new
                // default shows. Any other errno logs the failure event, with tag as the message.
                if (errno != 1) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uid", uid);
                    map.put("msg", tag);
                    EventUtils.eventLog(AddressListActivity.this, "WJW246", map);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uid", uid);
                    EventUtils.eventLog(AddressListActivity.this, "WJW243", map);
                    loadAddress();
                }
            }

            @Override
            public void onSuccess(String msg, int errno, String tag) {

            }

            // A network or server failure shows msg as a toast and logs the same failure event
            // code as a non-1 errno.
            @Override
            public void onFailed(int errno, String msg) {
                showToastMsg(msg);
                HashMap<String, String> map = new HashMap<>();
                map.put("uid", uid);
                map.put("msg", msg);
                EventUtils.eventLog(AddressListActivity.this, "WJW246", map);
            }
        });
    }

    /**
     * A new DialogUtils is built on each call and kept in the dialog field, so the confirm
     * listener can read the address id back from it and dismiss it.
     */
    private void createDialog(String addressId) {
        dialog = new DialogUtils(this, null);
        dialog.setAddressId(addressId);
        dialog.setMessageText("确定要删除吗?");
        dialog.setLeftBtnBG(R.drawable.shape_red_rectangle);
        dialog.setLeftBtnTextColor(R.color.c_ca0915);
        dialog.setLeftBtnMargin(getResources().getDimensionPixelOffset(R.dimen.padding_5));
        dialog.setRightBtnBG(R.color.color_red);
        dialog.setRightBtnMargin(getResources().getDimensionPixelOffset(R.dimen.padding_5));
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAddress(dialog.getAddressId());
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void delAddress(String addressId) {
        UserModel.delAddress(this, addressId, new OnRequestListener<DeleteResponse>() {
            @Override
            public void onSuccess(ArrayList<DeleteResponse> list, int errno, String tag) {

            }

            @Override
            public void onSuccess(DeleteResponse bean, int errno, String tag) {
                // Unlike setDefaultAddress, success is judged by a non-null bean, not by errno. A
                // null bean logs the failure event with tag as the message and leaves the list
                // unchanged.
                if (bean == null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uid", uid);
                    map.put("msg", tag);
                    EventUtils.eventLog(AddressListActivity.this, "WJW246", map);
                } else {
                    loadAddress();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uid", uid);
                    EventUtils.eventLog(AddressListActivity.this, "WJW245", map);
                }
            }

            @Override
            public void onSuccess(String msg, int errno, String tag) {

            }

            @Override
            public void onFailed(int errno, String msg) {
                showToastMsg(msg);
                HashMap<String, String> map = new HashMap<>();
                map.put("uid", uid);
                map.put("msg", msg);
                EventUtils.eventLog(AddressListActivity.this, "WJW246", map);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.harvest_create_address:
                // Addresses are capped at 5: with five or more in mList, the button only shows a
                // toast and NewAddressActivity is not opened. The count comes from the last
                // successful load.
                if (mList != null && mList.size() >= 5) {
                    showToastMsg("你最多可以保存5个地址");
                    break;
                }
                Intent mIntent = NewAddressActivity.createIntent(getApplicationContext(), null);
                startActivityForResult(mIntent, 1999);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Selecting a row returns that AddressBean to the caller and closes this screen.
        AddressBean mAddress = mList.get(position);
        Intent mData = new Intent();
        mData.putExtra(INTENT_LIST, mAddress);
        setResult(Activity.RESULT_OK, mData);
        finish();
    }

    private Intent createIntent() {
        Intent mIntent = new Intent();
        mIntent.setClass(this, NewAddressActivity.class);
        return mIntent;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK combined with request code 1999 triggers a reload; a cancelled edit
        // leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1999:
                    loadAddress();
                    break;
            }
        }
    }

    private void loadAddress() {
        UserModel.getUserAddresses(this, "0", new OnRequestListener<AddressBean>() {
            @Override
            public void onSuccess(ArrayList<AddressBean> list, int errno, String tag) {
                // A null list keeps the old data, while an empty list clears mList and shows the
                // no-data view before the adapter is notified.
                if (list != null) {
                    mList.clear();
                    mList.addAll(list);
                    if (mList.isEmpty()) {
                        noDataBg.setVisibility(View.VISIBLE);
                    } else {
                        noDataBg.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(AddressBean bean, int errno, String tag) {

            }

            @Override
            public void onSuccess(String msg, int errno, String tag) {

            }

            @Override
            public void onFailed(int errno, String msg) {
                // A failure only shows a toast, and the list already on screen stays.
                showToastMsg(msg);
            }
        });
    }


    @Override
    protected void onDestroy() {


        super.onDestroy();
    }
}
