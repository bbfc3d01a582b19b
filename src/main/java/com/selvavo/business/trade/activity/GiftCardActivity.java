/*
 * Shows the user's gift and shopping cards in one of two modes, chosen by whether the launching
 * intent carries a checkout bundle. In checkout mode the cards passed in appear in a plain
 * multi-choice list. Taps select cards until their balances cover the order total, and the whole
 * list is handed back as the activity result. Otherwise cards are fetched page by page into a
 * pull-to-refresh list, and a dialog lets the user bind a new card by number and password; a
 * successful bind appends the returned cards. The list field is the one data source shared by the
 * adapter, paging, selection and the result.
 */
package com.selvavo.business.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.adapter.GiftCardAdapter;
import com.selvavo.business.user.beans.GiftResponseBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NeedLogin
public class GiftCardActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

	public static final String INTENT_GIFT = "gift_list";
	public static final String INTENT_PRO_ID = "pro_id";
	public static final String INTENT_GIFT_ID = "gift_id";
	public static final String INTENT_TOTAL_VALUE = "total_value";
	public static final String INTENT_TAG = "tag";

	/**
	 * Static so createIntent can set it before the activity exists; initView reads it once and
	 * resets it, so only the launch that follows createIntent opens the bind dialog with the card
	 * number prefilled.
	 */
	private static Boolean scanGift = false; //通过createIntent打开时自动弹出绑定对话框
	private View btnGroup, underLine;
	private Button mUsedBtn;
	private ListView mListview;
	private EditText mCardNo, mCardPwd;
	private DialogUtils dialog;
	private Gson gson;
	private String uid;
	private GiftCardAdapter mAdapter;
	/**
	 * Backing list for the adapter in both modes; each fetched page or bind result is appended to
	 * it, and selection state lives on its elements.
	 */
	private ArrayList<GiftResponseBean> list = new ArrayList<GiftResponseBean>();

	/**
	 * True only when the checkout bundle sets the tag flag; it shows the use button and makes the
	 * right title button return the list with every card deselected.
	 */
	public boolean isCheckout = false;
	/**
	 * 下拉刷新 listview
	 */
	private AutoPullToRefreshListView mPullListview;
	/**
	 * Last page requested; loadingGift increments it before each request and onFailed decrements
	 * it, so a failed page is asked for again next time.
	 */
	private int pageIndex = 0;
	private boolean isVip = false;	//是否是贵宾会员
	/**
	 * Running sum of the balances of selected cards, kept by onItemClick with BigDecimal
	 * arithmetic when adding and subtracting.
	 */
	private double price = 0.0;	//选中后总价
	/**
	 * Order amount from the checkout bundle; once price reaches it, no further card can be
	 * selected.
	 */
	private double totalValue = 0.0;	//总额
	private ImageView mCloseBtn;

	@Override
	public void initView() {
		gson = new Gson();
		uid = LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");
		titleHolder.setActivityTitleText("礼品卡/购物卡");
		mListview = (ListView) findView(R.id.list_view);
		mPullListview = (AutoPullToRefreshListView) findView(R.id.pull_refresh_list_view);
		mUsedBtn = (Button) findView(R.id.gift_use);
		btnGroup = findView(R.id.btn_llo);
		underLine = findView(R.id.underline_llo);
		btnGroup.setVisibility(View.GONE);
		underLine.setVisibility(View.GONE);
		mUsedBtn.setOnClickListener(this);
		mAdapter = new GiftCardAdapter(this, list);
		// The bundle's presence decides the mode: with it, the plain list shows the passed cards
		// and no request is made; without it, the pull-to-refresh list loads cards from the
		// server.
		Bundle bundle = getIntent().getBundleExtra(CheckOutActivity.BUNDLE_KEY);
		if (bundle != null) {
			totalValue = bundle.getDouble(INTENT_TOTAL_VALUE, 0.0);
			mListview.setOnItemClickListener(this);
			mListview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			mListview.setAdapter(mAdapter);
			mListview.setVisibility(View.VISIBLE);
			mPullListview.setVisibility(View.GONE);
			isCheckout = bundle.getBoolean(INTENT_TAG, false);
			mAdapter.setIsCheckout(isCheckout);
			ArrayList<GiftResponseBean> gifts = bundle.getParcelableArrayList(INTENT_GIFT);
			if (gifts != null) {
				// The right button becomes a way to leave using no card, replacing the add button
				// only when cards were passed in.
				titleHolder.setActivityRightButton(this, "不使用", null);
				list.addAll(gifts);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			titleHolder.setActivityRightButton(R.mipmap.ic_add);
			
			mPullListview.setAdapter(mAdapter);
			// Only pulling from the end is enabled, so more pages load from the bottom or by auto
			// refresh.
			mPullListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			setListViewListener();
			loadingGift();
		}
		if (isCheckout) {

			mUsedBtn.setVisibility(View.VISIBLE);
		} else {
			mUsedBtn.setVisibility(View.GONE);
		}
		// createDialog reads scanGift to prefill the card number, so the flag is cleared only
		// after the dialog is built.
		if (scanGift) {
			createDialog();
			scanGift = false;
		}
	}

	private void setListViewListener() {
		mPullListview.setAutoRefresh(true);
		mPullListview.setAutoRefreshListner(new AutoRefreshListner() {

			@Override
			public void onRefresh(AbsListView view) {
				loadingGift();

			}
		});
		mPullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Posting to a new Handler runs the load after this callback returns;
				// onRefreshComplete is called right after loadingGift in the same runnable.
				Handler handle = new Handler();
				handle.post(new Runnable() {

					@Override
					public void run() {

						pageIndex = 0;
						loadingGift();
						mPullListview.onRefreshComplete();
					}
				});

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				Handler handle = new Handler();
				handle.post(new Runnable() {

					@Override
					public void run() {
						loadingGift();
						mPullListview.onRefreshComplete();
					}
				});

			}
		});
	}

	/**
	 * Requests the next page and, on success, appends its cards through changedAdapter. Paging
	 * stops, with pulling disabled and auto refresh off, once the list holds at least allCount
	 * cards. If allCount is missing, the caught JSONException leaves it at 0, the empty layout is
	 * not shown, and paging still stops after this page. A null response shows the empty layout
	 * and disables pulling.
	 */
	private void loadingGift() {

		pageIndex++;
		UserModel.queryGifts(this, pageIndex, 0, new OnRequestListener3() {

			@Override
			public void onSuccess(JSONObject jsonObject, int tag, String msg) {
				if (jsonObject == null) {
					mPullListview.setMode(PullToRefreshBase.Mode.DISABLED);
					showNoDataLayout("您还没有礼品卡");
				} else {
					int allCount = 0;
					try {

						allCount = jsonObject.getInt("allCount");
						if (allCount == 0) {

							showNoDataLayout("您还没有礼品卡");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					changedAdapter(jsonObject);
					if (list.size() >= allCount) {

						mPullListview.setMode(PullToRefreshBase.Mode.DISABLED);
						mPullListview.setAutoRefresh(false);
					}

				}

			}

			@Override
			public void onFailed(int tag, String msg) {
				// Undoes the pre-increment so the same page is requested again on the next load.
				pageIndex--;
				showToastMsg(msg);
				if (list.isEmpty()) {
					showNoDataLayout("您还没有礼品卡");
				}
			}
		});
	}

	@Override
	public void onRightClick(View v) {
		LogCat.e("绑定礼品卡");
		if (isCheckout) {

			for (GiftResponseBean gift : list) {
				if (gift.isSelected()) {
					gift.setIsSelected(false);
				}
			}
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra(INTENT_GIFT, list);
			setResult(RESULT_OK, intent);
			finish();
		} else {

			createDialog();
		}

	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.activity_gift_card, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		boolean check = false;
		if (list.get(position).isSelected()) {

			check = false;
		} else {

			check = true;
		}
		BigDecimal priceB = new BigDecimal(price);
		BigDecimal bigDecimal = new BigDecimal(list.get(position).getBALANCE());
		if (check) {
			if (!list.get(position).isSelected() && totalValue <= 0) {
				showToastMsg("已经足够支付订单了");
				return;
			}
			LogCat.e("on Item click position = " + position);

			if (!list.get(position).isSelected() && price >= totalValue) {

				showToastMsg("已经足够支付订单了");
				return;
			}

			priceB = priceB.add(bigDecimal);
		} else {

			priceB = priceB.subtract(bigDecimal);
		}
		price = priceB.doubleValue();
		list.get(position).setIsSelected(check);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 使用礼品卡

		case R.id.gift_use:
			// Only the selected cards' numbers go into the comma-joined id for the event log; the
			// result carries the whole list, with selection flags marking the chosen cards.
			ArrayList<GiftResponseBean> selectItem = new ArrayList<GiftResponseBean>();
			//统计ID
			StringBuilder sb = new StringBuilder();
			for (GiftResponseBean gift : list) {
				if (gift.isSelected()) {
					selectItem.add(gift);
					sb.append(gift.getCARD_NO()).append(",");
				}
			}
			// Drops the comma left after the last card number; skipped when nothing was selected.
			if (sb.length() > 0)
				sb.deleteCharAt(sb.length() - 1);
			HashMap<String,String> map = new HashMap<String, String>();
			map.put("id", sb.toString());
			EventUtils.eventLog(this, "WJW230", map);
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra(INTENT_GIFT, list);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.close_btn:
			// The close icon belongs to the bind dialog, so it only dismisses that; if no dialog
			// is showing, the base class handles the click.
			if (dialog != null && dialog.isShowing()) {

				dialog.dismiss();
			} else {
				super.onClick(v);
			}
			break;
		case R.id.dialog_bind:
			// Card number and password are trimmed, and each must be non-empty before any request
			// is sent.
			String gift = mCardNo.getText().toString().trim();
			String pwd = mCardPwd.getText().toString().trim();
			if (TextUtils.isEmpty(gift)) {

				showToastMsg("请输入卡号");
				return;
			}
			if (TextUtils.isEmpty(pwd)) {

				showToastMsg("请输入绑定密码");
				return;
			}
			HashMap<String,String> eventMap = new HashMap<String, String>();
			eventMap.put("uid", uid);
			EventUtils.eventLog(this, "WJW227", eventMap);
			// Binds the card with type "ACC-GC", and the dialog is dismissed on every outcome. A
			// null body on success is logged as a failed bind with no toast; otherwise the
			// returned card list is appended to the one shown.
			UserModel.bindCouAndGift(this, "ACC-GC", gift, pwd, new OnRequestListener3() {

				@Override
				public void onSuccess(JSONObject jsonObject, int tag, String msg) {
					dialog.dismiss();
					if (jsonObject == null) {
						HashMap<String,String> map = new HashMap<String, String>();
						map.put("uid", uid);
						map.put("msg", msg);
						EventUtils.eventLog(GiftCardActivity.this, "WJW229", map);
					}else {
						changedAdapter(jsonObject);
						HashMap<String,String> map = new HashMap<String, String>();
						map.put("uid", uid);
						EventUtils.eventLog(GiftCardActivity.this, "WJW228", map);
						showToastMsg("礼品卡绑定成功");
					}

				}

				@Override
				public void onFailed(int tag, String msg) {
					showToastMsg(msg);
					dialog.dismiss();
					HashMap<String,String> map = new HashMap<String, String>();
					map.put("uid", uid);
					map.put("msg", msg);
					EventUtils.eventLog(GiftCardActivity.this, "WJW229", map);
				}
			});
			LogCat.e("绑定礼品卡");
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Toggles the bind dialog: it dismisses the dialog when showing, else builds a fresh view so
	 * mCardNo and mCardPwd always point at the current dialog's fields.
	 */
	private void createDialog() {

		if (dialog != null && dialog.isShowing()) {

			dialog.dismiss();
		} else {
			View view = View.inflate(this, R.layout.dialog_bind_giftcard, null);
			mCardNo = (EditText) view.findViewById(R.id.dialog_card_no);
			mCardPwd = (EditText) view.findViewById(R.id.dialog_card_pwd);
			mCloseBtn = (ImageView) view.findViewById(R.id.close_btn);
			view.findViewById(R.id.dialog_bind).setOnClickListener(this);
			mCloseBtn.setOnClickListener(this);
			if (scanGift) {
				mCardNo.setText(getIntent().getStringExtra(INTENT_GIFT_ID));
			}
			dialog = new DialogUtils(this, view);
			dialog.showButtonLayout(false);
			dialog.show();
		}
	}

	/**
	 * Sets the static scanGift flag as a side effect, so the next initView of this activity opens
	 * the bind dialog prefilled with giftId, or with an empty number when giftId is null or empty.
	 */
	public static Intent createIntent(Context context, String giftId) {
		scanGift = true;
		giftId = TextUtils.isEmpty(giftId) ? "" : giftId;
		Intent intent = new Intent(context.getApplicationContext(), GiftCardActivity.class);
		intent.putExtra(INTENT_GIFT_ID, giftId);
		return intent;
	}
	
	/**
	 * 解析返回数据中的礼品卡列表  追加到数据源并刷新列表
	 * @param jsonObject
	 */
	private void changedAdapter(JSONObject jsonObject) {
		// A missing "list" key leaves data null and an empty array adds nothing; parsed cards are
		// appended and never replace what is shown.
		ArrayList<GiftResponseBean> data = null;
		
		try {
			String gifts = jsonObject.getString("list");
			Type type = new TypeToken<List<GiftResponseBean>>(){}.getType();
			data = (ArrayList<GiftResponseBean>) gson.fromJson(gifts, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (CollectionUtil.notEmpty(data)) {

			list.addAll(data);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Paired with onPause so the analytics library can track time spent on this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
