/*
 * Lists the user's VIP cards in one of two modes, chosen by whether the launching intent carries
 * the CheckOutActivity bundle. With the bundle, the cards come from the bundle, paging is off, and
 * tapping a row selects a single card against the order total. The use button or the right title
 * button then returns the list through setResult. Without the bundle, UserModel.queryGifts fetches
 * cards two per page and changedAdapter appends them, with pull-down, pull-up and auto-refresh
 * driving pageNum. mVipCards backs the adapter and is the list sent back as the result.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.activity.CheckOutActivity;
import com.selvavo.business.user.adapter.VipCardAdapter;
import com.selvavo.business.user.beans.GiftResponseBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipCardActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    /**
     * Keys shared by the incoming bundle and the result intent: INTENT_TAG sets checkout mode,
     * INTENT_VIPS carries the card list in both directions, and INTENT_TOTAL_VALUE carries the
     * amount the cards are checked against.
     */
    public static final String INTENT_TAG = "tag";
    public static final String INTENT_VIPS = "gift_list";
    public static final String INTENT_TOTAL_VALUE = "total_value";

    private AutoPullToRefreshListView mListView;
    private VipCardAdapter mAdapter = null;
    private ArrayList<GiftResponseBean> mVipCards = new ArrayList<GiftResponseBean>() ;

    private Button mUsedBtn;

    /**
     * 1-based page requested next; it is raised before each next-page request and lowered again in
     * onFailed.
     */
    private int pageNum = 1;
    /**
     * Value of the current selection in checkout mode, recomputed in onItemClick with BigDecimal
     * and stored back as a double.
     */
    private double price = 0;
    /**
     * Amount that selection is compared against; it stays 0 when the bundle gives none, and then
     * every selection is refused.
     */
    private double totalValue = 0d;
    public boolean isCheckout = false;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_vip_card, null);
    }

    @Override
    public void onRightClick(View v) {
        // The right button clears every selection, then returns the whole list with result code -1
        // (RESULT_OK), so the caller gets its cards back with none chosen.
        for(GiftResponseBean bean : mVipCards) {
            if(bean.isSelected()) {
                bean.setIsSelected(false);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(INTENT_VIPS, mVipCards);
        setResult(-1, intent);
        finish();
    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText("我的Vip账户");
        titleHolder.showOrHideRight(false);

        mListView = (AutoPullToRefreshListView) findView(R.id.list_view);
        mUsedBtn = (Button) findView(R.id.gift_use);
        // Clicks go to onClick below, which handles gift_use and passes any other id to the base
        // class.
        mUsedBtn.setOnClickListener(this);
        mUsedBtn.setVisibility(View.GONE); //默认隐藏

        mAdapter = new VipCardAdapter(this, mVipCards);
        mAdapter.setIsVipCard(true);
        mListView.setAdapter(mAdapter);

        // Whether this bundle is present is the only thing that decides between checkout mode and
        // browsing mode.
        Bundle b = getIntent().getBundleExtra(CheckOutActivity.BUNDLE_KEY);
        if(b != null) {
            // No paging here: the list is exactly what the caller passed in.
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
            totalValue = b.getDouble(INTENT_TOTAL_VALUE, 0D);

            // Row selection exists only in this branch; the browsing branch registers no item
            // click listener.
            mListView.setOnItemClickListener(this);
            isCheckout = b.getBoolean(INTENT_TAG, false);
            mAdapter.setIsCheckout(isCheckout);

            //显示数据
            ArrayList<GiftResponseBean> gifts = b.getParcelableArrayList(INTENT_VIPS);
            // If the bundle has no list, the page stays empty and the right button stays hidden.
            if(gifts != null) {
                titleHolder.showOrHideRight(true);
                titleHolder.setActivityRightButton(this, "不使用", null);
                mVipCards.addAll(gifts);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.setAutoRefresh(true);
            mListView.setAutoRefreshListner(new AutoRefreshListner() {
                @Override
                public void onRefresh(AbsListView absListView) {
                    pageNum++;
                    doGetVipCards();
                }
            });
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // pageNum is reset and the list cleared before fetching, so the reload is not
                    // appended to the old cards.
                    new Handler().post(new Runnable() {
                        public void run() {
                            pageNum = 1;
                            mVipCards.clear();
                            mAdapter.notifyDataSetChanged();
                            doGetVipCards();
                            mListView.onRefreshComplete();
                        }
                    });
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            pageNum++;
                            doGetVipCards();
                            mListView.onRefreshComplete();
                        }
                    });
                }
            });
            titleHolder.showOrHideRight(false);

            //获取数据
            doGetVipCards();
        }

        // The use button shows only when the bundle sets INTENT_TAG; isCheckout stays false in
        // browsing mode.
        if(isCheckout){
            mUsedBtn.setVisibility(View.VISIBLE);
        } else {
            mUsedBtn.setVisibility(View.GONE);
        }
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

    /**
     * 分页获取用户VIP卡列表
     */
    private void doGetVipCards(){
        // Requests page pageNum with a page size of 2. OnRequestListener3 delivers the raw
        // JSONObject, which is read here for allCount and by changedAdapter for list.
        UserModel.queryGifts(this, pageNum, 2, new OnRequestListener3() {
            @Override
            public void onSuccess(JSONObject result, int errorCode, String message) {
                if(result == null){
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    showNoDataLayout("您还没有VIP卡");
                } else {
                    // If allCount is missing or not an int, it stays 0 and showNoDataLayout is
                    // skipped. The check below still stops paging, because any size is at least 0.
                    int allCount = 0;
                    try {
                        allCount = result.getInt("allCount");
                        if(allCount == 0) {
                            showNoDataLayout("您还没有VIP卡");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    changedAdapter(result);
                    // For example, with allCount 5 and two cards per page, the list holds 2, 4 and
                    // then 5 cards after pages 1, 2 and 3. Pull and auto-refresh are turned off
                    // only at 5.
                    if (mVipCards.size() >= allCount) {
                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        mListView.setAutoRefresh(false);
                    }
                }

            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Undoes the increment so the next pull-up retries the same page. A failed first
                // request leaves pageNum at 0, so the next pull-up asks for page 1 again.
                pageNum --;
                showToastMsg(message);
                if (mVipCards.isEmpty()) {
                    showNoDataLayout("您还没有VIP卡");
                }
            }
        });
    }

    /**
     * 更新gift adapter
     */
    private void changedAdapter(JSONObject result) {
        // The list field is a JSON array string that Gson turns into GiftResponseBean objects; if
        // the key is missing, responseBeans stays null and nothing is added.
        ArrayList<GiftResponseBean> responseBeans = null;
        Gson gson = new Gson();
        try {
            String arrayStr = result.getString("list");
            responseBeans = gson.fromJson(arrayStr, new TypeToken<List<GiftResponseBean>>() {}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a non-empty page changes the list or redraws it.
        if(CollectionUtil.notEmpty(responseBeans)) {
            mVipCards.addAll(responseBeans);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean check = true;

        // Positions from the listener are one higher than indexes in mVipCards, hence position - 1
        // throughout. Tapping a card that is already selected sets check to false, which means
        // deselect.
        if(mVipCards.get(position -1 ).isSelected() == true) {
            check = false;
        }

        BigDecimal priceB = new BigDecimal(price);
        BigDecimal bigDecimal = new BigDecimal(mVipCards.get(position - 1).getBALANCE());

        // Selecting is refused while totalValue is 0 or less, or once price already reaches
        // totalValue. Otherwise price becomes that card's BALANCE rather than a running sum, since
        // only one card stays selected.
        if (check == true) {
            if(mVipCards.get(position -1 ).isSelected() == false && totalValue <= 0d) {
                showToastMsg("已经足够支付订单了");
                return;
            }
            LogCat.e("on Item click position = " + (position -1));
            // With totalValue 100 and price 0, tapping a card with balance 30 sets price to 30.
            // Tapping another card with balance 120 moves the selection and sets price to 120. Any
            // further tap on an unselected card is then refused, because 120 is at least 100.
            if(mVipCards.get(position -1 ).isSelected() == false && price >= totalValue){
                showToastMsg("已经足够支付订单了");
                return;
            } else {
                priceB = bigDecimal;
            }
        } else {
            // Deselecting subtracts the card's balance from price; with one selected card this
            // brings price back to 0, for example 30 - 30.
            priceB = priceB.subtract(bigDecimal);
        }

        price = priceB.doubleValue();
        // Every flag is cleared and only the tapped card receives check, so at most one card is
        // ever selected.
        for(GiftResponseBean bean : mVipCards) {
            bean.setIsSelected(false);
        }
        mVipCards.get(position -1 ).setIsSelected(check);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_use:
                // Collects the selected cards and joins their CARD_NO values with commas, dropping
                // the trailing comma: cards A and B give "A,B", and none gives an empty string.
                ArrayList<GiftResponseBean> selectList = new ArrayList<>();
                StringBuilder selectIds = new StringBuilder();
                for(GiftResponseBean bean : mVipCards) {
                    if(bean.isSelected()) {
                        selectList.add(bean);

                        //统计使用礼品卡的id
                        selectIds.append(bean.getCARD_NO()).append(",");
                    }
                }
                if (selectIds.length()>0){
                    selectIds.deleteCharAt(selectIds.length()-1);
                }

                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("id", selectIds.toString());
                // The joined ids are logged under the event "WJW230" through EventUtils.
                EventUtils.eventLog(this, "WJW230", eventMap);

                Intent intent = new Intent();
                // The result carries all of mVipCards with their selection flags, under the same
                // INTENT_VIPS key that was used on input.
                intent.putParcelableArrayListExtra(INTENT_VIPS, mVipCards);
                setResult(-1, intent);
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
