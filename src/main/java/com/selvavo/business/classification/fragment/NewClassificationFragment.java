/*
 * Builds a category screen with a scrollable left-hand list of category names and a
 * FragmentTabHost of NewSedClassificationFragment tabs keyed by name; the top-right button opens
 * ScanLabelWayActivity. Categories come from newLoadData, started in initView and again on every
 * onResume. A non-null list is saved to the "HistoryWord" preferences and to classifityData, then
 * handed to initData. A null list or a failed request falls back to readData, which rebuilds the
 * view from classifityData. Index i in mTextArray is shared by a row's view id, its tab position
 * and its fragemntArray slot.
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
import com.selvavo.business.discover.activity.ScanLabelWayActivity;
import com.selvavo.business.index.activity.SearchActivity;
import com.selvavo.business.product.beans.ClassSaveBean;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类根页面
 */
public class NewClassificationFragment extends BaseFragment {
	
	/**************************************************控件*********************************************************/
	/**
	 * tabHost控件
	 */
	private FragmentTabHost tabHost;
	
	/**
	 * Opens ScanLabelWayActivity.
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
	
	public ArrayList<String> ImageUrlArray;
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
	 * middle.
	 */
	private ScrollView scrollView;
	
	private ImageView CategoryIcon;
	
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
	 * Cached half of scrollViewHeight, recomputed on each call while the height still reads 0.
	 */
	private int scrollViewMiddle = 0;
	
	private RelativeLayout searchLayout;
	
	/**
	 * Index of the highlighted row; showToolsView sets it back to 0 on every rebuild, matching the
	 * row it highlights.
	 */
	private int currentItem = 0;
	
