/*
 * Shows the details of one return/refund order and lets the buyer enter shipping information for
 * the return. initView reads the order id from the intent and requests the details through
 * UserModel. On success, updateUI fills the text fields and shows or hides sections based on the
 * status id. The returned item list is also stored in the ShoppingCart singleton and cleared again
 * in onDestroy. The logistics button opens RefundLogisticsActivity with request code 3999, and an
 * OK result from that screen closes this one.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.beans.RefundDetailBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :退款详情页面
 */
public class RefundDetailsActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Intent extra key that callers use to pass the order id; initView reads it from the launching
     * intent.
     */
    public static final String RS_ORDER_ID = "order_id";
    @Bind(R.id.top_tip_text)
    TextView topTipText;
    @Bind(R.id.current_state_title)
    TextView currentStateTitle;
    @Bind(R.id.current_state)
    TextView currentState;
    @Bind(R.id.fill_in_logistics)
    TextView fillInLogistics;
    @Bind(R.id.sum_title)
    TextView sumTitle;
    @Bind(R.id.sum)
    TextView sum;
    @Bind(R.id.return_description)
    TextView returnDescription;
    @Bind(R.id.actual_amount_title)
    TextView actualAmountTitle;
    @Bind(R.id.yuan_symbol)
    TextView yuanSymbol;
    @Bind(R.id.actual_amount)
    TextView actualAmount;
    @Bind(R.id.gift)
    TextView gift;
    @Bind(R.id.gift_sum)
    TextView giftSum;
    @Bind(R.id.actual_amount_layout)
    LinearLayout actualAmountLayout;
    @Bind(R.id.reason_content_layout)
    LinearLayout reasonContentLayout;
    @Bind(R.id.consignee_name_title)
    TextView consigneeNameTitle;
    @Bind(R.id.consignee_name)
    TextView consigneeName;
    @Bind(R.id.phone_number)
    TextView phoneNumber;
    @Bind(R.id.addr_detail)
    TextView addrDetail;
    @Bind(R.id.order_number)
    TextView orderNumber;
    @Bind(R.id.return_reason)
    TextView returnReason;
    @Bind(R.id.wuliu)
    TextView wuliu;
    @Bind(R.id.request_time)
    TextView requestTime;
    @Bind(R.id.faile_reason)
    TextView faileReason;

    /**
     * The order id from the intent; it is sent to the detail request and forwarded to the
     * logistics screen, and is null if the extra was not supplied.
     */
    private String orderId;
    private List<RefundDetailBean.ItemListEntity> mList = new ArrayList<RefundDetailBean.ItemListEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Bind fields through the generated ViewBinder; until this call those fields
        // are null.
        ButterKnife.bind(this);

    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent; the base class takes the returned view as the page content.
        View view = layoutInflater.inflate(R.layout.activity_refund_details, null);
        return view;
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra(RS_ORDER_ID);

        // Sets the page title and hides the title bar's right button, so onRightClick has nothing
        // to respond to.
        titleHolder.setActivityTitleText("退货/退款详情");
        titleHolder.showOrHideRight(false);
        // Only the logistics button is routed to this activity's onClick.
        fillInLogistics.setOnClickListener(this);
        // The details arrive asynchronously; until then the views show whatever the layout
        // defines.
        getReSwDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fill_in_logistics://填写物流单信息
                Intent intent = new Intent(RefundDetailsActivity.this, RefundLogisticsActivity.class);
                // The order id is passed under the key "rs_order_no"; request code 3999 is checked
                // again in onActivityResult.
                intent.putExtra("rs_order_no", orderId);
                startActivityForResult(intent, 3999);
                break;
            default:
                // Any other clicked view is passed to the base class handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * 退货退款详情请求
     */
    private void getReSwDetail() {
        UserModel.getReSwDetail(this, orderId, new OnRequestListener<RefundDetailBean>() {
            @Override
            public void onSuccess(ArrayList<RefundDetailBean> result, int method, String tag) {
                // The list form of the callback is not expected for this request, so it is only
                // logged.
                LogCat.e("onSuccess result is list");
            }

            @Override
            public void onSuccess(RefundDetailBean result, int method, String tag) {
                // A null result leaves the screen unchanged and puts nothing into the cart.
                if (result != null) {
                    updateUI(result);

                    // The item list is stored in the shared cart singleton through a raw ArrayList
                    // cast so other screens can read it; onDestroy sets it back to null.
                    ShoppingCart.getInstance().setRefundList((ArrayList) result.getItemList());
                }
            }

            @Override
            public void onSuccess(String result, int method, String tag) {

            }

            @Override
            public void onFailed(int method, String tag) {
                // On failure the tag string is shown to the user as a toast.
                showToastMsg(tag);
            }
        });
    }

    private void updateUI(RefundDetailBean mDetailBean) {

        // Without a detail entity nothing is updated, including the status text.
        RefundDetailBean.DetailEntity bean = mDetailBean.getDetail();
        if (bean != null) {
            currentState.setText(bean.getStatus_name());

            // 按退货单状态切换各区域的显示
            switch (bean.getStatus_id()) {
                // Status 0: only the top tip is shown; the amount, reason and logistics sections
                // are hidden.
                case 0:
                    topTipText.setVisibility(View.VISIBLE);
                    actualAmountLayout.setVisibility(View.GONE);
                    reasonContentLayout.setVisibility(View.GONE);
                    fillInLogistics.setVisibility(View.GONE);
                    break;
                // Status 1: the logistics button is shown, and its state depends on whether a
                // carrier name (ec_name) is already present.
                case 1:
                    topTipText.setVisibility(View.VISIBLE);
                    actualAmountLayout.setVisibility(View.GONE);
                    reasonContentLayout.setVisibility(View.GONE);
                    fillInLogistics.setVisibility(View.VISIBLE);
                    // If ec_name is non-empty, the button becomes a red, transparent,
                    // non-clickable label reading "等待商家处理". If ec_name is empty, it stays a
                    // clickable bordered button reading "填写物流单信息".
                    if (!TextUtils.isEmpty(bean.getEc_name())) {
                        fillInLogistics.setEnabled(false);
                        fillInLogistics.setClickable(false);
                        fillInLogistics.setText("等待商家处理");
                        fillInLogistics.setTextColor(getResources().getColor(R.color.c_ca0915));
                        fillInLogistics.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        fillInLogistics.setText("填写物流单信息");
                        fillInLogistics.setEnabled(true);
                        fillInLogistics.setClickable(true);
                        fillInLogistics.setTextColor(getResources().getColor(R.color.c666666));
                        fillInLogistics.setBackground(getResources().getDrawable(R.drawable.shape_999_rectangle));
                    }
                    break;
                // Statuses 2, 109, 110 and 111 hide the tip, amount and logistics sections and
                // show only the reason section.
                case 2:
                case 109:
                case 110:
                case 111:
                    topTipText.setVisibility(View.GONE);
                    actualAmountLayout.setVisibility(View.GONE);
                    fillInLogistics.setVisibility(View.GONE);
                    reasonContentLayout.setVisibility(View.VISIBLE);
                    break;
                // Statuses 3, 4, 5 and 7 hide all four toggled sections.
                case 3:
                case 4:
                case 5:
                case 7:
                    topTipText.setVisibility(View.GONE);
                    actualAmountLayout.setVisibility(View.GONE);
                    fillInLogistics.setVisibility(View.GONE);
                    reasonContentLayout.setVisibility(View.GONE);
                    break;
                // Status 6 is the only case that shows the actual refund amount section.
                case 6:
                    topTipText.setVisibility(View.GONE);
                    actualAmountLayout.setVisibility(View.VISIBLE);
                    fillInLogistics.setVisibility(View.GONE);
                    reasonContentLayout.setVisibility(View.GONE);
                    break;
                // Any status not listed above hides every toggled section.
                default:
                    topTipText.setVisibility(View.GONE);
                    actualAmountLayout.setVisibility(View.GONE);
                    reasonContentLayout.setVisibility(View.GONE);
                    fillInLogistics.setVisibility(View.GONE);
                    break;
            }

            // The text fields below are filled for every status; only their sections' visibility
            // depends on the switch. The order amount goes through BigDecimalUtil before display.
            sum.setText(BigDecimalUtil.formatAmount(bean.getOrder_amount()).toString());
            orderNumber.setText(bean.getRs_order_no());
            returnReason.setText(bean.getRs_reason());
            wuliu.setText(bean.getEc_name());
            requestTime.setText(bean.getCreate_at());
            consigneeName.setText(bean.getReceiver());
            phoneNumber.setText(bean.getMobile());
            // actualAmount shows rs_order_amount as delivered, without the formatting applied to
            // the order amount.
            actualAmount.setText(bean.getRs_order_amount());
            faileReason.setText(bean.getSeller_desc());
            returnDescription.setText(bean.getReturnTypeName());
            addrDetail.setText(bean.getAddress());
        }

    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. This screen closes only when the logistics screen (request
        // 3999) reports success.
        if (-1 == resultCode) {
            if (requestCode == 3999) {
                this.finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared refund list stored by the detail request, so later screens do not see
        // this order's items.
        ShoppingCart.getInstance().setRefundList(null);
    }
}
