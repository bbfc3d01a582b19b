/*
 * Lists the user's unpaid orders page by page and lets the user select several for one combined
 * payment. loadPaidList fetches twenty orders per page into mList, which the adapter shares, and
 * paging stops once the list holds the server's total count. When a MYORDERSEntity event arrives
 * on the bus, compultePrice rebuilds the total and the comma-joined order, seller and
 * seller_amount strings from the selected rows. The buy button passes the order id string to the
 * payment flow. A DeleteResponse event clears everything and reloads from page 1.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.adapter.UnpaidAdapter;
import com.selvavo.business.user.beans.DeleteResponse;
import com.selvavo.business.user.beans.OrderListBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.PlugUtils;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;

@NeedLogin
public class UnpaidActivity extends BaseTitleActivity implements UnpaidAdapter.ItemListener {

    private Button mBuyAll;
    private TextView mTotalPrice;
    private AutoPullToRefreshListView mListview;
    private UnpaidAdapter mAdapter;
    private ArrayList<OrderListBean.MYORDERSEntity> mList;
    private CheckedTextView mSelectAllBtn;
    /**
     * Total of the selected orders as last computed by compultePrice.
     */
    private float price = 0.00f;

    /**
     * Comma-joined order ids of the selected rows with no trailing comma; the buy button pays for
     * this value.
     */
    private StringBuilder orderIds = new StringBuilder();
    /**
     * For each selected order, the seller id and amount are joined by an underscore and the
     * entries by commas, e.g. seller 5 with orders of 10.5 and 3 gives 5_10.5,5_3.
     */
    private StringBuilder shopInfo = new StringBuilder();
    /**
     * Holds one seller id per selected order, so a seller with two selected orders appears twice.
     */
    private StringBuilder shopIds = new StringBuilder();

    /**
     * True while every row is selected; flipped by the select-all button and recomputed on each
     * entity event.
     */
    private boolean isAll = false;
    /**
     * Last page requested, counted from 1.
     */
    private int mCurrentIndex = 1;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_unpaid_layout, null);
    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText("待支付");
        titleHolder.showOrHideRight(false);
        mTotalPrice = (TextView) findView(R.id.payment_total);
        mListview = (AutoPullToRefreshListView) findView(R.id.list_view);
        mSelectAllBtn = (CheckedTextView) findView(R.id.select_all);
        mBuyAll = (Button) findView(R.id.buy_together);

        mBuyAll.setOnClickListener(this);
        mSelectAllBtn.setOnClickListener(this);

        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mList = new ArrayList<>();
        // The adapter receives mList itself, so rows change by editing mList and then calling
        // notifyDataSetChanged.
        mAdapter = new UnpaidAdapter(this, mList, UnpaidAdapter.AdapterMode.UNPAID, mListview);
        mAdapter.setmItemListener(this);

        mListview.setAdapter(mAdapter);
        setListener();
        loadPaidList(mCurrentIndex, true);
    }

    private void setListener(){
        mListview.setAutoRefresh(true);
        mListview.setAutoRefreshListner(
                new AutoRefreshListner() {
                    @Override
                    public void onRefresh(AbsListView view) {
                        // Scrolling near the end loads the next page; the last argument is false
                        // here, unlike on the pull paths.
                        mCurrentIndex++;
                        loadPaidList(mCurrentIndex, false);
                    }
                });

        mListview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        new Handler().post(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        // Pull-down empties the list before reloading page 1, so
                                        // the new page replaces the rows instead of appending to
                                        // them. onRefreshComplete is called as soon as the request
                                        // starts, not when it returns.
                                        mList.clear();
                                        mAdapter.notifyDataSetChanged();
                                        mCurrentIndex = 1;
                                        loadPaidList(mCurrentIndex, true);
                                        mListview.onRefreshComplete();
                                    }
                                });
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        new Handler().post(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        mCurrentIndex++;
                                        loadPaidList(mCurrentIndex, true);
                                        mListview.onRefreshComplete();
                                    }
                                });
                    }
                });
    }

    private void loadPaidList(final int pageIndex, boolean flag) {
        // Requests page pageIndex with 20 rows and the status filter "-1". Only the list form of
        // onSuccess acts on the reply, and it reads only the first element.
        UserModel.getOrderList(UnpaidActivity.this, pageIndex, 20, "-1"
                , new OnRequestListener<OrderListBean>() {

                    @Override
                    public void onSuccess(String result, int status, String message) {

                    }

                    @Override
                    public void onSuccess(ArrayList<OrderListBean> list, int status,
                                          String message) {
                        if (list != null && list.size() > 0) {
                            OrderListBean orderListBean = list.get(0);
                            // A total count of zero or less shows the empty layout.
                            if (orderListBean.getALLCOUNT() <= 0) {
                                showNoDataLayout("您没有相关订单");
                            } else {
                                if (CollectionUtil.notEmpty(orderListBean.getMYORDERS())) {
                                    mList.addAll(orderListBean.getMYORDERS());
                                    mAdapter.notifyDataSetChanged();
                                    // The totals and select-all state are recomputed so they cover the rows just added.
                                    onEventMainThread((OrderListBean.MYORDERSEntity) null);
                                    // Paging stops once the list holds the total: with a total of
                                    // 45, pages of 20, 20 and 5 bring mList to 45, and both pull
                                    // and auto refresh are turned off.
                                    if (orderListBean.getALLCOUNT() <= mList.size()) {
                                        mListview.setMode(PullToRefreshBase.Mode.DISABLED);
                                        mListview.setAutoRefresh(false);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderListBean t, int status, String message) {

                    }

                    @Override
                    public void onFailed(int status, String message) {
                        // The counter is rolled back only when a later page failed and no newer
                        // request has moved it since, so the next load asks for the same page
                        // again: page 3 failing with mCurrentIndex 3 sets it to 2, and the next
                        // scroll requests 3. Page 1 is never rolled back.
                        if (pageIndex > 1 && mCurrentIndex == pageIndex) {
                            mCurrentIndex--;
                        }
                        showToastMsg(message);
                    }
                }, null, null, flag);
    }

    /**
     * An order was cancelled: the list reloads from page 1 without it.
     */
    public void onEventMainThread(DeleteResponse resp) {
        // Recomputing after the clear sets the total to zero before the reload; paging is turned
        // back on because the last load may have switched it off.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        compultePrice();
        mCurrentIndex = 1;
        mListview.setAutoRefresh(true);
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        loadPaidList(mCurrentIndex, true);
    }

    /**
     * EventBus calls this on the main thread for each posted order entity, and loadPaidList calls
     * it directly with null after a page loads; the argument itself is not read.
     */
    public void onEventMainThread(OrderListBean.MYORDERSEntity obj) {
        // With an empty list nothing runs, so the total and select-all state keep their earlier
        // values.
        if (CollectionUtil.notEmpty(mList)) {
            isAll = true;
            for (OrderListBean.MYORDERSEntity entity : mList) {
                if (!entity.isSelected()) {
                    isAll = false;
                    break;
                }
            }
            compultePrice();
            mSelectAllBtn.setChecked(isAll);
        }
    }

    /**
     * Starts from empty builders and a zero total, so each call reflects only the current
     * selections. Amounts are summed as decimal strings through BigDecimalUtil, then formatted and
     * stored in the float field.
     */
    private void compultePrice() {
        if (!TextUtils.isEmpty(orderIds)) {
            orderIds.delete(0, orderIds.length());
        }
        if (!TextUtils.isEmpty(shopIds)) {
            shopIds.delete(0, shopIds.length());
        }
        if (!TextUtils.isEmpty(shopInfo)) {
            shopInfo.delete(0, shopInfo.length());
        }
        price = 0.00f;
        BigDecimal bPrice = new BigDecimal(price);
        for (OrderListBean.MYORDERSEntity entity : mList) {
            if (entity.isSelected()) {
                BigDecimal value = new BigDecimal(entity.getOrder_amount());
                bPrice = BigDecimalUtil.addAmount(bPrice.toString(), value.toString());
                // Each id gets a trailing comma here and the last one is removed after the loop,
                // e.g. selected orders 11 and 12 give 11,12.
                orderIds.append(entity.getOrder_id()).append(",");
                shopInfo.append(entity.getSeller_id()).append("_").append(entity.getOrder_amount()).append(",");
                shopIds.append(entity.getSeller_id()).append(",");
            }
        }

        price = BigDecimalUtil.formatAmount(bPrice.toString()).floatValue();
        if (orderIds.length() > 0) {
            orderIds.deleteCharAt(orderIds.length() - 1);
        }
        if (shopInfo.length() > 0) {
            shopInfo.deleteCharAt(shopInfo.length() - 1);
        }
        if (shopIds.length() > 0) {
            shopIds.deleteCharAt(shopIds.length() - 1);
        }
        // The formatted total is put into the payment_text resource and rendered as HTML.
        mTotalPrice.setText(Html.fromHtml(String.format(getResources().getString(R.string.payment_text),
                FormatUitls.priceKeepTwo(price + ""))));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the event handlers receive events only between the
        // two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                // With no rows nothing happens. Otherwise isAll is flipped and applied to every
                // row, so a partly selected list, where isAll is false, becomes fully selected.
                if (mList != null && mList.size() > 0) {
                    isAll = !isAll;
                    for (OrderListBean.MYORDERSEntity entity : mList) {
                        entity.setIsSelected(isAll);
                    }
                    mSelectAllBtn.setChecked(isAll);
                    mAdapter.notifyDataSetChanged();
                    compultePrice();
                }
                break;
            case R.id.buy_together:
                EventUtils.eventLog(this, "WJW218");
                // Pays for whatever compultePrice last left in orderIds; with nothing selected
                // that is an empty string.
                PlugUtils.payOrder(UnpaidActivity.this, orderIds.toString());
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void itemViewListener(Object object, int position) {
        // Opens the detail screen for the tapped row's order; position is not used.
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_id", ((OrderListBean.MYORDERSEntity) object).getOrder_id());
        startActivity(intent);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public PullToRefreshListView setView() {
        return mListview;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent records how long this screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
