/*
 * Builds a simpler discover tab with two scan images and two option rows. Each row's label comes
 * from a pair of parallel arrays. Every click is dispatched by view id in onClick, which opens an
 * activity and logs an analytics event. A QR scan result returns through onActivityResult and is
 * handed to UrlParser.
 */
package com.selvavo.business.discover.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.baseClass.fragment.BaseTitleFragment;
import com.selvavo.business.discover.activity.LeEcologyActivity;
import com.selvavo.business.discover.activity.ScanLabelWayActivity;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.utils.EventUtils;

/**
 * 发现
 */
public class DiscoverFragment2 extends BaseTitleFragment implements
		View.OnClickListener {
	/**
	 * Parallel to itemStringName: index i pairs a row's view id with its label. Both arrays must
	 * keep the same length and order, or initItem mislabels rows or goes out of bounds.
	 */
	private int[] optNameId = { R.id.le_ecology_event, R.id.le_fans_community };
	private String[] itemStringName = { "乐视生态活动", "乐迷社区" };

	@Override
	protected void onRightClick(View v) {
	}

	@Override
	protected void onLeftClick(View v) {
	}

	@Override
	public void onClick(View view) {
		// IDs not handled here fall through to the base class in the default branch, so base
		// title-bar clicks still work.
		switch (view.getId()) {
		case R.id.scan_winelabel_img:
			Intent lableIntent = new Intent(getActivity(),
					ScanLabelWayActivity.class);
			startActivity(lableIntent);
			EventUtils.eventLog(getActivity(), "WJW281");// "扫商标名页"-事件
			break;
		case R.id.scan_qrcode_img:
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			startActivityForResult(intent, SCAN_CODE);
			EventUtils.eventLog(getActivity(), "WJW282");// "扫二维码首页"-事件
			break;
		case R.id.le_ecology_event:
			Intent in = new Intent(getActivity(), LeEcologyActivity.class);
			startActivity(in);

			EventUtils.eventLog(getActivity(), "WJW284");// "乐视生态活动"-事件
			break;
		case R.id.le_fans_community:
			Intent intent2 = new Intent(getActivity(), BaseWebActivity.class);
			// is_html false with a url extra opens a plain web address. DiscoverFragment instead
			// sends is_html true with an article id.
			intent2.putExtra("is_html", false);
			intent2.putExtra("url", "http://bbs.le.com");
			startActivity(intent2);
			EventUtils.eventLog(getActivity(), "WJW300");
			break;
		default:
			super.onClick(view);
			break;
		}
	}

	@Override
	public View setChildLayoutRes(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragmeng_discover2, null);
	}

	@Override
	public void initView(Bundle savedInstanceState, View mRootView) {
		titleHolder.showOrHideRight(false);
		titleHolder.showOrHideLeft(false);
		titleHolder.setActivityTitleText(getResources().getString(
				R.string.discover_title));
		initItem();
	}

	private void initItem() {
		View item;
		TextView tv;
		// Each row view must contain a TextView with id item_opt_name, or the cast below fails
		// with a null view.
		for (int i = 0; i < optNameId.length; i++) {
			item = findView(optNameId[i]);
			tv = (TextView) item.findViewById(R.id.item_opt_name);
			tv.setText(itemStringName[i]);
			item.setOnClickListener(this);
		}
		findView(R.id.scan_winelabel_img).setOnClickListener(this);
		findView(R.id.scan_qrcode_img).setOnClickListener(this);
	}

	/**
	 * Request code for the QR scanner; it must match the case in onActivityResult.
	 */
	public static final int SCAN_CODE = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan or a missing data Intent exits early, before getStringExtra is called.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case SCAN_CODE:
			String path = data.getStringExtra("result");
			UrlParser.parseUrl(getActivity(), path, "");
			break;
		}
	}
}
