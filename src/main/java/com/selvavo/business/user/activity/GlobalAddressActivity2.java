/*
 * Shows the sub-areas of the city passed in "area" and ends the picker when the user taps one. The
 * tapped entry is written into the passed AddressBean as the district. The bean goes back with
 * RESULT_OK under GlobalAddressActivity.ADDR, and GlobalAddressActivity1 relays it to its own
 * caller. The list comes over EventBus from UserModel.queryAreaList. Registration lasts from
 * onCreate to onDestroy.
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

/**
 * 三级联动2
 * 
 */
public class GlobalAddressActivity2 extends BaseTitleActivity implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private TextView mTitle;
	/**
	 * Backs the adapter directly; filling it and notifying is how the query reply shows up.
	 */
	private List<Area> mDataList = new ArrayList<Area>();
	private ArrayAdapter<Area> mCountyAdapter;
	private AddressBean addr;

	/**
	 * Only this screen's own reply, the first list, fills it, as in the first step.
	 */
	public void onEventMainThread(QueryEvent event) {
		if (event.isSucceed && event.arrayList != null && mDataList.isEmpty()) {
			mDataList.addAll(event.arrayList);
			mCountyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onRightClick(View view) {

	}

	@Override
	public View createView(LayoutInflater layoutInflater) {

		return layoutInflater.inflate(R.layout.activity_global_address, null);
	}

	@Override
	public void initView() {

		addr = getIntent().getParcelableExtra("addr");
		titleHolder.setActivityTitleText("选择地址");
		titleHolder.showOrHideRight(false);
		mListView = (ListView) findView(R.id.global_address_list);
		mTitle = (TextView) findView(R.id.gloabl_address_title);
		mListView.setOnItemClickListener(this);
		fillAdapter(mDataList);
		// Without an "area" extra nothing is queried and the list stays empty, so no pick is
		// possible.
		Area mArea = getIntent().getParcelableExtra("area");
		if (mArea != null) {
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(mArea.getArea_name());
			UserModel.queryAreaList(mArea.getArea_id());
		}
	}

	private void fillAdapter(List<Area> list) {
		mCountyAdapter = new ArrayAdapter<Area>(this,
				R.layout.item_global_layout, R.id.global_city_tv, list);
		mListView.setAdapter(mCountyAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Area mArea = mDataList.get(position);
		// An entry with an empty id is ignored: the tap does nothing and the screen stays open.
		if (mArea != null && !TextUtils.isEmpty(mArea.getArea_id())) {
			if (addr != null) {
				addr.setDistrict_id(mArea.getArea_id());
				addr.setDistrict_name(mArea.getArea_name());
			}
			// Reusing the launching intent means the result also carries the incoming "area" and
			// "addr" extras alongside the ADDR entry.
			Intent callbackIntent = getIntent();
			/**
			 * 回传 addr，包括省、市、区
			 */
			callbackIntent.putExtra(GlobalAddressActivity.ADDR, addr);
			// Finishing with RESULT_OK and data is what makes the first step forward this result
			// and close too.
			setResult(Activity.RESULT_OK, callbackIntent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
