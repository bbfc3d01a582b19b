/*
 * Builds the discover tab: three banner buttons that open label scanning, QR scanning and the
 * shake screen, above a paged list of articles. Articles are fetched ten per page by a POST
 * request and appended to one list that the adapter and the click handler share. Pulling up from
 * the bottom asks for the next page, and tapping an article opens it in a web activity by its id.
 * initView must run calculateHeight first, because the banner height it sets is used both for the
 * adapter and for the banner image sizes. A QR scan result comes back through onActivityResult and
 * is handed to UrlParser.
 */
package com.selvavo.business.discover.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.zxing.client.android.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.baseClass.fragment.BaseTitleFragment;
import com.selvavo.business.discover.activity.ScanLabelWayActivity;
import com.selvavo.business.discover.activity.ShakeActivity;
import com.selvavo.business.discover.adapter.WineNewsAdapter;
import com.selvavo.business.discover.beans.WineNewsBean;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.DiscoverListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发现
 */
public class DiscoverFragment  extends BaseTitleFragment {
	private RelativeLayout scanLableBnt;
	private RelativeLayout shakeBnt;
	private RelativeLayout leEcology;
	private RelativeLayout scanCode;
	private WineNewsAdapter mWineNewsAdapter;
	private DiscoverListView wineNews;
	/**
	 * Backing data for mWineNewsAdapter: the adapter holds this same list, so appending here is
	 * what adds rows. Item clicks look up rows in it by position.
	 */
	private ArrayList<WineNewsBean.ResultEntity> list;
	private LePreferences mPreference;
	/**
	 * Banner height in pixels, worked out from the screen width by calculateHeight; it is 0 until
	 * that runs.
	 */
	private int height;
	private PullToRefreshScrollView scrollView;
	/**
	 * Page number of the last request; only getWineNewsList changes it.
	 */
	private int  pageCount = 0;
	private String articleId;
	
	@Override
	protected void onRightClick(View v) {
	}

