/*
 * Builds the home screen. It inflates the layout, wires the search, scan, scroll-to-top and
 * support buttons, then refreshDate sends one board request per space id plus a recommendation
 * request, and each section fills in as its response arrives. Pull-to-refresh reruns refreshDate.
 * A Timer advances the carousel; it starts when carousel data arrives or the fragment starts, and
 * stops on stop and before each refresh. A notice popup shows at most once per calendar day, and
 * EventBus registration lets ShowGoTopEvent toggle the scroll-to-top button.
 */
package com.selvavo.business.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.discover.activity.ScanLabelWayActivity;
import com.selvavo.business.index.activity.SearchActivity;
import com.selvavo.business.index.adapter.AdPager;
import com.selvavo.business.index.adapter.ButtonsAdapter;
import com.selvavo.business.index.adapter.IndexGridAdapter;
import com.selvavo.business.index.adapter.RecormendAdapter;
import com.selvavo.business.index.beans.AdBean;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.HotRecommendBean;
import com.selvavo.common.LeApplication;
import com.selvavo.common.events.ShowGoTopEvent;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.IndexRecormendView;
import com.selvavo.widget.IndexScrollView;
import com.selvavo.widget.LoopViewPager;
import com.selvavo.widget.MidAdvertiseView;
import com.selvavo.widget.NoticePop;
import com.selvavo.widget.ScrollGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends BaseFragment {

	/**
	 * Space ids sent as space_id to the board query; in initDate the id also picks which section
	 * the returned list fills.
	 */
	private static final int CYCLE_PIC = 280;
	private static final int BUTTONS = 281;
	private static final int RECOM = 282;
	private static final int MID_1 = 283;
	private static final int MID_2 = 284;
	private static final int MID_3 = 314;
	private static final int MID_4 = 315;
	private static final int DIALOG = 318;
	private static final int SCAN_CODE = 1;
	View view;

	ViewGroup recormend;
	ViewGroup midAdlly;
	ViewGroup midAdllyDown;
	ScrollGridView bottomGv;
	ScrollGridView buttonsGv;
	LoopViewPager ad;
	private IndexGridAdapter gridAdapter;
	private TextView searchTv;
	private RelativeLayout searchLayout;
	private ImageView scanBnt;
	private ImageView indexIcon;

	private ImageView scrollTop;

	IndexScrollView scrollViewNoIterupt;

	/*
	 * 公告弹窗
	 */
	private NoticePop pop;

	@Override
	public void initView(Bundle savedInstanceState, View mRootView) {
	}

	@Override
	public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.index_fragment, null);

		recormend = (ViewGroup) view.findViewById(R.id.recorm_lly);
		midAdlly = (ViewGroup) view.findViewById(R.id.mid_ad_lly);
		midAdllyDown = (ViewGroup) view.findViewById(R.id.mid_ad_lly_down);
		bottomGv = (ScrollGridView) view.findViewById(R.id.bottom_gv);
		buttonsGv = (ScrollGridView) view.findViewById(R.id.tab_index);
		ad = (LoopViewPager) view.findViewById(R.id.ad_pager);
		LeApplication.postInMainLoop(new Runnable() {

			@Override
			public void run() {
				setAdHeight();
			}
		}, 20);
		searchTv = (TextView) view.findViewById(R.id.index_search_tv);
		searchLayout = (RelativeLayout) view
				.findViewById(R.id.index_search_layout);
		scanBnt = (ImageView) view.findViewById(R.id.scan);
		scrollTop = (ImageView) view.findViewById(R.id.scroll_top);
		indexIcon = (ImageView) view.findViewById(R.id.icon_le);
		scrollViewNoIterupt = (IndexScrollView) view
				.findViewById(R.id.scroll_root);

		// Only pull-down refresh is enabled; the pull-up callback is left empty.
		scrollViewNoIterupt
				.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		scrollViewNoIterupt.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}
		});



		searchLayout.setOnClickListener(this);
		scanBnt.setOnClickListener(this);

		// The search hint comes from the "SearchDefault" online config parameter, parsed as JSON
		// and read at "key". If parsing fails, the exception is caught and the layout's own hint
		// stays.
		try {
			JSONObject ob = new JSONObject(OnlineConfigAgent.getInstance()
					.getConfigParams(getActivity(), "SearchDefault"));

			searchTv.setText(" " + ob.getString("key"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		scrollTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollViewNoIterupt.myScrollTo(0,0);
			}
		});

		indexIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the support chat page inside BaseWebActivity, passing the title and url as
				// extras.
				String url = "http://vipwebchat.tq.cn/sendmain.jsp?admiuin=YOUR_ADMIUIN%3Cype=0&action=acd&tag=&ltype=&rand=&iscallback=0&agentid=&type_code=123&RQF=1&RQC=1&page_templete_id=53203&is_message_sms=0&is_send_mail=1&style=2&page=&localurl=&spage=&nocache=0.5655992659034548";
				Intent in = new Intent(getActivity(), BaseWebActivity.class);
				in.putExtra("title","客服");
				in.putExtra("url",url);
				startActivity(in);
			}
		});

		// First load happens here at view creation; later loads come only from pull-to-refresh.
		refreshDate();
		return view;
	}

	/**
	 * Gives the carousel the application-supplied height at full width, replacing its layout
	 * params.
	 */
	private void setAdHeight() {
		RelativeLayout.LayoutParams lly = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LeApplication.getInstance().getHeight());
		ad.setLayoutParams(lly);
	}

	/**
	 * The timer stops before the carousel reloads, and it restarts only when new carousel data
	 * arrives. The recommendation and middle ad containers are emptied because their responses
	 * append new views, so each refresh would otherwise stack duplicates. The carousel and buttons
	 * replace their adapters and need no clearing.
	 */
	private void refreshDate() {
		initDate(DIALOG);
		stopTimer();
		initDate(CYCLE_PIC);
		initDate(BUTTONS);
		if (recormend.getChildCount() > 0) {
			recormend.removeAllViews();
		}
		initDate(RECOM);
		if (midAdlly.getChildCount() > 0) {
			midAdlly.removeAllViews();
		}
		initDate(MID_1);
		initDate(MID_2);
		initDate(MID_3);
		initDate(MID_4);
		initGridv();

	}

	/**
	 * Only this request ends the pull-to-refresh indicator, on success or failure, whatever state
	 * the board requests are in. An empty result or detached fragment keeps the previous adapter.
	 */
	private void initGridv() {
		HashMap<String, String> pa = new HashMap<String, String>();
		VolleyHelper.postJson(pa, "http://api.shop.example/api/simple/recommendService/recommendJP", HotRecommendBean.ResultEntity.class, new OnRequestListener<HotRecommendBean.ResultEntity>() {
			@Override
			public void onSuccess(ArrayList<HotRecommendBean.ResultEntity> resultEntities, int responseCode, String responseMessage) {
				if (CollectionUtil.notEmpty(resultEntities) && getActivity() != null) {
					gridAdapter = new IndexGridAdapter(getActivity(), resultEntities);
					bottomGv.setAdapter(gridAdapter);
				}
				if (scrollViewNoIterupt.isRefreshing())
					scrollViewNoIterupt.onRefreshComplete();
			}

			@Override
			public void onSuccess(HotRecommendBean.ResultEntity result, int responseCode, String responseMessage) {

			}

			@Override
			public void onSuccess(String result, int responseCode, String responseMessage) {

			}

			@Override
			public void onFailed(int errorCode, String errorMessage) {
				if (scrollViewNoIterupt.isRefreshing())
					scrollViewNoIterupt.onRefreshComplete();

			}
		});


		// Reads the clicked item from the current gridAdapter, opens its product detail and logs
		// event WJW025 with its pid.
		bottomGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				startActivity(ProductDetailActivity.createIntent(getActivity(), gridAdapter.getItem(i).getPid()));
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pid", gridAdapter.getItem(i).getPid());
				EventUtils.eventLog(getActivity(), "WJW025",
						map);

			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Only the search layout and scan button are handled here; other ids reach just the base
		// class.
		switch (view.getId()) {
		case R.id.index_search_layout:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			getActivity()
					.overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
			EventUtils.eventLog(getActivity(), "WJW011");
			break;
		case R.id.scan:
			Intent CaptureIntent = new Intent(getActivity(),
					ScanLabelWayActivity.class);
			startActivity(CaptureIntent);
			EventUtils.eventLog(getActivity(), "WJW012");
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Each call is an independent request, and responses can arrive in any order. The four middle
	 * ad sections are therefore appended in arrival order, not id order. Failures and the
	 * single-object and string callbacks do nothing.
	 */
	private void initDate(final int id) {
		HashMap<String, String> pa = new HashMap<String, String>();
		pa.put("space_id", String.valueOf(id));
		VolleyHelper.postJson(pa,
				"http://webapi.shop.example/api/board/query/space.json",
				AdBean.class, new OnRequestListener<AdBean>() {
					@Override
					public void onSuccess(final ArrayList<AdBean> resultEntities, int responseCode, String responseMessage) {
						// Empty lists and responses arriving after the fragment has detached are
						// dropped.
						if (CollectionUtil.notEmpty(resultEntities) && getActivity() != null) {
							switch (id) {
								case CYCLE_PIC:
									// Startup waits for the new adapter because startTimer returns
									// early while the carousel has no items.
									ad.setAdapter(new AdPager(resultEntities, getActivity()));
									startTimer();
									break;
								case BUTTONS:
									buttonsGv.setAdapter(new ButtonsAdapter(getActivity(), resultEntities));
									break;
								case RECOM:
									// Appends a fresh view each time, relying on refreshDate
									// having cleared the container.
									IndexRecormendView recormendView = new IndexRecormendView(getContext());
									RecormendAdapter adapter = new RecormendAdapter(getContext(), resultEntities);
									recormendView.setAdapter(adapter);
									recormend.addView(recormendView);
									break;
								case MID_1:
								case MID_2:
								case MID_3:
								case MID_4:
									MidAdvertiseView adview = new MidAdvertiseView(getActivity());
									adview.setDate(resultEntities);
									if (null != midAdlly)
										midAdlly.addView(adview);
									break;
								case DIALOG:
									// 公告每天只弹出一次
									Calendar calendar = Calendar.getInstance();
									int year = calendar.get(Calendar.YEAR);
									int month = calendar.get(Calendar.MONTH);
									int day = calendar.get(Calendar.DAY_OF_MONTH);
									// Calendar.MONTH is zero-based, so the third month, day 5,
									// gives year × 10000 + 205. Month and day together stay below
									// 10000, so a later day always gives a larger number.
									// Comparing with the stored value then tells whether the popup
									// has already shown today.
									long time = year * 10000L + month * 100 + day;
									long saveTime = LePreferences.getInstance(getActivity()).getLongValue("show_time");
									// The date is saved before showing, so the popup counts as
									// shown even if the user never taps it. Only the first entry
									// of the list is used.
									if (time > saveTime) {
										pop = new NoticePop(getActivity());
										LePreferences.getInstance(getActivity()).addCookie("show_time", time);
										final AdBean ad = resultEntities.get(0);
										pop.showImage(ad.getAd_source_imgpath());
										pop.showAtLocation(view, Gravity.CENTER, 0, 0);
										pop.setClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												HashMap<String, String> map = new HashMap<String, String>();
												map.put("url", ad.getAd_source_url());
												EventUtils.eventLog(getActivity(),
														"WJW026", map);
												// A non-empty description is shown as a toast and
												// the link is not opened. Otherwise a non-empty link
												// goes to UrlParser. The popup is dismissed in every
												// case.
												if (!TextUtils.isEmpty(ad.getAd_source_description())) {
													showToastMessage(ad
															.getAd_source_description());
												} else if (TextUtils.isEmpty(ad
														.getAd_source_description())
														&& !TextUtils.isEmpty(ad
														.getAd_source_url())) {
													UrlParser.parseUrl(getActivity(),
															ad.getAd_source_url(),
															ad.getAd_source_title());
												}
												pop.dismiss();

											}
										});
									}
									break;
							}
						}
					}

					@Override
					public void onSuccess(AdBean result, int responseCode, String responseMessage) {

					}

					@Override
					public void onSuccess(String result, int responseCode, String responseMessage) {

					}

					@Override
					public void onFailed(int errorCode, String errorMessage) {

					}
				});
	}

	TimerTask task;
	Timer timer;

	/**
	 * Does nothing while the carousel has no items. Any running timer is stopped first so two
	 * timers never advance the pages together.
	 */
	private void startTimer() {
		if (null == ad.getAdapter() || ad.getAdapter().getCount() <= 0)
			return;
		stopTimer();
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				if (ad.getAdapter() == null)
					return;
				// This runs on the timer thread; the page change itself is posted to the main
				// loop. Past the last page it wraps to 0 without animation. For example, with 4
				// pages and current page 3, i becomes 4, which exceeds 3, so it resets to 0 with
				// animate false.
				int i = ad.getCurrentItem() + 1;
				boolean showAnim = true;
				if (i > ad.getAdapter().getCount() - 1) {
					i = 0;
					showAnim = false;
				}
				final int item = i;
				final boolean animate = showAnim;
				LeApplication.postInMainLoop(new Runnable() {

					@Override
					public void run() {
						ad.setCurrentItemI(item, animate);
					}
				}, 0);
			}
		};
		// First advance comes after 2000 ms, then every 3000 ms.
		timer.schedule(task, 2000, 3000);
	}

	/**
	 * EventBus calls this main-thread handler for each posted ShowGoTopEvent while the fragment is
	 * registered between onCreate and onDestroy.
	 */
	public void onEventMainThread(ShowGoTopEvent event) {
		if (event.show) {
			scrollTop.setVisibility(View.VISIBLE);
		} else {
			scrollTop.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// On the first start the carousel has no adapter yet, so this returns; later starts resume
		// the rotation.
		startTimer();
	}

	/**
	 * A cancelled Timer cannot be rescheduled, which is why startTimer always builds a new one.
	 * The fields stay set, so calling this again just repeats the cancel.
	 */
	private void stopTimer() {
		if (timer != null && task != null) {
			task.cancel();
			timer.purge();
			timer.cancel();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Halts rotation while the fragment is not visible.
		stopTimer();
	}
}
