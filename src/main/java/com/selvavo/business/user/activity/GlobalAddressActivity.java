/*
 * First step of an area picker. It asks for the top-level areas (parent id "0"), shows them when a
 * QueryEvent arrives on EventBus, and opens GlobalAddressActivity1 with the picked province stored
 * in an AddressBean. A RESULT_OK with data from that screen is passed back to this screen's
 * caller, and this screen then closes. EventBus registration in onCreate pairs with unregistration
 * in onDestroy, so events are only delivered while the activity exists.
 */
package com.selvavo.business.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.beans.AddressBean;
import com.selvavo.business.user.beans.Area;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.common.events.QueryEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GlobalAddressActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    /**
     * Backs the adapter directly. It is filled only once, from the first successful reply.
     */
    private List<Area> mDataList = new ArrayList<>();
    private ArrayAdapter<Area> mProvinceAdapter;


    private Area area;

    //选择最终地址
    private AddressBean addr;
    private StringBuilder sb = new StringBuilder();
    private TextView mTitle;
    public static String INTENT_PROVINCE = "province";
    public static String INTENT_CITY = "city";
    public static String COUNTRY = "country";
    public static String ADDR = "address";

    /***
     * 刷新列表adapter
     */
    public void onEventMainThread(QueryEvent event) {

        // Runs on the main thread. Only this screen's own reply, the first list, fills it: the
        // later steps' replies reach every open picker too.
        if (event.isSucceed && event.arrayList != null && mDataList.isEmpty()) {
            mDataList.addAll(event.arrayList);
            mProvinceAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be in place before the reply to the request made in initView is
        // posted.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public View createView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.activity_global_address, null);
    }

    @Override
    public void initView() {
        addr = new AddressBean();
        titleHolder.setActivityTitleText("选择地址");
        titleHolder.showOrHideRight(false);

        mListView = (ListView) findView(R.id.global_address_list);
        mTitle = (TextView) findView(R.id.gloabl_address_title);
        mListView.setOnItemClickListener(this);
        fillAdapter(mDataList);
        // Parent id "0" asks for the top level. The reply does not come back here; it arrives
        // later in onEventMainThread.
        UserModel.queryAreaList("0");
    }

    private void fillAdapter(List<Area> list) {

        // The adapter wraps mDataList itself, so addAll plus notify is enough to show new items.
        // Each row shows the Area's toString.
        mProvinceAdapter = new ArrayAdapter<Area>(this, R.layout.item_global_layout, R.id.global_city_tv, list);
        mListView.setAdapter(mProvinceAdapter);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        area = mDataList.get(position);
        // An area with an empty id cannot lead to a next step, so the tap is ignored.
        if (area != null && !TextUtils.isEmpty(area.getArea_id())) {
            addr.setProvince_id(area.getArea_id());
            addr.setProvince_name(area.getArea_name());
            // Request code 199 is not checked in onActivityResult; only the result code is.
            startActivityForResult(createIntent(area), 199);
        }

    }

    private Intent createIntent(Area area) {
        Intent intent = new Intent(this, GlobalAddressActivity1.class);
        intent.putExtra("area", area);
        intent.putExtra("addr", addr);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel or a missing intent leaves this screen open so the user can pick again.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
