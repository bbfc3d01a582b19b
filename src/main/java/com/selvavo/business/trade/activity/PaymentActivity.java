/*
 * Lets the user choose payment type, delivery method and delivery time during checkout, then
 * returns the choice to the caller through setResult. Inputs arrive in a Bundle, and the three
 * RadioGroups use fixed layout buttons that are relabelled, tagged and shown from the online
 * payment bean and two asynchronous server requests. A button tag's type marks which value it
 * carries: an Integer for payment (0 online, 1 cash on delivery), a String for the shipping method
 * id, and a ShippingTimeEntity for the time. onCheckedChanged copies tags into fields and label
 * text into StringBuilders, which onClick packs into the result Intent.
 */
package com.selvavo.business.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.trade.beans.OrderDictInfo;
import com.selvavo.business.trade.beans.PayMethodBean;
import com.selvavo.business.trade.beans.ShippingMethodBean;
import com.selvavo.business.trade.model.CheckOutModel;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:结算页面-支付及配送方式
 */
public class PaymentActivity extends BaseTitleActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Keys inside the Bundle that initView reads from the extra named by
     * CheckOutActivity.BUNDLE_KEY.
     */
    public static final String INTENT_PAY = "intent_pay";
    public static final String INTENT_TITME = "intent_time";
    public static final String INTENT_BEAN = "intent_object";
    public static final String INTENT_PIDS = "intent_pids";
    public static final String INTENT_AREAID = "intent_area";
    public static final String INTENT_PRICE = "intent_price";

    private RadioGroup mPaymentGroup;
    private RadioGroup mTimeGroup;
    private RadioGroup mDeliveryGroup;
    private Button mConfirm;

    private ArrayList<PayMethodBean.ListEntity.ChildListEntity.InnerListEntity> payments;//用户可选付款方式
    private PayMethodBean mPaymethodBean;//线上支付信息
    private ArrayList<OrderDictInfo.ShippingTimeEntity> mDeliveryTimes;
    /**
     * Each builder holds the label text of the current choice in one group; onClick joins them
     * with commas.
     */
    private StringBuilder sbDelivery;
    private StringBuilder sbTime;
    private StringBuilder sbPayment;
    private String pids;
    /**
     * Starts empty but is replaced by the Bundle value, which may be null when the key is missing.
     */
    private String areaId = "";

    private OrderDictInfo.ShippingTimeEntity mTimeBean;
    private String mOrderPrice;
    private String mShippingMethod;
    /**
     * 0 for online payment, 1 for cash on delivery, taken from the checked payment button's
     * Integer tag; it stays 0 if no payment button is ever checked.
     */
    private int mPayTag;
    private HashMap<String,PayMethodBean> payMethods;

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_payment_layout, null);
    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText("支付及配送");
        titleHolder.showOrHideRight(false);

        mPaymentGroup = (RadioGroup) findView(R.id.payment_layout);
        mTimeGroup = (RadioGroup) findView(R.id.time_layout);
        mDeliveryGroup = (RadioGroup) findView(R.id.delivery_layout);
        mConfirm = (Button) findView(R.id.btn_confirm);

        sbDelivery = new StringBuilder();
        sbPayment = new StringBuilder();
        sbTime = new StringBuilder();
        Bundle data = getIntent().getBundleExtra(CheckOutActivity.BUNDLE_KEY);
        if (data != null) {
            payments = data.getParcelableArrayList(INTENT_PAY);
            mDeliveryTimes = data.getParcelableArrayList(INTENT_TITME);
            pids = data.getString(INTENT_PIDS);
            areaId = data.getString(INTENT_AREAID);
            mPaymethodBean = data.getParcelable(INTENT_BEAN);
            mOrderPrice = data.getString(INTENT_PRICE);
        }

        mPaymentGroup.setOnCheckedChangeListener(this);
        mTimeGroup.setOnCheckedChangeListener(this);
        mDeliveryGroup.setOnCheckedChangeListener(this);
        mConfirm.setOnClickListener(this);

        // The online button (child 0) is shown only for a non-null bean with a non-empty list; a
        // null bean hides the whole group but keeps its space, since it is INVISIBLE rather than
        // GONE.
        if (mPaymethodBean!=null) {
            if (mPaymethodBean.getList().size() > 0) {
                RadioButton rbtn = (RadioButton) mPaymentGroup.getChildAt(0);
                rbtn.setVisibility(View.VISIBLE);
                rbtn.setText(mPaymethodBean.getPM_DESCRIPTION());
                rbtn.setTag(0);
                // Checking fires onCheckedChanged, which reads tag 0 into mPayTag and records the
                // label in sbPayment.
                mPaymentGroup.check(R.id.payment_online);
            }
        }else {
            mPaymentGroup.setVisibility(View.INVISIBLE);
        }

        // Both requests run asynchronously with no fixed order; each one fills only its own group.
        loadShippingMethod(areaId);
        loadShippingTime();
    }

    /**
     * 根据地区获取配送方式
     *
     * @param areaId
     */
    private void loadShippingMethod(String areaId) {
        CheckOutModel.getShippingMethodByArea(this, areaId, mOrderPrice, new OnRequestListener<ShippingMethodBean>() {
            @Override
            public void onSuccess(String result, int id, String message) {

            }

            @Override
            public void onSuccess(ArrayList<ShippingMethodBean> beans, int id, String message) {
                // Only the first returned method is used; an empty or null list hides the delivery
                // group.
                if (beans != null && beans.size() > 0) {
                    mDeliveryGroup.setVisibility(View.VISIBLE);
                    Object object = beans.get(0);
                    if (object instanceof ShippingMethodBean) {
                        // Support_cod "1" reveals child 1 as cash on delivery with Integer tag 1;
                        // any other value leaves that button as the layout defines it.
                        if (((ShippingMethodBean) object).getSupport_cod().equals("1")) {
                            mPaymentGroup.getChildAt(1).setVisibility(View.VISIBLE);
                            RadioButton rbtn = (RadioButton) mPaymentGroup.getChildAt(1);
                            rbtn.setText("货到付款");
                            rbtn.setTag(1);
                        }
                        //更新配送区域的配送方式
                        RadioButton rbtn = (RadioButton) mDeliveryGroup.getChildAt(0);
                        rbtn.setText(((ShippingMethodBean) object).getShipping_method_name());
                        // onCheckedChanged stores this tag in mShippingMethod only when it is a
                        // String.
                        rbtn.setTag(((ShippingMethodBean) object).getShipping_method_id());
                        mDeliveryGroup.check(R.id.delivery);
                    }
                }else {
                    mDeliveryGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(ShippingMethodBean bean, int id, String message) {

            }

            @Override
            public void onFailed(int what, String message) {
                showToastMsg(message);
            }

        });
    }

    /**
     * 获取配送时间
     */
    private void loadShippingTime() {
        ShoppingCart.getInstance().getOrderDictInfo(this, new OnRequestListener<OrderDictInfo>() {
            @Override
            public void onSuccess(String result, int id, String message) {

            }

            @Override
            public void onSuccess(ArrayList<OrderDictInfo> beans, int id, String message) {

            }

            @Override
            public void onSuccess(OrderDictInfo bean, int id, String message) {
                if(bean.getShipping_time()!=null&&bean.getShipping_time().size()>0) {
                    mTimeGroup.setVisibility(View.VISIBLE);
                    // Fills no more buttons than both sides have, e.g. 3 server times and 2 layout
                    // buttons fill 2; extra buttons keep their layout state.
                    int btnSize = Math.min(bean.getShipping_time().size(),mTimeGroup.getChildCount());
                    for (int i = 0; i < btnSize; i++) {
                        View child = mTimeGroup.getChildAt(i);
                        child.setVisibility(View.VISIBLE);
                        if (child instanceof RadioButton) {
                            ((RadioButton) child).setText(bean.getShipping_time().get(i).getShipping_time_name());
                            child.setTag(bean.getShipping_time().get(i));
                        }
                    }
                    // Checking fires onCheckedChanged; when this button was tagged above,
                    // mTimeBean is set and confirm works without the user touching the group.
                    mTimeGroup.check(R.id.time_all);
                }else {
                    mTimeGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int what, String message) {
                showToastMsg(message);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Stays empty when the checked button has a String tag or no tag, and is then shown as the
        // toast.
        String message="";
        // Tags are read from the group's checked button, while the switch below keys on the id
        // passed in.
        int checkedId = group.getCheckedRadioButtonId();
        switch (id) {
            case R.id.payment_online:
                //选中线上支付
                sbPayment.delete(0, sbPayment.length());
                sbPayment.append(((RadioButton) findView(id)).getText());
                LogCat.e("选择条目：" + ((RadioButton) findView(id)).getText());
                break;
            case R.id.payment_cash:
                //货到付款
                sbPayment.delete(0, sbPayment.length());
                sbPayment.append(((RadioButton) findView(id)).getText());
                LogCat.e("选择条目：" + ((RadioButton) findView(id)).getText());
                break;
            case R.id.delivery:
                //快递寄送
                sbDelivery.delete(0, sbDelivery.length());
                sbDelivery.append(((RadioButton) findView(id)).getText());
                LogCat.e("选择条目：" + ((RadioButton) findView(id)).getText());
                break;
            case R.id.time_all:
                sbTime.delete(0, sbTime.length());
                sbTime.append(((RadioButton) findView(id)).getText());
                LogCat.e("选择条目：" + ((RadioButton) findView(id)).getText());
                break;
            case R.id.time_holiday:
                sbTime.delete(0, sbTime.length());
                sbTime.append(((RadioButton) findView(id)).getText());
                LogCat.e("选择条目：" + ((RadioButton) findView(id)).getText());
                break;
            case R.id.time_working_date:
                sbTime.delete(0, sbTime.length());
                sbTime.append(((RadioButton) findView(id)).getText());
                LogCat.e("选择条目：" + ((RadioButton) findView(id)).getText());
                break;
            default:
                break;
        }

            // Tag type decides which field is updated, so the three groups share this one listener
            // without clashing.
            View inView = group.findViewById(checkedId);
            if (inView.getTag() != null) {
                if (inView.getTag() instanceof Integer) {
                    mPayTag = (Integer) inView.getTag();
                    // Tag 0 is only set when mPaymethodBean was non-null, so its description is
                    // available here.
                    switch (mPayTag) {
                        case 0:
                            message = mPaymethodBean.getPM_DESCRIPTION();
                            break;

                        case 1:
                            message = "货到付款";
                            break;
                    }
                } else if (inView.getTag() instanceof OrderDictInfo.ShippingTimeEntity) {
                    mTimeBean = (OrderDictInfo.ShippingTimeEntity) inView.getTag();
                    message = mTimeBean.getShipping_time_name();

                } else if (inView.getTag() instanceof String) {
                    mShippingMethod = (String) inView.getTag();
                }
            }

            showToastMsg(message);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Only a delivery time is required; mShippingMethod may still be null and is
                // passed as is.
                if (mTimeBean==null){
                    showToastMsg("请选择配送时间");
                }else {

                    Intent intent = new Intent();
                    intent.putExtra("delivery_id", mShippingMethod);
                    intent.putExtra("delivery_time", mTimeBean.getShipping_time_id());
                    intent.putExtra("pay_method", mPayTag);
                    // Yields "payment,delivery,time" labels, e.g. A, B and C give "A,B,C"; append
                    // changes sbPayment itself, but finish follows immediately.
                    intent.putExtra("payment", sbPayment.append(",").append(sbDelivery.toString()).append(",").append(sbTime.toString()).toString());
                    // The caller reads delivery_id, delivery_time, pay_method and payment from
                    // this RESULT_OK intent.
                    setResult(RESULT_OK, intent);
                    finish();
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
        // Umeng session tracking, paired with the onPause call below.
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
