/*
 * Runs a search screen with a query box, up to five recent search words and hot words read from
 * online configuration, and sends the chosen word on to the product list. Recent words are kept in
 * the "HistoryWord" shared preferences as one "="-joined string of five slots. initLatelyWord
 * seeds that string on first run, and initKeyword splits it into historyWord and rebuilds the tag
 * layouts, so initLatelyWord must run first. Typing a query calls searchStatistics, whose response
 * swaps the history panel for a suggestion list. Submitting, tapping a tag or tapping a suggestion
 * records the word, routes it, logs analytics events and finishes.
 */
package com.selvavo.business.index.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleFragmentActivity;
import com.selvavo.business.product.activity.ProductListActivity;
import com.selvavo.business.product.adapter.StatisticsAdapter;
import com.selvavo.business.product.beans.StatisticsBean;
import com.selvavo.common.db.SearchRecordDao;
import com.selvavo.common.events.SearchKeyWordEvent;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.FlowLayout;
import com.selvavo.widget.IndexPopWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述： 搜索_流式
 */
public class SearchActivity extends BaseTitleFragmentActivity implements
		SearchView.OnQueryTextListener, FlowLayout.OnTagClickListener {

	/**
	 * Intent extra key under which the chosen word is passed to ProductListActivity.
	 */
	public static  String KEY_WORD = "key_word";
	private SearchView mSearchView;
	private FlowLayout mHistoryLayout;
	private FlowLayout mHotLayout;
	private TextView clearBnt;
	private ImageView backBnt;
	private ImageView moreBnt;
	private SearchRecordDao mDatabaseDao;
	/**
	 * Preferences handle shared by initKeyword, setHistoryWord and the clear button; it is first
	 * assigned in initLatelyWord, which initView calls before anything reads it.
	 */
	private SharedPreferences sp;
	private boolean firstStart = true;
	private String latelyWord;
	/**
	 * The five history slots from latelyWord, newest at index 0; setHistoryWord shifts them in
	 * place and writes them back.
	 */
	private String[] historyWord;
	// five history slots joined by "=", "1" marks an empty slot
	private String initword = "1=1=1=1=1";

	private LinearLayout mLinearlayout;
	private ListView mListview;
	private StatisticsAdapter mAdapter;
	/**
	 * Empty list behind the first adapter; each suggestion response installs a new adapter rather
	 * than filling this list.
	 */
	private ArrayList<StatisticsBean.ResultEntity> mKeywords;

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.activity_search_layout, null);
	}

	@Override
	public void onRightClick(View view) {
		
	}

	@Override
	public void initView() {
		// Must come first: it makes sure "latelyWord" holds five slots before initKeyword splits
		// it, and it sets sp.
		initLatelyWord();
		titleHolder.showOrHideTitleBar(false);
		mDatabaseDao = new SearchRecordDao(this);
		clearBnt = (TextView) findViewById(R.id.clear_key_word);
		clearBnt.setOnClickListener(this);
		moreBnt = (ImageView) findViewById(R.id.more_title_right);
		mHistoryLayout = (FlowLayout) findViewById(R.id.search_history);
		mHotLayout = (FlowLayout) findViewById(R.id.search_hot);
		mSearchView = (SearchView) findViewById(R.id.search_view);
		mLinearlayout = (LinearLayout) findViewById(R.id.search_history_layout);
		mListview = (ListView) findViewById(R.id.search_list_view);
		backBnt = (ImageView) findViewById(R.id.title_back);

		moreBnt.setOnClickListener(this);
		backBnt.setOnClickListener(this);

		mHotLayout.setVisibility(View.VISIBLE);
		// With NO_RESULT the history panel starts hidden, and onQueryTextChange never makes it
		// visible again in that mode.
		if (getIntent()
				.getBooleanExtra(ProductListActivity.NO_RESULT, false)) {
			mLinearlayout.setVisibility(View.GONE);
		}
		mHotLayout.setOnTagClickListener(this);
		mHistoryLayout.setOnTagClickListener(this);
		mSearchView.setOnQueryTextListener(this);

		try {
			// The hint comes from the "SearchDefault" config value, read as a JSON object with a
			// "key" string; on a parse error the hint is left unchanged and the stack trace is
			// printed.
			JSONObject ob = new JSONObject(OnlineConfigAgent.getInstance().getConfigParams(this, "SearchDefault"));
			mSearchView.setQueryHint(ob.getString("key"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		View view = mSearchView.findViewById(R.id.search_plate);
		view.setBackgroundColor(getResources().getColor(R.color.c_ededf5));
		mSearchView.onActionViewExpanded();
		initListData();
		initKeyword();
	}

	private void initLatelyWord() {
		sp = this.getSharedPreferences("HistoryWord", MODE_PRIVATE);
		firstStart = sp.getBoolean("isfirst", true);
		if (firstStart == true) {
			firstStart = false;
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("latelyWord", initword);
			editor.putBoolean("isfirst", firstStart);
			editor.commit();
		}
	}

	private void initKeyword() {
		// The default_size dimension is read in pixels and converted to sp before it is handed to
		// both tag layouts.
		float size = DeviceUtils.px2Sp(SearchActivity.this, DeviceUtils.getDimensionPixelSize(SearchActivity.this, R.dimen.default_size));
		int padding = (int) getResources().getDimension(R.dimen.s20);
		int marginLeft = (int) getResources().getDimension(R.dimen.s6);
		int marginRight = (int) getResources().getDimension(R.dimen.s6);
		mHistoryLayout.setTextSize(size);
		mHistoryLayout.setChildViewPadding(marginLeft, marginRight);
		mHistoryLayout.setHorizontalSpacing(padding);
		mHistoryLayout.setVerticalSpacing(padding);

		sp = this.getSharedPreferences("HistoryWord", MODE_PRIVATE);
		latelyWord = sp.getString("latelyWord", "");
		// For example, "shoes=1=1=1=1" splits into five entries; only "shoes" becomes a label and
		// makes the layout visible, because slots equal to "1" are skipped.
		historyWord = latelyWord.split("=");
		for (int i = 0; i < 5; i++) {
			if (!historyWord[i].equals("1")) {
				mHistoryLayout.addLabel(historyWord[i], historyWord[i]);
				mHistoryLayout.setVisibility(View.VISIBLE);

			}
		}

		// The LinkedHashMap keeps the config order. Each hot word's key gets a "hot" suffix, so
		// onClick(String, String) can tell hot-word taps from history taps, whose tag is the plain
		// word. Repeated words collapse into one entry.
		LinkedHashMap<String,String> maps = new LinkedHashMap<String,String>();
		try {
			// "SearchKeys" is read as a JSON array of objects with a "key" field; if parsing fails
			// partway, the entries added before the failure are kept.
			JSONArray ja = new JSONArray(OnlineConfigAgent.getInstance().getConfigParams(this, "SearchKeys"));
			for (int i = 0; i<ja.length();i++){
				JSONObject key = ja.getJSONObject(i);
				maps.put(key.getString("key") + "hot", key.getString("key"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Styles the SearchView's inner text field directly, at size 13 in the widget's default
		// unit.
		AutoCompleteTextView search_src_text = (AutoCompleteTextView) mSearchView.findViewById(R.id.search_src_text);
		search_src_text.setTextSize(13);
		search_src_text.setTextColor(getResources().getColor(R.color.cbbbbbb));
		mHotLayout.setTextSize(size);
		mHotLayout.setChildViewPadding(marginLeft, marginRight);
		mHotLayout.setHorizontalSpacing(padding);
		mHotLayout.setVerticalSpacing(padding);
		mHotLayout.addLabels(maps);
	}

	private void initListData() {
		mKeywords = new ArrayList<StatisticsBean.ResultEntity>();
		mAdapter = new StatisticsAdapter(SearchActivity.this, mKeywords);
		mListview.setAdapter(mAdapter);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		intentSearchList(query);
		setHistoryWord(query);
		// Returning true tells SearchView the submit has been handled.
		return true;
	}

	private void setHistoryWord(String word) {
		// Words containing "=" are ignored, since "=" separates the slots and would break the
		// five-way split.
		if (word.indexOf('=') != -1) {
			return;
		}
		boolean inHistory = false;
		// A word already in history leaves the order unchanged; it is not moved to the front.
		for (int i = 0; i < 5; i++) {
			if (historyWord[i].equals(word)) {
				inHistory = true;
			}
		}

		if (!inHistory) {
			// shift older entries down and put the new word first
			for (int i = 0; i < 4; i++) {
				// Example: ["a","b","c","d","e"] plus "x" becomes ["x","a","b","c","d"], and "e"
				// drops out.
				historyWord[4 - i] = historyWord[3 - i];
			}
			historyWord[0] = word;
			SharedPreferences.Editor editor = sp.edit();
			// Joins the slots back into the stored form, for example "x=a=b=c=d".
			String lateWord = "";
			for (int i = 0; i < 4; i++) {
				lateWord += historyWord[i] + "=";
			}
			lateWord += historyWord[4];

			editor.putString("latelyWord", lateWord);
			editor.commit();
		}

	}

	@Override
	public boolean onQueryTextChange(String query) {
		if (TextUtils.isEmpty(query))
			;
		// Outside NO_RESULT mode, clearing the query brings back the history panel and hides the
		// list; in NO_RESULT mode an empty query leaves the views as they are.
		if (!getIntent().getBooleanExtra(ProductListActivity.NO_RESULT, false)) {
			if (TextUtils.isEmpty(query)) {
				mListview.clearTextFilter();
				mLinearlayout.setVisibility(View.VISIBLE);
				mListview.setVisibility(View.GONE);
			} else {
				// Every non-empty change sends a request; the response handler drops results for
				// text that is no longer in the box.
				searchStatistics(query);
				mListview.setFilterText(query);
			}
		} else {
			if (getIntent().getBooleanExtra(ProductListActivity.NO_RESULT,
					false)) {
				if (TextUtils.isEmpty(query)) {

				} else {
					searchStatistics(query);
					mListview.setFilterText(query);
				}
			}

		}
		// Returning false lets SearchView also carry out its default handling.
		return false;
	}

	private void intentSearchList(String query) {
		// Only the submit path stores the query through the DAO and sends the "searchClick"
		// analytics event.
		mDatabaseDao.insertOrUpdateKeyWords(query);
		MobclickAgent.onEvent(this, "searchClick");

		// Without INTENT_LIST a new ProductListActivity is started, with the query under several
		// extra keys; with it, a SearchKeyWordEvent is posted on the default EventBus for a
		// subscriber to handle.
		if (!getIntent()
				.getBooleanExtra(ProductListActivity.INTENT_LIST, false)) {
			Intent intent = new Intent(SearchActivity.this, ProductListActivity.class);
			intent.putExtra("hotWord", query);
			intent.putExtra("INTENT_KEY_SEARCH_KEYWORD", query);
			intent.putExtra(ProductListActivity.IS_SEARCH, true);
			intent.putExtra(KEY_WORD, query);
			startActivity(intent);
		} else {
			SearchKeyWordEvent skBean = new SearchKeyWordEvent();
			skBean.setIsSearch(true);
			skBean.setKeyWord(query);
			EventBus.getDefault().post(skBean);
		}

		// Rebuilds the history labels from the stored preference string.
		mHistoryLayout.removeAllViews();
		initKeyword();
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("word", query);
		EventUtils.eventLog(this,"WJW061",map);
		EventUtils.eventLog(this,"WJW064",map);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.more_title_right:
			// Hides the soft keyboard, then shows the popup below moreBnt; moreBnt turns black
			// while the popup is open and goes transparent again when it is dismissed.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			IndexPopWindow popWindow = new IndexPopWindow(SearchActivity.this);
			popWindow.setTypeMode(3);
			popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popWindow.showAsDropDown(moreBnt);
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					moreBnt.setBackgroundColor(getResources().getColor(
							R.color.transparent));
				}
			});
			moreBnt.setBackgroundColor(getResources().getColor(
					R.color.color_black));
			break;
		case R.id.clear_key_word:
			// Resets the preference to five empty slots. initKeyword adds labels to both layouts
			// again, so the hot layout is emptied too, which keeps its labels from appearing
			// twice.
			mHistoryLayout.setVisibility(View.GONE);
			mHistoryLayout.removeAllViews();
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("latelyWord", initword);
			editor.commit();
			mHotLayout.removeAllViews();
			initKeyword();
			break;
		default:
			// Any other view id goes to the base class handler.
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onClick(String text, String tag) {
		// Handles taps on both tag layouts; tag is the map key given to the layout, so hot words
		// carry the "hot" suffix.
		setHistoryWord(text);

		if (!getIntent()
				.getBooleanExtra(ProductListActivity.INTENT_LIST, false)) {
			Intent intent = new Intent(SearchActivity.this,
					ProductListActivity.class);
			intent.putExtra(ProductListActivity.IS_SEARCH, true);
			intent.putExtra(KEY_WORD, text);
			startActivity(intent);

		} else {
			SearchKeyWordEvent skBean = new SearchKeyWordEvent();
			skBean.setIsSearch(true);
			skBean.setKeyWord(text);
			EventBus.getDefault().post(skBean);
		}
		mHistoryLayout.removeAllViews();
		initKeyword();
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("word", text);
		EventUtils.eventLog(this,"WJW061",map);
		// The "hot" suffix added in initKeyword selects the extra hot-word analytics event.
		if(tag.indexOf("hot") != -1){
			EventUtils.eventLog(this,"WJW062",map);
		}
		finish();
	}

	private void searchStatistics(final String keyWord) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("keyword", keyWord);
		VolleyHelper.postJsonAll(map,
				"http://so.store.example/product/productfacet/?", StatisticsBean.class,
				new OnRequestListener<StatisticsBean>() {
					@Override
					public void onSuccess(final StatisticsBean bean, int status,
							String message) {

						// A response is used only if its keyword still matches the current query,
						// so a late reply to earlier text cannot replace the newer suggestions.
						if (!keyWord.equals(mSearchView.getQuery().toString())) {
							return;
						}
						mLinearlayout.setVisibility(View.GONE);
						mListview.setVisibility(View.VISIBLE);
						mAdapter = new StatisticsAdapter(SearchActivity.this,
								bean.getResult());
						mListview.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
						// Each response sets a new click listener bound to that response's bean,
						// so position indexes the list currently on screen.
						mListview
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// The tapped result's getChinese() value becomes the
										// search word and is saved and routed in the same way as a
										// tag tap.
										setHistoryWord(bean.getResult()
												.get(position).getChinese());
										LogCat.e(
												"bean.getResult()",
												""
														+ bean.getResult()
																.get(position)
																.getChinese());
										if (!getIntent()
												.getBooleanExtra(
														ProductListActivity.INTENT_LIST,
														false)) {
											Intent intent = new Intent(
													SearchActivity.this,
													ProductListActivity.class);
											intent.putExtra(
													ProductListActivity.IS_SEARCH,
													true);
											intent.putExtra(
													KEY_WORD,
													""
															+ bean.getResult()
																	.get(position)
																	.getChinese());
											LogCat.e(
													"keyword",
													""
															+ bean.getResult()
																	.get(position)
																	.getChinese());
											startActivity(intent);
										} else {
											SearchKeyWordEvent skBean = new SearchKeyWordEvent();
											skBean.setIsSearch(true);
											skBean.setKeyWord(""
													+ bean.getResult()
															.get(position)
															.getChinese());
											EventBus.getDefault().post(skBean);
										}
										// Restores the history panel and rebuilds its labels
										// before finishing.
										mListview.setVisibility(View.GONE);
										mLinearlayout
												.setVisibility(View.VISIBLE);
										mHistoryLayout.removeAllViews();
										initKeyword();
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("word", bean.getResult()
												.get(position).getChinese());
										EventUtils.eventLog(SearchActivity.this, "WJW061", map);
										EventUtils.eventLog(SearchActivity.this, "WJW063", map);
										finish();
									}
								});
					}

					// Only the single-bean onSuccess overload does any work; the list and string
					// overloads ignore their results.
					@Override public void onSuccess(ArrayList<StatisticsBean> bean, int status, String message) {}

					@Override
					public void onSuccess(String result, int status,
							String message) {
					}

					@Override
					public void onFailed(int status, String volleyError) {
						// On a network failure a toast asks the user to check the network
						// settings, and the current view stays as it is.
						showToastMsg("请检查您的网络配置");
					}
				});
	}

	/**
	 * Pager adapter over a fixed list of views. With isLop true the count is Integer.MAX_VALUE and
	 * each position wraps modulo the list size; for example, with three views position 7 shows
	 * view 1.
	 */
	public class LePageAdapter<T extends View> extends PagerAdapter {
		List<T> views;
		boolean isLop = false;

		public LePageAdapter(List<T> views, boolean isLop) {
			this.views = views;
			this.isLop = isLop;
		}

		@Override
		public int getCount() {
			return isLop ? Integer.MAX_VALUE : views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position
					% views.size()));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(views.get(position % views.size()),
					0);
			// The view itself serves as the page key, which isViewFromObject checks by identity.
			return views.get(position % views.size());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to the analytics agent; onPause reports the matching pause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including those after routing a search, uses the slide-out transition.
		overridePendingTransition(R.anim.slide_right_out, R.anim.slide_left_in);
	}
}
