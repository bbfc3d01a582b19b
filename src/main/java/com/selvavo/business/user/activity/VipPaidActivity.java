/*
 * Lets the user pick Alipay or WeChat for a VIP order and sends the payment request. The radio
 * group keeps payMethodId in step with the checked button. The pay button checks the method and
 * order id before calling OrderModel.goPaidVipOrder. A non-empty list response sets isLoading,
 * which blocks the back key, and for any method other than Alipay hands the first item to
 * payOrderByWX. MyHandler turns a payment result string into a jump to the result screen after
 * trimming the activity stack.
 */
package com.selvavo.business.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.trade.activity.SuccessedActivity;
import com.selvavo.business.trade.beans.OnlineResponse;
import com.selvavo.business.trade.beans.PayResult;
import com.selvavo.business.user.model.OrderModel;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.net.OnRequestListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在线支付页面
 */
public class VipPaidActivity extends BaseTitleActivity implements
		RadioGroup.OnCheckedChangeListener {

	public static final String INTENT_ORDER_ID = "order_id"; // 订单id
	public static final String INTENT_PAYMENT_ID = "payment_id"; // 支付方式id

	private RadioGroup mPayGroup;
	/**
	 * Starts as the intent extra and is then rewritten whenever the checked radio button changes;
	 * the pay button will not proceed while it is empty.
	 */
	private String payMethodId;

	private String mOrderIds;

	private Button mPayBtn;

	private MyHandler mHandler;

	/**
	 * True from a non-empty list response until an empty list or a failure; onKeyDown reads it to
	 * decide whether back is swallowed.
	 */
	private boolean isLoading = false;

	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.activity_online_pay, null);
	}

	public void initView() {
		titleHolder.setActivityTitleText("收银台");
		titleHolder.showOrHideRight(false);

		mPayGroup = (RadioGroup) findView(R.id.pay_method_group);
		mPayBtn = (Button) findView(R.id.pay_button);
		mPayBtn.setOnClickListener(this);
		// Attached before the check calls below, so a check that changes the selection runs
		// onCheckedChanged, which rewrites payMethodId and logs the event.
		mPayGroup.setOnCheckedChangeListener(this);
		mHandler = new MyHandler();

		payMethodId = getIntent().getStringExtra(INTENT_PAYMENT_ID);

		mOrderIds = getIntent().getStringExtra(INTENT_ORDER_ID);

		// Only the exact WeChat id preselects WeChat; null, empty or any other value falls back to
		// Alipay.
		if (!TextUtils.isEmpty(payMethodId)
				&& payMethodId.equals("ON-LEZF-WEIXIN-MOBILE-BALANCE")) {
			mPayGroup.check(R.id.weixin_btn);
		} else {
			mPayGroup.check(R.id.alipay_btn);
		}
	}

	@Override
	public void onRightClick(View v) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.alipay_btn:
			payMethodId = "ON-LEZF-ALIPAY-MOBILE-BALANCE";
			break;
		case R.id.weixin_btn:
			payMethodId = "ON-LEZF-WEIXIN-MOBILE-BALANCE";
			break;
		// Any other id leaves payMethodId as it was, though the event below is still logged with
		// that button's label.
		default:
			break;
		}
		RadioButton btn = (RadioButton) group.findViewById(checkedId);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", btn.getText().toString());
		EventUtils.eventLog(this, "WJW191", params);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_button:
			// The method is checked before the order id, so with both empty only the method
			// message appears.
			if (TextUtils.isEmpty(payMethodId)) {
				showToastMsg("请选择支付方式");
			} else if (TextUtils.isEmpty(mOrderIds)) {
				showToastMsg("订单号有误");
			} else {
				OrderModel.goPaidVipOrder(VipPaidActivity.this, mOrderIds,
						payMethodId, "",
						new OnRequestListener<OnlineResponse>() {
							@Override
							public void onSuccess(ArrayList<OnlineResponse> beans,
									int code, String msg) {
								// Only the first item is used; a null or empty list clears
								// isLoading and stops.
								if (beans != null && beans.size() > 0) {
									OnlineResponse onLine = beans.get(0);
									isLoading = true;
									if (!"ON-LEZF-ALIPAY-MOBILE-BALANCE"
											.equals(payMethodId)) {
										payOrderByWX(onLine);
									}
								} else
									isLoading = false;
							}

							@Override
							public void onSuccess(OnlineResponse bean, int code,
									String msg) {
							}

							@Override
							public void onSuccess(String beans, int code,
									String msg) {
							}

							@Override
							public void onFailed(int code, String msg) {
								isLoading = false;
								showToastMsg(msg);
							}
						});
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void payOrderByWX(OnlineResponse onLine) {

	}

	/**
	 * Created in initView with no looper argument, so it handles messages on the looper of that
	 * thread.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				// A message with what 1 must carry the result as a String in obj; the status taken
				// from it decides the outcome.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// "支付成功"
					jump(true);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// Status 8000 only shows a toast and keeps the user here; every other status,
					// including a missing one, goes through jump(false).
					showToastMsg("支付结果确认中");
				} else {
					// "支付失败"
					jump(false);
				}
				break;
			}

			default:
				break;
			}
		}

		private void jump(boolean isPaySuccessed) {
			// Runs once per stack entry counted before the loop, each pass taking the current
			// activity and popping it unless it is MainTabActivity.
			for (int i = mStackManager.getActivityStack().size() - 1; i >= 0; i--) {
				Activity activity = mStackManager.currentActivity();
				if (!MainTabActivity.class.getName().equals(
						activity.getComponentName().getClassName())) {
					mStackManager.popTask(activity);
				}
			}

			// The result screen receives the success flag under pay_success and the order id under
			// INTENT_ORDER_ID.
			Intent intent = SuccessedActivity.createIntent(
					VipPaidActivity.this, true);
			intent.putExtra("pay_success", isPaySuccessed);
			intent.putExtra(INTENT_ORDER_ID, mOrderIds);
			startActivity(intent);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed only while isLoading is true; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isLoading) {
			// 支付进行中，拦截返回键
			showToastMsg("正在支付请稍候 。。。 ");
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
