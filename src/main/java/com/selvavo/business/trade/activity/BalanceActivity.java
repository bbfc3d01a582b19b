/*
 * Lets the user choose how much of their account balance to apply to an order and hands that
 * amount back to the calling screen. initView reads the available balance and the order total from
 * the bundle stored under CheckOutActivity.BUNDLE_KEY, shows the balance and wires the use button.
 * onClick checks the typed amount against both limits before returning it as the result.
 */
package com.selvavo.business.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.Parser;

/**
 * 使用余额
 */
public class BalanceActivity extends BaseTitleActivity {

	/**
	 * The same key reads the available balance from the incoming bundle and carries the entered
	 * amount in the returned intent.
	 */
	public static final String INTENT_RESULT = "balance";
	public static final String INTENT_TOTAL = "total_value";

	private TextView mBalanceText;
	private EditText mEditTextBalance;
	private Button mUsedBtn;

	/**
	 * Both limits stay at zero when no bundle arrives, so any positive entry then fails the
	 * balance check.
	 */
	private float mBalance = 0.00f;
	private double mTotalValue = 0.0;

	/**
	 * Declining still reports RESULT_OK, but with no intent, so the caller can tell it apart only
	 * by the missing INTENT_RESULT extra.
	 */
	@Override
	public void onRightClick(View view) {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public View createView(LayoutInflater inflater) {

		return inflater.inflate(R.layout.activity_balance_layout, null);
	}

	@Override
	public void initView() {

		Bundle bundle = getIntent().getBundleExtra(CheckOutActivity.BUNDLE_KEY);

		if (bundle != null) {
			mBalance = Parser.parseFloat(bundle
					.getString(BalanceActivity.INTENT_RESULT));
			mTotalValue = Parser.parseDouble(bundle
					.getString(BalanceActivity.INTENT_TOTAL));
		}

		titleHolder.setActivityTitleText("余额");
		titleHolder.setActivityRightButton(this, "不使用", null);

		mBalanceText = (TextView) findView(R.id.text_balance);
		mEditTextBalance = (EditText) findView(R.id.edit_balance);
		mUsedBtn = (Button) findView(R.id.use_balance);

		// The float is turned into text before formatting, so a balance of 12.5f reaches
		// BigDecimalUtil as "12.5".
		mBalanceText.setText(getResources().getString(R.string.text_balance,
				BigDecimalUtil.formatAmount("" + mBalance).toString()));

		mUsedBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.use_balance:
			String balance = mEditTextBalance.getText().toString().trim();

			if (TextUtils.isEmpty(balance)) {
				showToastMsg("请输入使用余额数量");
				return;
			}

			// The checks run in order (empty, above balance, above order total); the first one
			// that fails shows a toast and keeps the screen open.
			if (Parser.parseFloat(balance)> mBalance) {
				showToastMsg("您的余额不足，请充值");
				return;
			}

			if (Parser.parseDouble(balance)>mTotalValue) {
				showToastMsg("支付金额不能大于订单金额");
				return;
			}

			Intent intent = new Intent();
			// The trimmed text is returned exactly as typed, not the parsed number.
			intent.putExtra(BalanceActivity.INTENT_RESULT, balance);
			setResult(Activity.RESULT_OK, intent);

			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
