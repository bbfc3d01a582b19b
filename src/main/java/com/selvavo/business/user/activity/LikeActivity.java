/*
 * Walks the user through a sequence of preference pages defined by the "UserSP" online config
 * parameter, a JSON array of LikeBean. Each page shows its items as tags in a TagFlowLayout,
 * capped by the bean's select count. The Next button stores the current selection twice, by type
 * id in mapType and by page index in nameMap, then shows the next page. After the last page it
 * returns RESULT_OK with "price", "wine" and "country" built by selectInfo from type ids 3, 1 and
 * 2. It also logs all chosen labels as WJW250 and finishes.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.beans.LikeBean;
import com.selvavo.business.user.weiget.FlowLayout;
import com.selvavo.business.user.weiget.TagAdapter;
import com.selvavo.business.user.weiget.TagFlowLayout;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 喜欢的酒品
 * 
 */
public class LikeActivity extends BaseTitleActivity {

	@Bind(R.id.like_item)
	TagFlowLayout mLikeLayout;
	@Bind(R.id.next_btn)
	Button mNextBtn;
	@Bind(R.id.select_mode)
	TextView mSelectMode;
	@Bind(R.id.like_item_layout)
	LinearLayout mItemLayout;
	/**
	 * Index into mKeys of the page on screen; only the Next button advances it.
	 */
	private int nextPosition = 0;
	private ArrayList<String> mVals;
	/**
	 * Keyed by bean name, so a name repeated in the config overwrites the earlier bean while mKeys
	 * lists the name twice, and both pages then show the later bean.
	 */
	private HashMap<String, LikeBean> map;
	private LinkedList<String> mKeys;
	/**
	 * Type id to selected labels, read by selectInfo for the result extras.
	 */
	private HashMap<Integer, ArrayList<String>> mapType;
	/**
	 * Page index to selected labels, joined only for the WJW250 event.
	 */
	private HashMap<Integer, ArrayList<String>> nameMap;

