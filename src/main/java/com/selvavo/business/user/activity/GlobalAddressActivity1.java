/*
 * Lets the user pick a city from the sub-areas of the area passed in the "area" extra, as the
 * first step of a two-screen address picker. The list is requested through
 * UserModel.queryAreaList, and the reply arrives over EventBus as a QueryEvent. Registration runs
 * from onCreate to onDestroy. Tapping an entry records it as the city in the passed AddressBean
 * and starts GlobalAddressActivity2 for the next level. When that screen returns RESULT_OK with
 * data, this screen passes the same data to its own caller and closes, so the chosen address
 * travels back up the chain.
 */
package com.selvavo.business.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
 * 三级联动1
 * 
 */
public class GlobalAddressActivity1 extends BaseTitleActivity implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private TextView mTitle;
	/**
	 * The adapter built in fillAdapter wraps this same list, so rows appear only by adding to it
	 * and then calling notifyDataSetChanged.
	 */
	private List<Area> mDataList = new ArrayList<Area>();
	private ArrayAdapter<Area> mCityAdapter;
	/**
	 * Holds the parent area from the intent until onItemClick replaces it with the tapped entry.
	 */
	private Area area;
	private AddressBean addr;

	/**
	 * Only this screen's own reply, the first list, fills it: the next step's reply reaches every
	 * open picker too.
	 */
	public void onEventMainThread(QueryEvent event) {
		if (event.isSucceed && event.arrayList != null && mDataList.isEmpty()) {
			mDataList.addAll(event.arrayList);
			mCityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be registered before initView's query reply can arrive; onDestroy undoes it.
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

		// Either extra may be absent; without "area" no query is sent and the list stays empty.
		area = getIntent().getParcelableExtra("area");
		addr = getIntent().getParcelableExtra("addr");
		titleHolder.setActivityTitleText("选择地址");
		titleHolder.showOrHideRight(false);
		mListView = (ListView) findView(R.id.global_address_list);
		mTitle = (TextView) findView(R.id.gloabl_address_title);
		mListView.setOnItemClickListener(this);
		fillAdapter(mDataList);
		if (area != null) {
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(area.getArea_name());
			UserModel.queryAreaList(area.getArea_id());
		}
	}

	private void fillAdapter(List<Area> list) {
		mCityAdapter = new ArrayAdapter<Area>(this,
				R.layout.item_global_layout, R.id.global_city_tv, list);
		mListView.setAdapter(mCityAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped entry becomes the parent area that the next screen queries.
		area = mDataList.get(position);
		// With no AddressBean, only the area is passed on and no city is recorded.
		if (addr != null) {
			addr.setCity_id(area.getArea_id());
			addr.setCity_name(area.getArea_name());
		}
		Intent mIntent = new Intent(this, GlobalAddressActivity2.class);
		mIntent.putExtra("area", area);
		mIntent.putExtra("addr", addr);
		startActivityForResult(mIntent, 199);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; a cancel, or RESULT_OK without data, leaves this screen
		// open for another pick.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data != null) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
