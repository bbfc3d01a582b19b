/*
 * Builds a category browsing screen: a scrollable left-hand list of category names next to a
 * FragmentTabHost with one SedClassificationFragment tab per category, tagged by the category
 * name. initView first shows the category list cached as JSON in the "HistoryWord" preferences,
 * then requests a fresh list. A non-null response is saved back to preferences and handed to
 * initData, which rebuilds the list rows and the tab host together. Index i in mTextArray is at
 * once a row's view id, its tab position and its fragemntArray slot, so all of them are rebuilt
 * from the same list. Clicking a row selects the matching tab, recolors the rows and scrolls the
 * row toward the middle of the list.
 */
package com.selvavo.business.classification.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.classification.beans.CategoryBean;
import com.selvavo.business.index.activity.SearchActivity;
import com.selvavo.business.product.beans.ClassSaveBean;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.IndexPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类根页面
 */
public class ClassificationFragment extends BaseFragment {
	
	/**************************************************控件*********************************************************/
	/**
	 * tabHost控件
	 */
	private FragmentTabHost tabHost;
	
	/**
	 * Opens an IndexPopWindow below itself; its background stays black while the popup is open and
	 * turns transparent again on dismiss.
	 */
	private ImageView moreBnt;
	
	/**************************************************数据*********************************************************/
	/**
	 * 标题文本数据集合
	 */
	private ArrayList<String> mTextArray;
	/**
	 * 所有fragment集合
	 */
	private ArrayList<Class> fragemntArray;
	/**
	 * 当前tabid
	 */
	public String mtabId;
	
	/**
	 * 所有分类数据
	 */
	public LinkedHashMap<String, CategoryBean> categories;
	/**用来获取tabHost的view*/
	private View rootView;
	/**获取layout工具*/
	private LayoutInflater inflater;
	/**
	 * 工具栏父布局
	 */
	private LinearLayout toolsLayout;
	/**
	 * 工具栏控件集合----文本
	 */
	private ArrayList<TextView> toolsTextViews;
	/**
	 * 工具栏控件集合----背景
	 */
	private ArrayList<View> mview;
	
	/**
	 * Wraps toolsLayout; changeTextLocation scrolls it so that a clicked row moves toward its
	 * vertical middle.
	 */
	private ScrollView scrollView;
	
	/**
	 * 用户保持的数据
	 */
	private ClassSaveBean cSaveBean;
	
	/**
	 * 本地数据保持类
	 */
	private SharedPreferences mySp;
	/**
	 * 分类序列化数据
	 */
	private String classifityData;
	
	/**
	 * Filled from the "key" field of the "SearchDefault" online config parameter, with a leading
	 * space added.
	 */
	private TextView searchHint;
	
	/**
	 * Cached height of scrollView, where 0 means not yet measured.
	 */
	private int scrollViewHeight = 0;
	
	/**
	 * Cached half of scrollViewHeight; it stays 0, and so is recomputed on each call, while the
	 * height still reads 0.
	 */
	private int scrollViewMiddle = 0;
	
	/**
	 * A click on this layout opens SearchActivity.
	 */
	private RelativeLayout searchLayout;
	
	/**
	 * Index of the highlighted row. A click on the same index skips recoloring and scrolling, and
	 * initData sets it back to 0 when the rows are rebuilt.
	 */
	private int currentItem = 0;
	
