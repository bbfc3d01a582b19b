/*
 * Shows a paged list of orders limited to a date range, loaded 20 rows at a time through
 * UserModel.getOrderList into one list that backs an UnpaidAdapter. The range comes either from a
 * radio group (one or three months back to today) or from two date pickers, and every change
 * resets paging with initListView before calling loadOrderList(true). The fields start, end and
 * currentIndex are shared state read by every request. Pulling up or auto-refreshing calls
 * loadNext, which advances the page first; empty or failed pages step it back. Tapping a row opens
 * OrderDetailActivity for that order.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.adapter.UnpaidAdapter;
import com.selvavo.business.user.beans.OrderListBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.DateUtil;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The adapter is given this activity as its ItemListener, so row taps arrive in itemViewListener.
 */
@NeedLogin
public class OrderListSelectActivity extends BaseTitleActivity implements UnpaidAdapter.ItemListener {

    private AutoPullToRefreshListView mListView;
    /**
     * The adapter is built on this same list, so rows appear only after a change here is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<OrderListBean.MYORDERSEntity> mList;
    private UnpaidAdapter mAdapter;
    /**
     * One-based page number sent with each request; raised before a next-page request and lowered
     * again when that page is empty or fails, so it stays on the last page that actually loaded.
     */
    private int currentIndex = 1;
    private RadioGroup group;
    private TextView onMon;
    private TextView threeMon;
    private TimePickerView timePickerViewStart, timePickerViewEnd;