	@Override
	public View setChildLayoutRes(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragmeng_discover, null);
	}

	@Override
	public void initView(Bundle savedInstanceState, View mRootView) {
		// Must come first: height is read by the adapter constructor and by the banner layout
		// params below. On a 1080 px wide screen height becomes 337.
		calculateHeight();
		mPreference = LePreferences.getInstance(getActivity());
		titleHolder.showOrHideRight(false);
		titleHolder.showOrHideLeft(false);
		titleHolder.setActivityTitleText(getResources().getString(
				R.string.discover_title));
		list = new ArrayList<WineNewsBean.ResultEntity>();
		scrollView = (PullToRefreshScrollView) mRootView.findViewById(R.id.scroll_view);
		// The adapter gets the list reference itself, not a copy, so later addAll calls on list
		// change what it shows.
		mWineNewsAdapter = new WineNewsAdapter(getActivity(), list, height);
		wineNews = (DiscoverListView) mRootView
				.findViewById(R.id.wine_news_list_view);
		shakeBnt = (RelativeLayout) mRootView.findViewById(R.id.shark_and_shark);
		scanLableBnt = (RelativeLayout) mRootView
				.findViewById(R.id.sacn_lable_bnt);
		scanCode = (RelativeLayout) mRootView
				.findViewById(R.id.scan_code);
		// One params object is shared by all three banner images: full width and the fixed height,
		// which gives a 16:5 width-to-height ratio on any screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, height);
		((ImageView) mRootView.findViewById(R.id.scan_background))
				.setLayoutParams(params);
		((ImageView) mRootView.findViewById(R.id.code_background))
		.setLayoutParams(params);
		((ImageView) mRootView.findViewById(R.id.shake_background))
				.setLayoutParams(params);
		// All three buttons go to this fragment's onClick, which dispatches on the view id.
		scanCode.setOnClickListener(this);
		shakeBnt.setOnClickListener(this);
		scanLableBnt.setOnClickListener(this);
		wineNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				 // position indexes the shared list directly, so it matches the adapter's rows as
				 // long as the list only grows by appending.
				 articleId = list.get(position).getArticleId()+"";
				Intent intent = new Intent(getActivity(),BaseWebActivity.class);
				intent.putExtra("is_html", true);
				intent.putExtra(BaseWebActivity.ARTICLE_ID, articleId);
				intent.putExtra("title", "示例商城");
				startActivity(intent);
				EventUtils.eventLog(getActivity(), "WJW299");
			}
		});
		// Only a pull from the end triggers a refresh, so the gesture always means load the next
		// page, never reload page 1.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getWineNewsList();
				// The pull is marked complete right after the request is started, without waiting
				// for the response.
				refreshView.onRefreshComplete();
			}
		});
		// The first load runs here, and because pageCount starts at 0 it asks for page 1.
		getWineNewsList();
	}
	
	private void getWineNewsList() {
		// Incremented before the request so the first call asks for page 1. It is stepped back when
		// a request fails, so the next pull asks for the same page again.
		pageCount++;
		HashMap<String, String> map = new HashMap<String, String>();
		// Fixed query: type 133, the 1-based page number, and at most 10 articles per page.
		map.put("type", "133");
		map.put("page", pageCount+"");
		map.put("maxNum", "10");
		VolleyHelper.postJsonAllWithDialog(getActivity(), map, "http://webapi.shop.example/api/article/query/list.json",
				WineNewsBean.class, new OnRequestListener<WineNewsBean>() {

					@Override
					public void onSuccess(ArrayList<WineNewsBean> result,
							int status, String message) {
					}

					@Override
					public void onSuccess(WineNewsBean result, int status,
							String message) {
						// A null body is ignored without stepping pageCount back, so the next pull
						// asks for the following page.
						if(result == null)
							return;
						// An empty page leaves the list as it is. A non-empty page is appended,
						// and the adapter is set again so the list view redraws with the larger
						// data.
						if(CollectionUtil.notEmpty(result.getResult())){
							list.addAll(result.getResult());
							wineNews.setAdapter(mWineNewsAdapter);
						}
					}

					@Override
					public void onSuccess(String result, int status,
							String message) {
					}

					@Override
					public void onFailed(int status, String volleyError) {
						// Undo the increment so a retry asks for the same page again.
						pageCount--;
						showToastMessage("访问失败,请重试或检查您的网络配置");
					}

				});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.sacn_lable_bnt:
			Intent lableIntent = new Intent(getActivity(),
					ScanLabelWayActivity.class);
			startActivity(lableIntent);
			EventUtils.eventLog(getActivity(), "WJW281");
			break;
		case R.id.scan_code:
			Intent intent = new Intent(getActivity(),CaptureActivity.class);
			// The result comes back in onActivityResult under the SCAN_CODE request code.
			startActivityForResult(intent, SCAN_CODE);
			EventUtils.eventLog(getActivity(), "WJW282");
			break;
		case R.id.shark_and_shark:// 跳转到摇一摇
			Intent ShakeIntent= new Intent(getActivity(), ShakeActivity.class);
			startActivity(ShakeIntent);
			EventUtils.eventLog(getActivity(), "WJW283");
			break;
		default:
			break;
		}
	}

	/**
	 * Request code that ties the scanner's result back to this fragment.
	 */
	public static final int SCAN_CODE = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, and only for SCAN_CODE. The scanned text in the "result"
		// extra goes to UrlParser with an empty third argument.
		switch (resultCode) {
		case Activity.RESULT_OK: {
			switch (requestCode) {
			case SCAN_CODE:
				String path = data.getStringExtra("result");
				UrlParser.parseUrl(getActivity(), path, "");
				break;
			}
		}
		}
	}

	public void calculateHeight() {
		int width = DeviceUtils.getScreenWidth(getActivity());
		// 0.3125 is 5/16, so for example a 720 px wide screen gives int(225.0) = 225.
		height = (int) (width * 0.3125);
	}
}
