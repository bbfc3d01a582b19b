/*
 * Paged list of the user's return and refund orders. loadDataList requests one page from
 * UserModel.getReSwList and appends it to mList, which the adapter displays. currentIndex holds
 * the last page asked for: pull-down resets it to 1, while pull-up and the list's auto refresh
 * each advance it. The total count in every response decides when paging stops, and a RESULT_OK
 * from a launched activity reloads from page 1. On destroy, the shared refund list in ShoppingCart
 * is cleared.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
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
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.adapter.RevertAdapter;
import com.selvavo.business.user.adapter.UnpaidAdapter;
import com.selvavo.business.user.beans.RevertBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;

import java.util.ArrayList;

@NeedLogin
public class RevertActivity extends BaseTitleActivity implements UnpaidAdapter.ItemListener {

    private AutoPullToRefreshListView mListview;
    private RelativeLayout mBottomLayout;
    private ArrayList<RevertBean.ListEntity> mList;
    private RevertAdapter mAdapter;
    /**
     * Pages are numbered from 1; initView's first load requests page 1 with the progress indicator
     * shown.
     */
    private int currentIndex = 1;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_unpaid_layout, null);
    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText("退货/退款");
        titleHolder.showOrHideRight(false);
        mBottomLayout = (RelativeLayout) findView(R.id.bottom_layout);
        mBottomLayout.setVisibility(View.GONE);
        mListview = (AutoPullToRefreshListView) findView(R.id.list_view);
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mList = new ArrayList<>();
        mAdapter = new RevertAdapter(this, mList);
        mListview.setAdapter(mAdapter);
        setListener();
        loadDataList(currentIndex, true);
    }

    private void setListener() {
        // Auto refresh advances to the next page when the list triggers it, without the progress
        // indicator. It is switched off once everything is loaded and back on in onActivityResult.
        mListview.setAutoRefresh(true);
        mListview.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView view) {
                currentIndex++;
                loadDataList(currentIndex, false);
            }
        });
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties mList before requesting page 1 again, so the reload does not
                // append duplicates. onRefreshComplete is called right after the request starts,
                // not when it returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        currentIndex = 1;
                        mList.clear();
                        loadDataList(currentIndex, true);
                        mListview.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        currentIndex++;
                        loadDataList(currentIndex, true);
                        mListview.onRefreshComplete();
                    }
                });
            }
        });
    }

    private void loadDataList(final int page, boolean show) {
        UserModel.getReSwList(this, page + "", new OnRequestListener<RevertBean>() {
            @Override
            public void onSuccess(RevertBean bean, int resutlCode, String message) {
                // A missing bean or a total count of zero shows the empty-state message instead of
                // rows.
                if (bean != null && bean.getCount() > 0) {
                    ArrayList<RevertBean.ListEntity> list = (ArrayList<RevertBean.ListEntity>) bean.getList();
                    if (CollectionUtil.notEmpty(list)) {
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // After a non-empty page, only pulling up from the end stays enabled.
                        mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        mListview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    // getCount is the server's total. Once the loaded rows reach it, both pulling
                    // and auto refresh stop. For example, if each page held 10 rows and the count
                    // were 25, page 3 would bring mList to 25 and end paging.
                    if (bean.getCount() <= mList.size()) {
                        mListview.setMode(PullToRefreshBase.Mode.DISABLED);
                        mListview.setAutoRefresh(false);
                    }
                } else {
                    showNoDataLayout("您没有相关订单");
                }
            }


            // Only the single-bean overload is used by this request; the list and string forms do
            // nothing.
            @Override
            public void onSuccess(ArrayList<RevertBean> beans, int resutlCode, String message) {
            }

            @Override
            public void onSuccess(String result, int resutlCode, String message) {
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // A failed later page rolls currentIndex back, so the next pull-up asks for the
                // same page again. For example, page 3 failing with currentIndex at 3 leaves it at
                // 2, and the next increment requests 3. The match against currentIndex stops an
                // older failed request from rolling back an index that has since moved on.
                if (page > 1 && page == currentIndex) {
                    currentIndex--;
                }
                showToastMsg(msg);
            }
        }, show);
    }

    @Override
    public void itemViewListener(Object object, int what) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the shown rows at once and restarts from page 1. It turns auto refresh back on,
        // because a fully loaded list had switched it off.
        if (RESULT_OK == resultCode) {
            if (CollectionUtil.notEmpty(mList)) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            mListview.setAutoRefresh(true);
            currentIndex = 1;
            loadDataList(currentIndex, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the refund list held by the ShoppingCart singleton, which RefundLogisticsActivity
        // reads in its initView.
        ShoppingCart.getInstance().setRefundList(null);
    }
}
