/*
 * Shows the delivery tracking of an order passed in the "order_id" extra. initView attaches an
 * adapter over mAdapterList, then requests the tracking data through UserModel. updateUi fills the
 * courier name and bill number, then adds the first express entry's track steps to that same list
 * and notifies the adapter. onResume and onPause report the screen to the analytics agent.
 */
package com.selvavo.business.user.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.adapter.OrderTrackAdapter;
import com.selvavo.business.user.beans.OrderTrackBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.net.OnRequestListener;

import java.util.ArrayList;

public class LogisticsActivity extends BaseTitleActivity {

    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.number)
    TextView mNumber;
    @Bind(R.id.details)
    ListView mListView;

    private OrderTrackAdapter mAdapter;
    /**
     * The adapter holds this exact list, so updateUi adds to it in place and then notifies; a
     * second update appends to the steps already shown.
     */
    private ArrayList<OrderTrackBean.ExpressEntity.StepsEntity> mAdapterList = new ArrayList<>();

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.activity_logistics, null);
    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText("订单跟踪");
        titleHolder.showOrHideRight(false);

        // A missing extra gives null, which is passed to the request as is.
        String order_id = getIntent().getStringExtra("order_id");

        // The adapter is attached before the request starts, so the list view is ready when the
        // response arrives.
        mAdapter = new OrderTrackAdapter(LogisticsActivity.this, mAdapterList);
        mListView.setAdapter(mAdapter);

        loadOrderTrack(order_id);
    }

    private void testMethod() {
        OrderTrackBean orderTrackBean = new OrderTrackBean();
        orderTrackBean.setEc_name("圆通快递");
        orderTrackBean.setBills_no("SF0012811099");
        orderTrackBean.setShipment_id("F01209211598553");
        ArrayList<OrderTrackBean.ExpressEntity> list = new ArrayList<>();
        OrderTrackBean.ExpressEntity expressEntity = new OrderTrackBean.ExpressEntity();
        expressEntity.setMailNo("9798084402");
        expressEntity.setOrderStatus("SIGNED");
        ArrayList<OrderTrackBean.ExpressEntity.StepsEntity> stepList = new ArrayList<>();
        stepList.add(testCreate("您的订单开始处理", "2016-01-06 10:12:43"));
        stepList.add(testCreate("从北京分拨中心发出,本次转运目的地北京朝阳区酒仙桥公司", "2016-01-06 11:01:25"));
        stepList.add(testCreate("在酒仙桥公司签收扫描", "2016-01-06 15:30:43"));
        stepList.add(testCreate("客户已签收", "2016-01-06 20:20:11"));
        expressEntity.setSteps(stepList);
        list.add(expressEntity);
        orderTrackBean.setExpress(list);
        updateUi(orderTrackBean);
    }

    private OrderTrackBean.ExpressEntity.StepsEntity testCreate(String msg, String data) {
        OrderTrackBean.ExpressEntity.StepsEntity step = new OrderTrackBean.ExpressEntity.StepsEntity();
        step.setAcceptAddress(msg);
        step.setAcceptTime(data);
        return step;
    }

    /**
     * 获取物流信息
     *
     * @param order_id 订单号
     */
    private void loadOrderTrack(String order_id) {
        // Only the list overload acts, and it uses just the first element; an empty list or a
        // failure leaves the views empty with no message.
        UserModel.queryOrderTrack(this, order_id, new OnRequestListener<OrderTrackBean>() {
            @Override
            public void onSuccess(ArrayList<OrderTrackBean> dataList, int requestCode, String action) {
                if (dataList != null && dataList.size() > 0) {
                    OrderTrackBean orderTrackBean = dataList.get(0);
                    // 更新UI
                    updateUi(orderTrackBean);
                }
            }

            @Override
            public void onSuccess(OrderTrackBean dataList, int requestCode, String action) {
            }

            @Override
            public void onSuccess(String status, int requestCode, String action) {
            }

            @Override
            public void onFailed(int requestCode, String error) {
            }
        });
    }

    /*跟新物流信息*/
    private void updateUi(OrderTrackBean orderTrackBean) {
        if (orderTrackBean != null) {
            mName.setText(orderTrackBean.getEc_name());
            // The bill number fills the format argument of the logistics_number string resource.
            mNumber.setText(getResources().getString(R.string.logistics_number, orderTrackBean.getBills_no()));
            if (orderTrackBean.getExpress() != null && orderTrackBean.getExpress().size() > 0) {
                // Only the first express entry is shown; any further entries are ignored.
                mAdapterList.addAll(orderTrackBean.getExpress().get(0).getTrackList());
                // 更新List
                updateList(mAdapterList);
            }
        }
    }

    /*跟新list*/
    private void updateList(ArrayList<OrderTrackBean.ExpressEntity.StepsEntity> stepsEntities) {
        // The argument is only null-checked; the adapter reads mAdapterList, which it already
        // holds.
        if (stepsEntities != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; the call in onPause closes it.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