    private TextView startText, endText;
    /**
     * Last dates chosen or defaulted in the pickers; they become query bounds only after
     * isPickerLegal accepts them.
     */
    private Date startPicker, endPicker;
    /**
     * Text bounds passed to the request, with a start-of-day and end-of-day time appended so both
     * end days are covered in full.
     */
    private String start, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList.clear();
    }
    /**
     * Sets the range from DateUtil.month(month) to today and rebuilds both pickers so they open on
     * the same dates; it does not load, so each caller reloads afterwards.
     */
    private void month(long month){
        start = DateUtil.month(month)+" 00:00:00";
        end = DateUtil.today()+" 23:59:59";
        // genPicker also overwrites startPicker and endPicker, so the pickers' stored choices
        // match the radio range.
        genPicker(true,DateUtil.monthDate(month));
        genPicker(false,new Date(System.currentTimeMillis()));
        startText.setText("开始:"+FormatUitls.formatDateY_M_D(DateUtil.monthDate(month).getTime()));
        endText.setText("结束:"+FormatUitls.formatDateY_M_D(System.currentTimeMillis()));
    }

    /**
     * Builds the default one-month pickers; one listener serves both labels, and any view other
     * than startText opens the end picker.
     */
    private void initPicker(){
        genPicker(true,DateUtil.monthDate(1));
        genPicker(false,new Date(System.currentTimeMillis()));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v ==startText){
                    timePickerViewStart.show();
                }else{
                    timePickerViewEnd.show();
                }
            }
        };
        startText.setOnClickListener(listener);
        endText.setOnClickListener(listener);
    }

    /**
     * Creates a fresh picker on every call and replaces the stored one; only the start picker gets
     * the extra constructor argument. A selection always updates its label, but start, end and the
     * list change only when the pair passes isPickerLegal, so a rejected date stays visible
     * without altering the query.
     */
    private void genPicker(final boolean isStart,Date defaultDate){
        TimePickerView temp;
        if(isStart){
            temp = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY,86400000);

        }else{
            temp = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        }
        // Years offered run from 2012 up to the current year.
        temp.setRange(2012, Calendar.getInstance().get(Calendar.YEAR));//设置年份范围
        temp.setMaxDay(false);
        // A null default falls back to now, the same fallback used for the stored date below, so
        // picker and field agree.
        temp.setTime(defaultDate == null?new Date():defaultDate);
        temp.setCyclic(false);
        temp.setCancelable(true);
        temp.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if(isStart){
                    startPicker = date;
                    startText.setText("开始:"+FormatUitls.formatDateY_M_D(date.getTime()));
                }else{
                    endPicker = date;
                    endText.setText("结束:"+FormatUitls.formatDateY_M_D(date.getTime()));
                }
                if(isPickerLegal()){
                    start = FormatUitls.formatDateY_M_D(startPicker.getTime())+" 00:00:00";
                    end = FormatUitls.formatDateY_M_D(endPicker.getTime())+" 23:59:59";
                    initListView();
                    loadOrderList(true);
                }
            }
        });
        // Storing the default as the current choice lets isPickerLegal compare against the other
        // side before the user touches it.
        if(isStart){
            timePickerViewStart = temp;
            startPicker = defaultDate == null?new Date():defaultDate;
        }else{
            timePickerViewEnd = temp;
            endPicker = defaultDate == null?new Date():defaultDate;
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        RelativeLayout orderLayout = (RelativeLayout) inflater.inflate(R.layout.select_order_list_view, null);
        return orderLayout;
    }

    /**
     * Advances the page, then requests it; onRefreshComplete is posted rather than called so it
     * runs after the current refresh callback returns, without waiting for the network reply.
     */
    private void loadNext(boolean toast) {
        currentIndex++;
        loadOrderList(toast);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void initView() {
        showTitleLayout(false);
        titleHolder.setActivityTitleText("筛选");
        titleHolder.showOrHideTitleBar(true);
        titleHolder.showOrHideRight(false);
        mListView = findView(R.id.list_view);
        // Only pulling from the end is enabled, which loads the next page; the pull-down handler
        // is empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNext(true);
            }
        });
        // Auto refresh fetches the next page silently (toast false); it is switched off once the
        // last page runs out.
        mListView.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView absListView) {
               loadNext(false);
            }
        });

        startText = (TextView) findViewById(R.id.start);
        endText = (TextView) findViewById(R.id.end);
        initPicker();

        group = (RadioGroup) findViewById(R.id.rd_group);
        // Any checked id other than one_month is treated as three months.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.one_month){
                    month(1);
                }else{
                    month(3);
                }
                initListView();
                loadOrderList(true);
            }
        });

        // Created after the listeners are set, then the first one-month page is loaded.
        mList = new ArrayList<>();
        mAdapter = new UnpaidAdapter(this, mList, UnpaidAdapter.AdapterMode.ALL, mListView);
        mAdapter.setmItemListener(this);
        mListView.setAdapter(mAdapter);
        month(1);
        loadOrderList(true);
    }



    /**
     * Re-enables auto refresh, which an exhausted earlier range may have turned off, returns to
     * page 1 and empties the list; without this, rows from the old range would mix with the new
     * one.
     */
    private void initListView(){
        mListView.setAutoRefresh(true);
        currentIndex = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRightClick(View view) {

    }

    /**
     * Rejects a missing date, a start not strictly before the end (two equal Date values fail),
     * and either date later than now, showing a toast for each rejection except the null case.
     */
    private boolean isPickerLegal(){
        boolean legal = false;
        if(startPicker == null ||endPicker == null){
            return false;
        }
        if(startPicker.compareTo(endPicker) >= 0){
            DialogUtils.showToastMessage("起始时间必须小于结束时间", OrderListSelectActivity.this);
        }else{
            Date now = new Date(System.currentTimeMillis());
            if(endPicker.compareTo(now) > 0 || startPicker.compareTo(now) > 0){
                DialogUtils.showToastMessage("最晚只能查询到当天的订单",OrderListSelectActivity.this);
            }else{
                legal = true;
            }
        }
        return legal;
    }

    /**
     * Asks for page currentIndex, 20 rows, within start and end; only the list form of onSuccess
     * is handled, and it appends the first bean's MYORDERS.
     */
    private void loadOrderList(final boolean toast) {
        UserModel.getOrderList(this, currentIndex, 20, "", new OnRequestListener<OrderListBean>() {
            @Override
            public void onSuccess(ArrayList<OrderListBean> list, int ret_code, String reson) {
                if (list != null && list.size() > 0) {
                    OrderListBean bean = list.get(0);
                    if (bean.getMYORDERS() != null && bean.getMYORDERS().size() > 0) {
                        mList.addAll(bean.getMYORDERS());
                        mAdapter.notifyDataSetChanged();
                    } else {

                        // An empty page after the first means no more data: the page number steps
                        // back and auto refresh stops so scrolling no longer fires requests,
                        // whereas an empty first page only shows a message.
                        if(currentIndex > 1){
                            currentIndex--;
                            mListView.setAutoRefresh(false);
                            if(toast)
                                DialogUtils.showToastMessage("已无更多订单记录", OrderListSelectActivity.this);
                        }else{
                            if(toast)
                                DialogUtils.showToastMessage("暂无订单记录", OrderListSelectActivity.this);
                        }


                    }
                } else {
                    // A null or empty response steps back the same way but shows no message.
                    if(currentIndex > 1){
                        currentIndex--;
                        mListView.setAutoRefresh(false);
                    }
                }

            }

            @Override
            public void onSuccess(OrderListBean bean, int ret_code, String reson) {

            }

            @Override
            public void onSuccess(String data, int ret_code, String reson) {

            }

            @Override
            public void onFailed(int ret_code, String error) {
                // A later page's index is stepped back so the same page is asked for again.
                if(currentIndex > 1){
                    currentIndex--;
                }
                // The error text is shown whatever the toast flag says.
                showToastMsg(error);
                mListView.onRefreshComplete();
            }
        }, start, end, toast);
    }

    @Override
    public void itemViewListener(Object data, int position) {
        EventUtils.eventLog(this, "WJW219");
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_id", ((OrderListBean.MYORDERSEntity) data).getOrder_id());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs this call paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mListView.removeAllViews();
    }
}