	/**
	 * Written under "latelyWord" only on the first run, as shown by the "isfirst" flag.
	 */
	private String initWord = "1=1=1=1=1";
	/**
	 * Mirrors the "isfirst" preference and is false once initView has run.
	 */
	private boolean firstStart = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root params are not resolved against the
		// container.
		return inflater.inflate(R.layout.activity_classification_layout, null);
	}
	

	/**
	 * Preferences are opened before the cached JSON is read, and mTextArray is created before
	 * fillFragment and showToolsView use it. The cached categories are shown first, and then a
	 * network request may replace them.
	 */
	@Override
	public void initView(Bundle savedInstanceState, View mRootView) {
		toolsLayout = findView(R.id.first_classification);
		toolsTextViews = new ArrayList<TextView>();
		mview = new ArrayList<View>();
		
		
		// This one preference file holds the first-run flag, the "latelyWord" seed and the cached
		// category JSON under "savebean".
		mySp = getActivity().getSharedPreferences("HistoryWord", Activity.MODE_PRIVATE);
		firstStart = mySp.getBoolean("isfirst", true);
		// Runs on the first launch only: it seeds "latelyWord" and clears the flag so that later
		// launches skip this block. commit writes synchronously.
		if(firstStart == true) {
			firstStart = false;
			SharedPreferences.Editor editor = mySp.edit();
			editor.putString("latelyWord", initWord);
			editor.putBoolean("isfirst", firstStart);
			editor.commit();
		}
		rootView = mRootView;
		inflater = LayoutInflater.from(getActivity());
		moreBnt = (ImageView) mRootView.findViewById(R.id.classification_more);
		searchHint = (TextView) mRootView.findViewById(R.id.classifity_search_tv);
		scrollView = (ScrollView) mRootView.findViewById(R.id.classification_scrollview);
		searchLayout = (RelativeLayout) mRootView.findViewById(R.id.search_layout);
		moreBnt.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		// If the config value is not valid JSON or has no "key", the JSONException is caught and
		// the hint keeps its layout text.
		try {
			JSONObject ob = new JSONObject(OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "SearchDefault"));
			searchHint.setText(" " + ob.getString("key"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mTextArray = new ArrayList<String>();
		fragemntArray = new ArrayList<Class>();
		
		// mTextArray is still empty here, so this call and showToolsView below add nothing; the
		// real rows and tabs come from initData.
		fillFragment();
		
		// Gives "" when nothing has been saved yet.
		classifityData = mySp.getString("savebean", "");
		
		toolsLayout = (LinearLayout) mRootView.findViewById(R.id.first_classification);
		toolsTextViews = new ArrayList<TextView>();
		mview = new ArrayList<View>();
		
		showToolsView();
		// An empty value or the literal text "null" skips the cache and goes straight to loadData
		// below.
		if(!TextUtils.isEmpty(classifityData) && !classifityData.equalsIgnoreCase("null")) {
			Gson gson = new Gson();
			try {
				cSaveBean = gson.fromJson(classifityData, ClassSaveBean.class);
			} catch (JsonSyntaxException e) {
				LogCat.e("json 解析失败");
				loadData();
				return;
			}
			if(cSaveBean != null) {
				// The cached categories appear at once, and loadData below may rebuild them when
				// its response arrives, so initData can run twice during one initView.
				initData(cSaveBean.getBean());
			}
		}
		loadData();
	}
	/**
	 * Rebuilds everything from beans in this order: the name map, the titles, the left rows, the
	 * fragment classes and then a new tab host. On duplicate names the map keeps only the last
	 * bean, while mTextArray keeps every name.
	 */
	private void initData(ArrayList<CategoryBean> beans){
		
		categories = new LinkedHashMap<String, CategoryBean>();
		for(CategoryBean bean : beans) {
			categories.put(bean.getCategory_name(), bean);
		}
		
		mTextArray.clear();
		for(int i = 0; i < beans.size(); i ++) {
			mTextArray.add(beans.get(i).getCategory_name());
		}
		
		// The old rows and their lists are cleared before showToolsView; without this the old rows
		// would remain and row ids would no longer match title indices.
		toolsTextViews.clear();
		mview.clear();
		toolsLayout.removeAllViews();
		currentItem = 0;
		
		showToolsView();
		
		fragemntArray.clear();
		
		
		// Refilled after mTextArray, so both lists have the same length; addTab below reads
		// fragemntArray.get(i) for each title.
		fillFragment();
		LinearLayout tabLayout = (LinearLayout) rootView.findViewById(R.id.tabhost_tab);
		if (tabHost != null) {
			// The new host takes over the shown fragment by its tag, but its view leaves with the
			// old host; detached, it is attached again in the new host's content.
			Fragment shown = getChildFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
			if (shown != null) {
				getChildFragmentManager().beginTransaction().detach(shown).commitNowAllowingStateLoss();
			}
			tabLayout.removeView(tabHost);
		}
		// A fresh host on each call, bound to the child fragment manager and placing tab fragments
		// into the classification_content container.
		tabHost = new FragmentTabHost(getActivity());
		tabHost.setup(getActivity(), getChildFragmentManager(), R.id.classification_content);
		scrollView = (ScrollView) rootView.findViewById(R.id.classification_scrollview);
		
		int count = mTextArray.size();
		TabHost.TabSpec tabSpec;
		for(int i = 0; i < count; i ++) {
			// The tag is the category name, and the left rows select tabs by this tag through
			// setCurrentTabByTag.
			tabSpec = tabHost.newTabSpec(mTextArray.get(i)).setIndicator(getTabItemView(i));
			tabHost.addTab(tabSpec, fragemntArray.get(i), null);
			tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.WHITE);
		}

		// 没有分类时不选中任何tab
		if (!mTextArray.isEmpty()) {
			tabHost.setCurrentTabByTag(mTextArray.get(0));
			mtabId = mTextArray.get(0);
		}
		// Added only after all tabs exist and the first one is selected.
		tabLayout.addView(tabHost);
		
		// Keeps mtabId in step with whichever tab is selected later.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				mtabId = tabId;
			}
		});
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click first, then the view id picks the action.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.search_layout:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.classification_more:
			IndexPopWindow popWindow = new IndexPopWindow(getActivity());
			popWindow.setTypeMode(2);
			popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Shown below moreBnt, at the width of its content.
			popWindow.showAsDropDown(moreBnt);
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					moreBnt.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
			});
			// Darkens the button while the popup is open; the dismiss listener above restores it.
			moreBnt.setBackgroundColor(getResources().getColor(R.color.color_black));
			break;
		}
	}

	/**
	 * Sends an empty parameter map and expects a list of CategoryBean. A null list is ignored, so
	 * the cached view stays. On success the list is saved before the rebuild, so the next launch
	 * starts from it. On failure a toast is shown and the current view is left as it is.
	 */
	private void loadData() {
		HashMap<String, String> map = new HashMap<String, String>();
		VolleyHelper.getJsonWithDialog(getActivity(), map, "http://products.winestore.example/api/query/get_product_categories.json"	, CategoryBean.class, new OnRequestListener<CategoryBean>() {

			@Override
			public void onSuccess(String result, int status, String message) {

			}

			@Override
			public void onSuccess(ArrayList<CategoryBean> beans, int status, String message) {
				if (beans == null) {
					return;
				}
				saveData(beans);
				initData(beans);
			}

			@Override
			public void onSuccess(CategoryBean bean, int status, String message) {
			}

			@Override
			public void onFailed(int status, String volleyError) {
				showToastMessage(volleyError);
			}
		});
	}
	/**
	 * 保存数据
	 * @param beans
	 */
	private void saveData(ArrayList<CategoryBean> beans){
		// Created when no cache was parsed; otherwise the parsed bean's list is replaced.
		if(cSaveBean == null) {
			cSaveBean = new ClassSaveBean();
		}
		cSaveBean.setBean(beans);
		Gson gson = new Gson();
		String savebean = gson.toJson(cSaveBean);
		SharedPreferences.Editor editor = mySp.edit();
		editor.putString("savebean", savebean);
		editor.commit();
	}
	/**
	 * 填充TabView
	 * @param index
	 * @return
	 */
	private View getTabItemView(int index) {
		// Inflated with no parent; the tab widget supplies the layout params when the indicator is
		// added.
		View view = inflater.inflate(R.layout.item_tabhost_content, null);
		TextView textView = (TextView) view.findViewById(R.id.tabhost_content_tv);
		textView.setText(mTextArray.get(index));
		return view;
	}
	/**
	 * Appends one row per title and uses the title's index as the view id, which is how
	 * toolsItemListener finds the tab. Row 0 is highlighted only when there are rows, because
	 * changeTextColor indexes toolsTextViews directly.
	 */
	@SuppressWarnings("deprecation")
	/**
	 * 显示左侧工具栏
	 */
	private void showToolsView(){
		for (int i = 0; i < mTextArray.size(); i++) {
			View view = LinearLayout.inflate(getActivity(), R.layout.item_first_classification, null);
			view.setId(i);
			view.setOnClickListener(toolsItemListener);
			TextView textView =  (TextView) view.findViewById(R.id.first_classification_content);
			textView.setText(mTextArray.get(i));
			toolsLayout.addView(view);
			toolsTextViews.add(textView);
			mview.add(view);
		}
		// 默认选中第一个
		if (mTextArray.size() > 0) {
			changeTextColor(0);
		}
	}
	/**
	 * 改变左侧工具栏文本颜色
	 * 
	 * @param id
	 *            文本id
	 */
	private void changeTextColor(int id) {
		// Every other row gets a transparent background and dark gray text; the chosen row gets
		// white and the fixed ARGB color 0xffca0915. The id must be a valid index into
		// toolsTextViews.
		for (int i = 0; i < toolsTextViews.size(); i++) {
			if (i != id) {
				toolsTextViews.get(i).setBackgroundResource(android.R.color.transparent);
				toolsTextViews.get(i).setTextColor(Color.DKGRAY);
			}
		}
		toolsTextViews.get(id).setBackgroundResource(android.R.color.white);
		toolsTextViews.get(id).setTextColor(0xffca0915);

	}
	/**
	 * 左侧工具栏点击监听器
	 */
	private View.OnClickListener toolsItemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks do nothing until initData has created a tab host.
			if (tabHost != null) {
				tabHost.setCurrentTabByTag(mTextArray.get(v.getId()));
				// A repeated click on the current row re-selects the tab only, with no recolor and
				// no scroll.
				if(currentItem != v.getId()) {
					changeTextColor(v.getId());
					changeTextLocation(v.getId());
				}
				currentItem = v.getId();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type1", mTextArray.get(v.getId()));
				// Logs event "WJW031" with the category name under "type1".
				EventUtils.eventLog(getActivity(), "WJW031", map);
			}

		}
	};
	
	/**
	 * Scroll target = row top − half the list height + half the row height. For example, top 600,
	 * list height 400 and row height 80 give 600−200+40 = 440, which puts the row's center (640)
	 * at 200, the list's middle. Rows near the top give a negative target, which ScrollView limits
	 * to its scroll range.
	 */
	private void changeTextLocation(int clickPosition){
		int x = mview.get(clickPosition).getTop() - getScrollViewMiddle() + getViewheight(mview.get(clickPosition))/2;
		scrollView.smoothScrollTo(0, x);
	}
	
	private int getScrollViewMiddle(){
		if(scrollViewMiddle == 0) {
			scrollViewMiddle = getScrollViewheight()/2;
		}
		return scrollViewMiddle;
	}
	
	private int getScrollViewheight(){
		// Zero means not measured yet. A read taken before layout gives 0 and is retried on the
		// next call, but once non-zero the value is kept even if the view is resized.
		if(scrollViewHeight == 0) {
			scrollViewHeight = scrollView.getBottom() - scrollView.getTop();
		}
		return scrollViewHeight;
	}
	
	/**
	 * Uses layout bounds, so it is 0 before layout.
	 */
	private int getViewheight(View view) {
		return view.getBottom()-view.getTop();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 填充所有Fragment
	 */
	private void fillFragment() {
		int num = mTextArray.size();
		for (int i = 0; i < num; i++) {
			fragemntArray.add(SedClassificationFragment.class);
		}

	}
}
