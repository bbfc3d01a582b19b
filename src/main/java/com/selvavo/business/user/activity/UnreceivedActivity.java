/*
 * Shows the paged list of orders awaiting receipt. initView sets up the pull-to-refresh list and
 * an UnpaidAdapter in UNRECEIVE mode, then loadRecieved fetches page 1 of 20 with status "-3".
 * Pull-down, pull-up, auto-refresh at the list end and DeleteResponse events from EventBus all go
 * through loadRecieved. It appends results to the shared mList and turns paging off once every
 * order is loaded. EventBus registration in onCreate is undone in onDestroy.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.adapter.UnpaidAdapter;
import com.selvavo.business.user.beans.DeleteResponse;
import com.selvavo.business.user.beans.OrderListBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@NeedLogin
public class UnreceivedActivity extends BaseTitleActivity implements UnpaidAdapter.ItemListener{

    private AutoPullToRefreshListView mListview;
    private RelativeLayout mBottomLayout;
    private UnpaidAdapter mAdapter;
    /**
     * 1-based number of the most recently requested page; it is raised before a next-page load and
     * lowered again in onFailed, so a retry asks for the same page.
     */
    private int mCurrentIndex = 1;
    /**
     * Backing list of the adapter: loads append to it and resets clear it, and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<OrderListBean.MYORDERSEntity> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by unregister in onDestroy; without that the bus would keep a reference to this
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * An order's receipt was confirmed (or delayed): the list reloads from page 1.
     */
    public void onEventMainThread(DeleteResponse resp) {
        // Paging is re-enabled because an earlier load may have set the mode to DISABLED once all
        // orders were shown. The list is emptied first so that page 1 is not appended after stale
        // rows.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mCurrentIndex = 1;
        mListview.setAutoRefresh(true);
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        loadRecieved(mCurrentIndex, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_unpaid_layout ,null);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText("待收货");
        titleHolder.showOrHideRight(false);

        mBottomLayout = (RelativeLayout)findView(R.id.bottom_layout);
        mBottomLayout.setVisibility(View.GONE);
        mListview = (AutoPullToRefreshListView)findView(R.id.list_view);
        mListview.setMode(PullToRefreshBase.Mode.BOTH);

        mList = new ArrayList<>();
        // The adapter holds mList by reference, so later changes show after notifyDataSetChanged;
        // row clicks reach itemViewListener through setmItemListener.
        mAdapter = new UnpaidAdapter(this, mList, UnpaidAdapter.AdapterMode.UNRECEIVE, mListview);
        mAdapter.setmItemListener(this);
        mListview.setAdapter(mAdapter);

        setListener();
        loadRecieved(mCurrentIndex, true);
    }

    private void setListener(){
        mListview.setAutoRefresh(true);
        mListview.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView absListView) {
                // Reaching the list end loads the next page without a progress dialog, unlike the
                // pull gestures, which pass true.
                mCurrentIndex++;
                loadRecieved(mCurrentIndex,false);
            }
        });

        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().post(new Runnable() {
                    public void run() {
                        // Pull-down restarts from page 1. The list is emptied and the adapter
                        // notified now.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mCurrentIndex =1;
                        loadRecieved(mCurrentIndex, true);
                        mListview.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().post(new Runnable() {
                    public void run() {
                        mCurrentIndex++;
                        loadRecieved(mCurrentIndex, true);
                        mListview.onRefreshComplete();
                    }
                });
            }
        });
    }

    /**
     * 获取待收货数据
     */
    private void loadRecieved(final int index, boolean isShowDialog){
        // Requests page index, 20 orders per page, with the status filter "-3"; the two nulls and
        // isShowDialog go straight to UserModel.getOrderList.
        UserModel.getOrderList(this, index, 20, "-3", new OnRequestListener<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean result, int errorCode, String message) {

            }

            @Override
            public void onSuccess(ArrayList<OrderListBean> result, int errorCode, String message) {
                // A null or empty response leaves the list unchanged and shows no message.
                if (result == null || result.size() <= 0){
                    return;
                }
                // Only the first bean is read. Its ALLCOUNT is compared with the accumulated mList
                // size, so it acts as the total across all pages, while MYORDERS holds this page's
                // orders.
                OrderListBean bean = result.get(0);
                if (bean.getALLCOUNT()<=0){
                   showNoDataLayout("您没有相关订单");
                }else {
                    //orders
                    if (bean.getMYORDERS() != null && bean.getMYORDERS().size()>0) {
                        mList.addAll(bean.getMYORDERS());
                        mAdapter.notifyDataSetChanged();

                        // Pull and auto-refresh are switched off once every order is loaded. For
                        // example, with ALLCOUNT 45 and pages of 20, mList holds 40 after page 2
                        // and paging stays on; it holds 45 after page 3 and paging stops.
                        if (bean.getALLCOUNT() <= mList.size()){
                            mListview.setMode(PullToRefreshBase.Mode.DISABLED);
                            mListview.setAutoRefresh(false);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String result, int errorCode, String message) {

            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Rolls back only a next-page request that is still the latest. If page 3 fails
                // while mCurrentIndex is 3, the counter returns to 2 and the next pull-up asks for
                // 3 again. A failed page 1, or a request overtaken by a reset, leaves the counter
                // as it is.
                if (index > 1 && mCurrentIndex == index) {
                    mCurrentIndex--;
                }
                showToastMsg(message);
            }
        },null, null, isShowDialog);
    }

    @Override
    public void itemViewListener(Object object, int position) {
        Intent intent = new Intent(UnreceivedActivity.this, OrderDetailActivity.class);
        // position indexes mList directly, so it must match the adapter's row positions; the order
        // id is passed to OrderDetailActivity under "order_id".
        intent.putExtra("order_id", mList.get(position).getOrder_id());
        startActivity(intent);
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
