/*
 * Searches products inside one shop, whose id comes from the launching Intent under INTENT_SHOPID.
 * initView styles the SearchView, then requests the shop's categories and adds one block of radio
 * buttons per category to the scroll view. Typing hides that view, calls the statistics endpoint
 * on each change and shows suggestions in the list. Only the reply that matches the current query
 * is displayed. Submitting, tapping a suggestion or a category button opens
 * ShopProductListActivity with the shop id, the store flag and the keyword, then closes this
 * screen.
 */
package com.selvavo.business.product.activity;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.index.adapter.SearchAdapter;
import com.selvavo.business.index.beans.SearchBean;
import com.selvavo.business.product.adapter.StatisticsAdapter;
import com.selvavo.business.product.beans.ShopClassifityBean;
import com.selvavo.business.product.beans.StatisticsBean;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.IndexPopWindow;
import com.selvavo.widget.InvoiceRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreSearchActivity extends BaseTitleActivity implements SearchView.OnQueryTextListener,
        AdapterView.OnItemClickListener {
    /**
     * Extra names shared with ShopProductListActivity; every Intent built here sets STORE_KEY to
     * true and INTENT_SHOPID, and adds KEY_WORD when a keyword is chosen.
     */
    public static String KEY_WORD = "keyword";//跳转Intent中使用的字段
    public static String INTENT_SHOPID = "shop_id";//店铺的shopid
    public static String STORE_KEY = "store";//店铺的搜索
    private SearchView mSearchView;
    private ListView mListView;
    private SearchAdapter mAdapter;
    private ArrayList<SearchBean> mKeywords;
    private ImageView moreBnt;//更多
    private SearchBean mSearchBean;
    private ImageView mBackView;
    private LinearLayout classifityItem;
    private String shopId;
    private ScrollView mScrollview;
    private TextView mAllProduct;
    private StatisticsAdapter sAdapter;

    @Override
    public View createView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.activity_store_search, null);
    }

    @Override
    public void initView() {
        // The base title bar is hidden because the layout supplies its own back and more buttons.
        titleHolder.showOrHideTitleBar(false);
        mSearchView = findView(R.id.search_view);//搜索框
        mBackView = findView(R.id.title_back);//返回
        moreBnt = (ImageView) findViewById(R.id.more_title_right);//更多
        classifityItem = (LinearLayout) findViewById(R.id.classify_layout);
        mAllProduct = findView(R.id.all_baby);//查看所有宝贝

        mScrollview = (ScrollView) findView(R.id.scroll_view);
        mListView = findView(R.id.search_list_view);
        mSearchView.setQueryHint("搜索本店铺内商品");
        moreBnt.setOnClickListener(this);
        View view = mSearchView.findViewById(R.id.search_plate);
        view.setBackgroundColor(getResources().getColor(R.color.c_ededf5));

        mSearchView.onActionViewExpanded();
        // Replaces the local hint with the "key" field of the remote "SearchDefault" JSON; on
        // JSONException the hint set above stays.
        try {
            JSONObject ob = new JSONObject(OnlineConfigAgent.getInstance().getConfigParams(this,
                    "SearchDefault"));
            mSearchView.setQueryHint(ob.getString("key"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AutoCompleteTextView search_src_text = (AutoCompleteTextView) mSearchView.findViewById
                (R.id.search_src_text);
        search_src_text.setTextSize(13);
        search_src_text.setTextColor(getResources().getColor(R.color.cbbbbbb));
        mAllProduct.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mSearchView.setOnQueryTextListener(this);
        // Must be read before shopclassifity(), because that request sends shopId as "eb_id".
        shopId = getIntent().getStringExtra(INTENT_SHOPID);

        shopclassifity();//获取店铺分类
    }

    /**
     * Adds one radio button per name to the group; each button opens the shop product list with
     * its own name as the keyword, logs the event and finishes this screen.
     */
    private void addSources(InvoiceRadioGroup group, ArrayList<String> list) {
        for (final String name : list) {
            RadioButton btn = (RadioButton) View.inflate(this, R.layout.view_radio_btn, null);
            btn.setText(name);
            group.addView(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StoreSearchActivity.this, ShopProductListActivity.class);
                    intent.putExtra(STORE_KEY, true);
                    intent.putExtra(INTENT_SHOPID, shopId);
                    intent.putExtra(KEY_WORD, name);
                    startActivity(intent);
                    EventUtils.eventLog(StoreSearchActivity.this, "WJW047");
                    finish();
                }
            });
        }
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.more_title_right:
                // The more button stays black while the popup is shown, and the dismiss listener
                // turns it transparent again.
                IndexPopWindow popWindow = new IndexPopWindow(this);

                popWindow.setTypeMode(3);

                popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

                popWindow.showAsDropDown(moreBnt);

                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        moreBnt.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                });

                moreBnt.setBackgroundColor(getResources().getColor(R.color.color_black));

                break;
            case R.id.all_baby:
                // Opens the product list with no keyword; unlike the other launches it does not
                // call finish(), so Back returns here.
                Intent intent = new Intent(StoreSearchActivity.this, ShopProductListActivity
                        .class);
                intent.putExtra(STORE_KEY, true);
                intent.putExtra(INTENT_SHOPID, shopId);
                startActivity(intent);
                EventUtils.eventLog(this, "WJW047");
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(StoreSearchActivity.this, ShopProductListActivity.class);
        intent.putExtra(STORE_KEY, true);
        intent.putExtra(INTENT_SHOPID, shopId);
        intent.putExtra(KEY_WORD, query);
        startActivity(intent);
        finish();
        EventUtils.eventLog(this, "WJW047");
        // Returning false lets the SearchView carry on with its default submit handling after the
        // launch.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text clears the filter and brings back the category view. Otherwise a request is
        // sent on every change, so the ternaries below always hide the scroll view and show the
        // list.
        boolean isEmpty = TextUtils.isEmpty(newText);//搜索内容是否为空
        if (isEmpty) {

            mListView.clearTextFilter();
            mScrollview.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            searchStatistics(newText);
            mListView.setFilterText(newText);
            mScrollview.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            mListView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showToastMsg(mKeywords.get(position).getKeyWord());
    }

    /**
     * 点击物理键盘 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogCat.e("点击back键 ＝ " + keyCode);
        LogCat.e("点击back键 event ＝ " + event.getKeyCode());
        // Back closes the screen here, and the key is still passed on to the superclass.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 搜素接口
     **/
    private void searchStatistics(final String keyword) {

        // Posts the typed text as "keyword"; the replies can arrive out of order.
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        VolleyHelper.postJsonAll(map, "http://so.shop.example/product/productfacet/?", StatisticsBean.class, new OnRequestListener<StatisticsBean>() {
            @Override
            public void onSuccess(final ArrayList<StatisticsBean> data, int flag, String msg) {

            }

            @Override
            public void onSuccess(final StatisticsBean bean, int flag, String msg) {
                // Drops stale replies: if the reply for "ab" arrives after the user has typed
                // "abc", it is ignored and only the "abc" reply fills the list.
                if (!keyword.equals(mSearchView.getQuery().toString())) {
                    return;
                }
                mScrollview.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // Each accepted reply gets a fresh adapter, and the click listener below reads
                // from that same bean, so a position always maps to the row shown.
                sAdapter = new StatisticsAdapter(StoreSearchActivity.this, bean.getResult());
                mListView.setAdapter(sAdapter);
                sAdapter.notifyDataSetChanged();
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        LogCat.e("bean.getResult()", "" + bean.getResult().get(position).getChinese());
                        Intent intent = new Intent(StoreSearchActivity.this, ShopProductListActivity.class);
                        intent.putExtra(STORE_KEY, true);
                        intent.putExtra(INTENT_SHOPID, shopId);
                        // The "" + makes the extra a String even when getChinese() is not one.
                        intent.putExtra(KEY_WORD, "" + bean.getResult().get(position).getChinese());
                        startActivity(intent);
                        EventUtils.eventLog(StoreSearchActivity.this, "WJW047");
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(String data, int flag, String msg) {
            }

            @Override
            public void onFailed(int flag, String msg) {
                // Shows the server's message; the list keeps whatever it showed before.
                showToastMsg(msg);
            }
        });
    }


    /**
     * 店铺分类接口
     **/
    private void shopclassifity() {
        HashMap<String, String> map = new HashMap<>();
        map.put("eb_id", shopId);
        VolleyHelper.postJsonAllWithDialog(this, map, "http://products.shop.example/api/query/business_shop_categories.json", ShopClassifityBean.class, new OnRequestListener<ShopClassifityBean>() {
            @Override
            public void onSuccess(ArrayList<ShopClassifityBean> data, int flag, String msg) {
            }

            @Override
            public void onSuccess(ShopClassifityBean data, int flag, String msg) {

                // Builds one block per category holding its name and a radio group of its child
                // names; the right arrow is hidden when a category has zero children.
                for (int i = 0; i < data.getResult().size(); i++) {
                    View view = LayoutInflater.from(StoreSearchActivity.this).inflate(R.layout.view_shop_classifity, null);
                    final TextView nameTv = (TextView) view.findViewById(R.id.classifity_name);
                    InvoiceRadioGroup brandItem = (InvoiceRadioGroup) view.findViewById(R.id.brand_group);
                    ImageView rightBnt = (ImageView) view.findViewById(R.id.right_bnt);
                    nameTv.setText(data.getResult().get(i).getSit_name());//分类名字

                    ArrayList<String> list = new ArrayList<>();
                    for (int j = 0; j < data.getResult().get(i).getChild_categories().size(); j++) {
                        list.add(data.getResult().get(i).getChild_categories().get(j).getSit_name());

                    }
                    if (data.getResult().get(i).getChild_categories().size() == 0) {
                        rightBnt.setVisibility(View.GONE);
                    }
                    addSources(brandItem, list);
                    classifityItem.addView(view);
                }
            }

            @Override
            public void onSuccess(String data, int flag, String msg) {
            }

            @Override
            public void onFailed(int flag, String msg) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking: onResume and onPause must be paired for every screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