	@Override
	public void onRightClick(View view) {
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.activity_like_layout, null);
	}

	@Override
	public void initView() {
		titleHolder.setActivityTitleText("偏爱饮用的酒品");
		titleHolder.showOrHideRight(false);
		// Initial cap only; setAdapter replaces it with the first page's own count.
		mLikeLayout.setMaxSelectCount(1);
		mNextBtn.setOnClickListener(this);
		// Must run before setAdapter, which reads map and mKeys through isValiable.
		getConfigData();
		setAdapter(nextPosition);
		mLikeLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				showToastMsg(getBeanByPos(nextPosition).getItems().get(position));
				return true;
			}
		});
	}

	/**
	 * 获得变偏爱配置信息
	 */
	private void getConfigData() {
		String result = OnlineConfigAgent.getInstance().getConfigParams(this, "UserSP");
		// With no config, map and mKeys stay null and the Next button is hidden, so isValiable
		// fails and no tags are shown.
		if (!TextUtils.isEmpty(result)) {
			if (map == null) {
				map = new HashMap<String, LikeBean>();
			}
			if (mKeys == null) {
				mKeys = new LinkedList<String>();
			}
			Gson gson = new Gson();
			try {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					// A JSONException mid-array stops the loop but keeps the pages parsed before
					// it.
					LikeBean bean = gson.fromJson(jsonArray.getString(i), LikeBean.class);
					mKeys.add(bean.getName());
					map.put(bean.getName(), bean);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			mNextBtn.setVisibility(View.GONE);
		}
	}

	private void setAdapter(int pos) {
		if (isValiable(pos)) {
			// A count of 1 gets the single-choice hint and every other value the multi-choice
			// hint, while the raw count still sets the cap, so a count of 3 allows three tags.
			switch (getBeanByPos(pos).getSelect()) {
			case 1:
				mSelectMode.setText("请选择标签(单选)");
				break;

			default:
				mSelectMode.setText("请选择标签(可多选)");
				break;
			}
			mLikeLayout.setMaxSelectCount(getBeanByPos(pos).getSelect());
			titleHolder.setActivityTitleText(getBeanByPos(pos).getName());
			mLikeLayout
					.setAdapter(new TagAdapter<String>(getBeanByPos(pos).getItems()) {
						@Override
						public View getView(FlowLayout parent, int position, String o) {
							TextView tv = (TextView) LayoutInflater.from(LikeActivity.this).inflate(
									R.layout.include_like_textview, mLikeLayout, false);
							tv.setText(o);
							return tv;
						}
					});
			mLikeLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
				@Override
				public void onSelected(Set<Integer> selectPosSet) {
					showToastMsg(selectPosSet.toString());
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			if (nameMap == null) {
				nameMap = new HashMap<Integer, ArrayList<String>>();
			}
			if (mapType == null) {
				mapType = new HashMap<Integer, ArrayList<String>>();
			}
			if (CollectionUtil.notEmpty(mKeys)) {
				// Stays -1 when nothing is selected, so an empty list is stored under -1, and
				// selectInfo never reads that key.
				int type_id = -1;
				ArrayList<String> mShow = new ArrayList<String>();
				if (mLikeLayout.getSelectedList() != null
						&& mLikeLayout.getSelectedList().size() > 0) {
					for (Integer item : mLikeLayout.getSelectedList()) {
						LikeBean bean = getBeanByPos(nextPosition);
						type_id = bean.getType_id();
						// Selected positions index the current page's items; for example, items
						// [a, b, c] with {0, 2} selected give [a, c].
						mShow.add(bean.getItems().get(item));
					}
				}
				// Two pages with the same type id share one entry, and the later page's selection
				// replaces the earlier one.
				mapType.put(type_id, mShow);
				nameMap.put(nextPosition, mShow);

				nextPosition++;
				// For example, with three pages, the third click raises nextPosition to 3 and
				// finishes instead of showing another page.
				if (nextPosition >= mKeys.size()) {
					mNextBtn.setEnabled(false);
					StringBuilder stringBuilder = new StringBuilder();
					// The join follows HashMap iteration order, which is not guaranteed to match
					// page order.
					for (Integer key : nameMap.keySet()) {
						for (String value : nameMap.get(key)) {
							stringBuilder.append(value).append(",");
						}
					}
					if (stringBuilder.length() > 0) {
						// Drops the trailing comma, so "a,c," becomes "a,c".
						stringBuilder.deleteCharAt(stringBuilder.length() - 1);
					}
					Intent intent = new Intent();
					intent.putExtra("price", selectInfo(3));// 消费层次
					intent.putExtra("wine", selectInfo(1));// 口感偏爱
					intent.putExtra("country", selectInfo(2));// 品牌/产国

					setResult(RESULT_OK, intent);
					HashMap<String, String> map = new HashMap<>();
					map.put("msg", stringBuilder.toString());
					EventUtils.eventLog(this, "WJW250", map);
					finish();
				} else {
					// The old tags are removed before the next page's adapter is set.
					mLikeLayout.removeAllViews();
					if (isValiable(nextPosition)) {
						setAdapter(nextPosition);
					}
				}
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Joins labels with a trailing space, so ["a", "c"] gives "a c ". A missing or empty entry
	 * gives the not-selected text instead.
	 */
	private String selectInfo(int typeid) {
		/** 返回结果 */
		String result;
		StringBuilder stringBuilder = new StringBuilder();
		ArrayList<String> arrayList = mapType.get(typeid);
		if (CollectionUtil.notEmpty(arrayList)) {
			for (String value : arrayList) {
				stringBuilder.append(value).append(" ");
			}
			result = stringBuilder.toString();
		} else {
			result = "未选择";
		}
		return result;
	}

	/**
	 * @param pos
	 * @return like bean
	 */
	private LikeBean getBeanByPos(int pos) {
		// Assumes map and mKeys are filled and pos is in range; isValiable checks this, but the
		// tag and Next listeners call it directly.
		return map.get(mKeys.get(pos));
	}

	private boolean isValiable(int pos) {
		// Fails for any position past the last key; negative positions are not checked.
		return map != null && map.size() > 0 && CollectionUtil.notEmpty(mKeys) && pos < mKeys.size();
	}

}
