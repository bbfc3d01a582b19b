/*
 * Shows the result of a payment and offers navigation home or to an order list. initView binds the
 * views with success texts. onCreate then reads the online and success flags and, for an online
 * failure or a cash payment, replaces those texts and logs analytics events. The stored success
 * flag later decides which order screen the order button opens.
 */
package com.selvavo.business.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.activity.OrderListActivity;
import com.selvavo.business.user.activity.UnpaidActivity;
import com.selvavo.common.events.GoToHomeEvent;
import com.selvavo.utils.EventUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SuccessedActivity extends BaseTitleActivity {

    private Button mGoToMain;

    private Button mGoToOrder;

    private TextView mPayMethod;

    private TextView mPayInfo;
    
    /**
     * Set in onCreate and reused by the order button to pick its destination.
     */
    private boolean success;

    public static final String INTENT_PAY = "pay_method";

    public static final String INTENT_ORDER_ID = "order_id";

    public static final String INTENT_ONLINE = "pay_online";
    public static final String INTENT_SUCCESS = "pay_success";

    @Override
    public void onRightClick(View v) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This code writes to views bound in initView, so it relies on initView having run inside
        // super.onCreate; the failure and cash branches overwrite the title or texts set there.
        // INTENT_ONLINE defaults to true and INTENT_SUCCESS to false.
        boolean online = getIntent().getBooleanExtra(INTENT_ONLINE, true);
        success = getIntent().getBooleanExtra(INTENT_SUCCESS, false);
        if (online) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", getIntent().getStringExtra(INTENT_PAY));
            if(success) {
            	mPayMethod.setText(getString(R.string.pay_online));
            	EventUtils.eventLog(this, "WJW192", map);
            } else {
            	// Failure events also record the order id.
            	map.put("order_id", getIntent().getStringExtra(INTENT_ORDER_ID));
            	EventUtils.eventLog(this, "WJW193",map);
            	titleHolder.setActivityTitleText("付款失败");
            	mPayInfo.setText(getString(R.string.order_pay_failed));
            	mPayMethod.setText(getString(R.string.pay_online_failed));
            }
        } else {
        	// Cash payment; of the branches here, only this one makes the order button visible.
        	mPayInfo.setText(getString(R.string.order_pay_by_cash));
            mGoToOrder.setVisibility(View.VISIBLE);
            mPayMethod.setText(getString(R.string.payment_successed));
        }
    }

    @Override
    public View createView(LayoutInflater inflate) {
        return inflate.inflate(R.layout.activity_successed_layout, null);
    }

    @Override
    public void initView() {

        getIntent();

        titleHolder.showOrHideRight(false);
        titleHolder.setActivityTitleText("付款成功");

        mGoToMain = (Button) findView(R.id.go_to_main);
        mGoToOrder = (Button) findView(R.id.go_to_order);
        mPayMethod = (TextView) findView(R.id.pay_method);
        mPayInfo = (TextView) findView(R.id.pay_success_text);
        
        mPayInfo.setText(getString(R.string.order_pay_success));

        mGoToMain.setOnClickListener(this);
        mGoToOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_to_main:
                backStack();
                EventUtils.eventLog(this, "WJW172");
                finish();
                EventBus.getDefault().post(new GoToHomeEvent());
                break;
            case R.id.go_to_order:
                backStack();
                EventUtils.eventLog(this, "WJW173");
                finish();
                Intent intent = new Intent();
                // A cash launch through createIntent(ctx, false) leaves success false, so this
                // opens UnpaidActivity.
                if(success) {
                	intent.setClass(this, OrderListActivity.class);
                } else {
                	intent.setClass(this, UnpaidActivity.class);
                }
                startActivity(intent);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Sets only the payment name; because INTENT_ONLINE defaults to true and INTENT_SUCCESS to
     * false, onCreate takes the online failure branch unless the caller adds INTENT_SUCCESS.
     */
    public static Intent createIntent(Context ctx, String paymentName) {
        Intent intent = new Intent(ctx, SuccessedActivity.class);
        intent.putExtra(INTENT_PAY, paymentName);

        return intent;
    }

    /**
     * Passing false selects the cash branch in onCreate; passing true gives the same online
     * defaults as the other factory.
     */
    public static Intent createIntent(Context ctx, boolean online) {
        Intent intent = new Intent(ctx, SuccessedActivity.class);
        intent.putExtra(INTENT_ONLINE, online);
        return intent;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
