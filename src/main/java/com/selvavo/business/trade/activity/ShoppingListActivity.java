/*
 * Shows the items of an order as a list and opens a product's detail page when its row is tapped.
 * The items arrive as a parcelable list in the launching intent. initView adds their sale counts
 * for the title's right button and hands the same list to the adapter, so row positions index it
 * directly.
 */
package com.selvavo.business.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.ShoppingListBean;
import com.selvavo.business.trade.adapter.ShoppingListAdapter;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;

import java.util.ArrayList;

public class ShoppingListActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    private ArrayList<ShoppingListBean> mDataList;

    private ListView mListview;

    private ShoppingListAdapter mAdapter;

    public static final String INTENT_LIST = "list";

    /**
     * Left empty because initView disables the right layout; the right button only shows the item
     * total.
     */
    @Override
    public void onRightClick(View v) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.eventLog(this, "WJW223");
    }

    @Override
    public View createView(LayoutInflater inflate) {
        return inflate.inflate(R.layout.activity_shopping_list, null);
    }

    @Override
    public void initView() {
        Intent i = getIntent();
        // The launching intent must carry the list under INTENT_LIST, because the loop below calls
        // size() on it.
        mDataList = i.getParcelableArrayListExtra(INTENT_LIST);
        titleHolder.setActivityTitleText("商品清单");
        // Adds up each item's sale count, so counts "2" and "3" give 5 in the right button text.
        int count = 0;
        for (int index = 0; index < mDataList.size(); index++) {
            count += Parser.parseInt(mDataList.get(index).getSaleCount());
        }
        titleHolder.setActivityRightButton(this, getResources().getString(R.string.total_count, count), null);
        titleHolder.enableRightLayout(false);

        mListview = (ListView) findView(R.id.list_view);
        mAdapter = new ShoppingListAdapter(this, mDataList);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
        LogCat.e("onItemClick index = " + index);
        Intent i = ProductDetailActivity.createIntent(this, mDataList.get(index).getProductId());
        startActivity(i);
    }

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
