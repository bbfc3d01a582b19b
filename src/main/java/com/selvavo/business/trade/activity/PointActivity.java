/*
 * Lets the user spend reward points on the current order and returns their money value to the
 * caller. The order total comes from the checkout bundle in initView, and the point balance
 * arrives later through an asynchronous request. pointCalculation turns that balance into
 * mUsableCount, the upper bound for the amount typed in. onClick checks the typed amount against
 * that bound and the order total, then finishes with the money value as a string extra.
 */
package com.selvavo.business.trade.activity;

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
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.utils.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class PointActivity extends BaseTitleActivity {

    private TextView mRuleView;

    private EditText mPointText;

    private int mTotalCount = 0;

    /**
     * Upper bound on points the user may spend; it stays 0 until the points request succeeds, so
     * any positive amount is refused before then.
     */
    private int mUsableCount = 0;

    private Button mUseGift;

    private int mRMB = 0;

    /**
     * Order total in currency units from the checkout bundle; it stays 0 if the bundle is missing,
     * which makes the usable count 0.
     */
    private double mTotalPrice;

    public static final String INTENT_TOTAL = "total";

    public static final String INTENT_USABLE = "usable";

    public static final String INTENT_RESULT = "point";

    @Override
    public void onRightClick(View v) {
        // Finishes with RESULT_OK but no data intent, so no INTENT_RESULT extra reaches the
        // caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public View createView(LayoutInflater inflate) {
        return inflate.inflate(R.layout.activity_point_layout, null);
    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText("积分");
        titleHolder.setActivityRightButton(this, "不使用", null);

        mRuleView = (TextView) findView(R.id.use_rule);
        mPointText = (EditText) findView(R.id.edit_point);
        mUseGift = (Button) findView(R.id.gift_use);

        mRuleView.setText("");

        Intent i = getIntent();
        Bundle b = i.getBundleExtra(CheckOutActivity.BUNDLE_KEY);
        if (b != null) {
            mTotalPrice = b.getDouble(INTENT_TOTAL, 0);
        }
        mUseGift.setOnClickListener(this);

        // Shows placeholder figures, all 0 at this point, until the points request answers.
        mRuleView.setText(String.format(getResources().getString(R.string.text_point), mTotalCount, mUsableCount, mRMB));

        // Only a response carrying point.1_point.POINT updates the screen; a JSON error is only
        // printed, and a failed request shows the server message.
        UserModel.getUserPoints(this, new OnRequestListener3() {
            @Override
            public void onSuccess(JSONObject obj, int totalCount, String errorMsg) {
                if (obj != null && obj.has("point")) {
                    try {
                        JSONObject json = obj.getJSONObject("point");
                        if (json.has("1_point")) {
                            JSONObject point = json.getJSONObject("1_point");
                            String value = point.getString("POINT");
                            pointCalculation(Parser.parseFloat(value));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int statusCode, String errorMsg) {
                showToastMsg(errorMsg);
            }
        });
    }

    /**
     * Allows one point per cent of the order total, capped by the user's balance. With a total of
     * 12.50 and a balance of 800, the 1250 is capped to 800 and shown as 8.00 worth; with a
     * balance of 2000 it stays 1250.
     */
    private void pointCalculation(float total) {
        // Rounded to the nearest point: a total of 19.99 gives 1999, not the truncated 1998.
        mUsableCount = (int) Math.round(mTotalPrice * 1.00 * 100);
        // A zero or negative balance allows nothing.
        if (total <= 0) {
            mUsableCount = 0;
        }
        if (mUsableCount > total) {
            mUsableCount = (int) total;
        }
        mRuleView.setText(String.format(getResources().getString(R.string.text_point), total, mUsableCount,
                FormatUitls.priceKeepTwo("" + mUsableCount / 100.0)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_use:
                // Checks run in order: empty input, then more than the usable cap, then the money
                // value against the order total; only input that passes all three is returned.
                String edit = mPointText.getText().toString().trim();
                double count = Parser.parseDouble(edit);
                if (TextUtils.isEmpty(edit)) {
                    showToastMsg("请输入积分数量");
                    return;
                } else if (count > mUsableCount) {
                    showToastMsg("本次最多可使用积分" + mUsableCount + "个");
                    return;
                } else {
                    // Converts points to money at 100 points per unit, so 350 gives "3.5"; that
                    // string is the result extra.
                    String price = (count / 100) + "";
                    if (Parser.parseDouble(price) > mTotalPrice) {
                        showToastMsg("支付金额不能大于订单金额");
                        return;
                    } else {
                        Intent i = new Intent();
                        i.putExtra(INTENT_RESULT, price);
                        setResult(RESULT_OK, i);
                        finish();
                    }
                }
                break;
            default:
                super.onClick(v);
                break;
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
}