	/**
	 * Written under "latelyWord" only when "isfirst" is unset or true.
	 */
	private String initWord = "1=1=1=1=1";
	private boolean firstStart = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root params are not resolved against the
		// container.
		return inflater.inflate(R.layout.new_activity_classification_layout, null);
	}
	

	@Override
	public void initView(Bundle savedInstanceState, View mRootView) {
		toolsLayout = findView(R.id.first_classification);
		toolsTextViews = new ArrayList<TextView>();
		mview = new ArrayList<View>();
		
		
		// This file holds the first-run flag, the "latelyWord" seed and the cached category JSON
		// under "savebean".
		mySp = getActivity().getSharedPreferences("HistoryWord", Activity.MODE_PRIVATE);
		firstStart = mySp.getBoolean("isfirst", true);
		// Runs on the first launch only: it seeds "latelyWord" and clears the flag. commit writes
		// synchronously.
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
		// A missing "key" or an invalid JSON value is caught, leaving the hint as defined in the
		// layout.
		try {
			JSONObject ob = new JSONObject(OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "SearchDefault"));
			searchHint.setText(" " + ob.getString("key"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mTextArray = new ArrayList<String>();
		fragemntArray = new ArrayList<Class>();
		
		// mTextArray is empty here, so this call and showToolsView below add nothing.
		fillFragment();
		
		// Kept unparsed, as the fallback that readData uses if the request below fails or returns
		// no list.
		classifityData = mySp.getString("savebean", "");
		
		toolsLayout = (LinearLayout) mRootView.findViewById(R.id.first_classification);
		toolsTextViews = new ArrayList<TextView>();
		mview = new ArrayList<View>();
		
		showToolsView();
		// Nothing is drawn from the cache at this point; the saved list appears only through
		// readData after a failed or empty response.
		newLoadData();
	}
	/**
	 * Fills the name map and the titles in one pass, then rebuilds the rows, the fragment classes
	 * and a new tab host. On duplicate names the map keeps the last bean, while mTextArray keeps
	 * every name.
	 */
	private void initData(ArrayList<CategoryBean> beans){
		
		categories = new LinkedHashMap<String, CategoryBean>();
		
		mTextArray.clear();
		for(int i = 0; i < beans.size(); i ++) {
			mTextArray.add(beans.get(i).getCategory_name());
			categories.put(beans.get(i).getCategory_name(), beans.get(i));
		}
		
		toolsTextViews.clear();
		mview.clear();
		// Old rows are removed first so that row ids line up with title indices again.
		toolsLayout.removeAllViews();
		
		showToolsView();
		
		fragemntArray.clear();
		
		
		// Refilled after mTextArray so that addTab below finds a class for every index.
		fillFragment();
		LinearLayout tabLayout = (LinearLayout) rootView.findViewById(R.id.tabhost_tab);
		if (tabHost != null) {
			// The new host takes over the shown fragment by its tag, but its view leaves with the
			// old host; detached, it is attached again in the new host's content.
			Fragment shown = getChildFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
			if (shown != null) {
				getChildFragmentManager().beginTransaction().detach(shown).commitNowAllowingStateLoss();
			}
		}
		// A fresh host on each rebuild, bound to the child fragment manager and placing its
		// fragments into classification_content.
		tabHost = new FragmentTabHost(getActivity());
		tabHost.setup(getActivity(), getChildFragmentManager(), R.id.classification_content);
		scrollView = (ScrollView) rootView.findViewById(R.id.classification_scrollview);
		
		int count = mTextArray.size();
		TabHost.TabSpec tabSpec;
		for(int i = 0; i < count; i ++) {
			// The tag is the category name, which the left rows pass to setCurrentTabByTag.
			tabSpec = tabHost.newTabSpec(mTextArray.get(i)).setIndicator(getTabItemView(i));
			tabHost.addTab(tabSpec, fragemntArray.get(i), null);
			tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.WHITE);
		}

		// 没有分类时不选中任何tab
		if (!mTextArray.isEmpty()) {
			tabHost.setCurrentTabByTag(mTextArray.get(0));
			mtabId = mTextArray.get(0);
		}
		// Clears tabhost_tab, including any earlier host, before the new one is added.
		tabLayout.removeAllViews();
		tabLayout.addView(tabHost);
		
		// Keeps mtabId in step with later tab changes.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				mtabId = tabId;
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.search_layout:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			// Plays the slide-in and slide-out animations for the search screen.
			getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.classification_more:
			Intent CaptureIntent = new Intent(getActivity(),  ScanLabelWayActivity.class);
			startActivity(CaptureIntent);
			break;
		}
	}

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
	
	/**新的数据加载*/
	private void newLoadData() {
		// Sends an empty parameter map and expects a list of CategoryBean. A non-null list is
		// saved before the rebuild. A null list falls back to readData, and so does a failure,
		// which then also shows the error as a toast.
		HashMap<String, String> map = new HashMap<String, String>();
		VolleyHelper.getJsonWithDialog(getActivity(), map, "http://mobile.winestore.example/api/query/getProdCateList.json"	, CategoryBean.class, new OnRequestListener<CategoryBean>() {

			@Override
			public void onSuccess(String result, int status, String message) {

			}

			@Override
			public void onSuccess(ArrayList<CategoryBean> beans, int status, String message) {
				if (beans == null) {
					readData();
				}else{
					saveData(beans);
					initData(beans);
				}
			}

			@Override
			public void onSuccess(CategoryBean bean, int status, String message) {
			}

			@Override
			public void onFailed(int status, String volleyError) {
				readData();
				showToastMessage(volleyError);
			}
		});
	}
	
	
	/**
	 * 保存数据
	 * @param beans
	 */
	private void saveData(ArrayList<CategoryBean> beans){
		if(cSaveBean == null) {
			cSaveBean = new ClassSaveBean();
		}
		cSaveBean.setBean(beans);
		Gson gson = new Gson();
		String savebean = gson.toJson(cSaveBean);
		// Keeps the in-memory copy current, so a later readData shows this list without reading
		// preferences again.
		classifityData = savebean;
		SharedPreferences.Editor editor = mySp.edit();
		editor.putString("savebean", savebean);
		editor.commit();
		// Logs the stored string as read back from preferences after the commit.
		LogCat.e("保存数据 ＝ " + mySp.getString("savebean", ""));
	}
	
	/**
	 * Parses classifityData, which is read in initView and updated by saveData whenever new JSON
	 * is written.
	 */
	private void readData(){
		// An empty value or the literal text "null" leaves the current view unchanged.
		if(!TextUtils.isEmpty(classifityData) && !("null".equalsIgnoreCase(classifityData))) {
			Gson gson = new Gson();
			try {
				cSaveBean = gson.fromJson(classifityData, ClassSaveBean.class);
			} catch (JsonSyntaxException e) {
				// On malformed JSON, cSaveBean keeps any earlier value, such as one set by
				// saveData, and the check below may rebuild from that.
				LogCat.e("json 解析失败");
			}
			if(cSaveBean != null) {
				initData(cSaveBean.getBean());
			}
		}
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
	 * Appends one new_item_tabhost_content row per title, with its index as the view id. Row 0 is
	 * highlighted only when there are rows, because changeTextColor indexes toolsTextViews
	 * directly.
	 */
	@SuppressWarnings("deprecation")
	/**
	 * 显示左侧工具栏
	 */
	private void showToolsView(){
		for (int i = 0; i < mTextArray.size(); i++) {
			View view = LinearLayout.inflate(getActivity(), R.layout.new_item_tabhost_content, null);
			view.setId(i);
			view.setOnClickListener(toolsItemListener);
			TextView textView =  (TextView) view.findViewById(R.id.first_classification_content);
			textView.setText(mTextArray.get(i));
			
			toolsLayout.addView(view);
			toolsTextViews.add(textView);
			mview.add(view);
		}
		// 默认选中第一个
		currentItem = 0;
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
		// white and the fixed ARGB color 0xffca0915. The id must be a valid index.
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
				// A repeated click on the current row only re-selects its tab.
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
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the list; currentItem is reset only when the toolbar is rebuilt.
		overLoad();
	}
	
	/**
	 * 重新加载数据
	 */
	
	private void overLoad(){
		// Runs the same request and fallback as initView.
		newLoadData();
	}
	
	
	/**
	 * Scroll target = row top − half the list height + half the row height. For example, top 300,
	 * list height 500 and row height 60 give 300−250+30 = 80, which places the row's center (330)
	 * at 250, the middle. A negative target is limited by ScrollView to its range.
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
		// Zero means not measured yet and is retried on the next call; a non-zero value is kept
		// even after a resize.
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
		// Gives every title the NewSedClassificationFragment class; with null arguments in addTab,
		// the tabs differ only by their tag.
		int num = mTextArray.size();
		for (int i = 0; i < num; i++) {
			fragemntArray.add(NewSedClassificationFragment.class);
		}

	}
}
