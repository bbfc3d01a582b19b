/*
 * Runs the cashier screen for orders that already exist: the user picks Alipay or WeChat, the
 * server is asked through CheckOutModel.createOrderForm for signed payment parameters, and those
 * go to the matching SDK. initView reads the order ids and an optional preselected method from a
 * Bundle, and the radio group keeps payMethodId current. Alipay runs on a worker thread and posts
 * its raw result to MyHandler on the main thread. A Boolean on EventBus or result code 999 from a
 * started activity also ends the flow. Settled outcomes go through jump, which trims the activity
 * stack and opens SuccessedActivity, while isLoading blocks the back key.
 */
package com.selvavo.business.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.trade.beans.OnlineResponse;
import com.selvavo.business.trade.beans.PayMethodBean;
import com.selvavo.business.trade.beans.PayResult;
import com.selvavo.business.trade.model.CheckOutModel;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.utils.Parser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: 支付确认
 */
public class OnlinePayActivity extends BaseTitleActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Keys inside the Bundle that pressParams builds and initView reads; not every key is read
     * back here.
     */
    public static final String INTENT_PAYMETHODS = "paymethod_list"; //付款方式；
    /**
     * Extra name under which pressParams stores its Bundle; initView reads the extra named by
     * CheckOutActivity.BUNDLE_KEY, so both keys must hold the same text for these intents to be
     * read.
     */
    public static String BUNDLE_KEY = "params";
    public static final String INTENT_ORDER = "order_list";
    public static final String INTENT_SHOP_IDS = "shop_ids";
    public static final String INTENT_SHOP_INFO = "shop_info";
    public static final String INTENT_PRICE = "total_price";
    public static final String INTENT_ORDER_IDS = "order_ids";
    public static final String INTENT_FROM = "from_other";
    public static final String INTENT_PAYMENT_ID = "payment_id";


    /**
     * Built in initView; a no-argument Handler uses the looper of the thread that creates it,
     * which is how the Alipay worker thread hands its result back.
     */
    private MyHandler mHandler;
    private RadioGroup mPayGroup;
    private Button mPayBtn;

    /**
     * Holds one of the two literal method codes; it is seeded from the intent, then overwritten by
     * onCheckedChanged whenever a radio button is checked.
     */
    private String payMethodId;
    private String payMethodName;
    private ArrayList<PayMethodBean.ListEntity.ChildListEntity.InnerListEntity> paymethods;
    /**
     * True from the server's success reply until the Alipay path resets it; while true, the back
     * key is swallowed.
     */
    private boolean isLoading = false;

    private String mOrderIds;
    private boolean fromOrther = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus stops delivering to a destroyed
        // screen.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus 支付结果回调
     *
     * @param success
     */
    public void onEventMainThread(Boolean success) {
        jump(success);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_online_pay, null);
    }

    @Override
    public void initView() {
        mHandler = new MyHandler();
        titleHolder.setActivityTitleText("收银台");
        titleHolder.showOrHideRight(false);

        mPayGroup = (RadioGroup) findView(R.id.pay_method_group);
        mPayBtn = (Button) findView(R.id.pay_button);
        mPayBtn.setOnClickListener(this);
        // The listener is attached before the check calls below, so the preselection already runs
        // onCheckedChanged, setting payMethodId and logging an event.
        mPayGroup.setOnCheckedChangeListener(this);

        Bundle data = getIntent().getBundleExtra(CheckOutActivity.BUNDLE_KEY);
        if (data != null) {
            paymethods = data.getParcelableArrayList(INTENT_PAYMETHODS);
            mOrderIds = data.getString(INTENT_ORDER_IDS);
            fromOrther = data.getBoolean(INTENT_FROM, false);
            payMethodId = data.getString(INTENT_PAYMENT_ID);

            // Only the exact WeChat code preselects WeChat; null, empty or any other value selects
            // Alipay, e.g. a second pressParams variant with a different id still lands on Alipay.
            if (!TextUtils.isEmpty(payMethodId) && payMethodId.equals("ON-LEZF-WEIXIN-MOBILE-BALANCE")) {
                mPayGroup.check(R.id.weixin_btn);
            } else {
                mPayGroup.check(R.id.alipay_btn);
            }
        }
        LogCat.e("订单号为 ： " + mOrderIds);
    }

    private void loadPayment() {
    }

    private void updatePaymethod() {
        if (paymethods != null && paymethods.size() > 0) {
            for (PayMethodBean.ListEntity.ChildListEntity.InnerListEntity entity : paymethods) {
                RadioButton btn = (RadioButton) View.inflate(this, R.layout.include_pay_method, null);
                btn.setText(entity.getPM_DESCRIPTION());
                btn.setTag(entity.getPM_NAME());
                mPayGroup.addView(btn, -1, -2);
            }
        }
        mPayGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Ids other than these two leave payMethodId as it was.
        switch (id) {
            case R.id.alipay_btn://支付宝支付
                payMethodId = "ON-LEZF-ALIPAY-MOBILE-BALANCE";
                break;
            case R.id.weixin_btn://微信支付
                payMethodId = "ON-LEZF-WEIXIN-MOBILE-BALANCE";
                break;
        }
        RadioButton rBtn = (RadioButton) group.findViewById(id);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", rBtn.getText().toString());
        EventUtils.eventLog(this, "WJW191", map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //收银台支付订单
            case R.id.pay_button:
                // Checked in this order: method first, then order ids; only when both are
                // non-empty is the server asked.
                if (TextUtils.isEmpty(payMethodId)) {
                    showToastMsg("请选择支付方式");
                } else if (TextUtils.isEmpty(mOrderIds)) {
                    showToastMsg("订单号有误");
                } else {
                    CheckOutModel.createOrderForm(this, mOrderIds, payMethodId, new OnRequestListener3() {
                        @Override
                        public void onSuccess(JSONObject object, int what, String message) {
                            // The Alipay path clears this again in payOrderByali; the WeChat path
                            // leaves it set, so back stays blocked after the WeChat request is
                            // sent.
                            isLoading = true;
                            // Any code other than the Alipay one, not just the WeChat one, takes
                            // the WeChat branch.
                            if ("ON-LEZF-ALIPAY-MOBILE-BALANCE".equals(payMethodId)) {
                                OnlineResponse onLine = new OnlineResponse();
                                try {
                                    // A reply without "content" leaves the content unset; a JSON
                                    // error is printed and payOrderByali is still called with
                                    // whatever was read.
                                    if (object.has("content")) {
                                        onLine.setContent(object.getString("content"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                payOrderByali(onLine.getContent());
                            } else {
                                OnlineResponse onLine = new OnlineResponse();
                                try {
                                    // Each field is copied only when present; a JSON error stops
                                    // copying the rest, but payOrderByWX still runs with the
                                    // fields read so far.
                                    if (object.has("noncestr")) {
                                        onLine.setNoncestr(object.getString("noncestr"));
                                    }
                                    if (object.has("appid")) {
                                        onLine.setAppid(object.getString("appid"));
                                    }
                                    if (object.has("package")) {
                                        onLine.setPackageX(object.getString("package"));
                                    }
                                    if (object.has("partnerid")) {
                                        onLine.setPartnerid(object.getString("partnerid"));
                                    }
                                    if (object.has("prepayid")) {
                                        onLine.setPrepayid(object.getString("prepayid"));
                                    }
                                    if (object.has("sign")) {
                                        onLine.setSign(object.getString("sign"));
                                    }
                                    if (object.has("timestamp")) {
                                        onLine.setTimestamp(object.getString("timestamp"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                payOrderByWX(onLine);
                            }
                        }

                        @Override
                        public void onFailed(int what, String message) {
                            showToastMsg(message);
                            isLoading = false;
                        }
                    });
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void payOrderByWX(OnlineResponse onlineResponse) {

        // The app id comes from the server reply and is registered before any request is sent.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), onlineResponse.getAppid(), true);
        wxapi.registerApp(onlineResponse.getAppid());
        // Payment goes ahead only when the installed client reports an API level at or above this
        // fixed threshold.
        boolean isPaySupported = wxapi.getWXAppSupportAPI() >= 570425345;

        // The install check comes first, so a missing client shows its own message rather than the
        // version message.
        if (!wxapi.isWXAppInstalled()) {
            showToastMsg("微信客户端未安装，请确认");
        } else if (isPaySupported) {
            PayReq req = new PayReq();
            req.appId = onlineResponse.getAppid();
            req.partnerId = onlineResponse.getPartnerid();
            req.prepayId = onlineResponse.getPrepayid();
            req.nonceStr = onlineResponse.getNoncestr();
            req.timeStamp = onlineResponse.getTimestamp();
            req.packageValue = onlineResponse.getPackageX();
            req.sign = onlineResponse.getSign();

            wxapi.sendReq(req);

        } else {
            showToastMsg("当前微信版本不支持支付功能");
        }
    }


    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void payOrderByali(final String payInfo) {
        // Reset before the worker starts, so the back key is no longer blocked while the Alipay UI
        // runs.
        isLoading = false;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OnlinePayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                // what = 1 matches the only handled case in MyHandler; msg.obj carries the raw
                // result string for PayResult.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // pay blocks this worker until Alipay returns; sendMessage then queues the result
                // onto the handler's thread.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        // Only the back key is swallowed, and only while isLoading; every other key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && isLoading) {
            showToastMsg("正在支付请稍候 。。。 ");
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    /**
     * @param activity   上下文
     * @param orderIds   订单号
     * @param totalPrice 总计价格
     * @param shopInfo   店铺信息
     * @param shopId     订单所属店铺ID
     * @return
     */
    public static Intent pressParams(Context activity, String orderIds, String totalPrice, String shopInfo, String shopId) {
        // Carries no payment id, so initView falls back to preselecting Alipay; totalPrice is
        // stored as a float through Parser.parseFloat.
        Bundle bundle = new Bundle();
        bundle.putBoolean(INTENT_FROM, true);
        bundle.putFloat(INTENT_PRICE, Parser.parseFloat(totalPrice));
        bundle.putString(INTENT_ORDER_IDS, orderIds);
        bundle.putString(INTENT_SHOP_INFO, shopInfo);
        bundle.putString(INTENT_SHOP_IDS, shopId);
        Intent onLineIntent = new Intent(activity, OnlinePayActivity.class);
        onLineIntent.putExtra(BUNDLE_KEY, bundle);
        return onLineIntent;
    }

    /**
     * @param activity  上下文
     * @param orderIds  订单号
     * @param paymentId 支付方式ID
     * @return
     */
    public static Intent pressParams(Context activity, String orderIds, String paymentId) {
        // Passes paymentId so initView can preselect WeChat when it equals the WeChat code.
        Bundle bundle = new Bundle();
        bundle.putBoolean(INTENT_FROM, true);
        bundle.putString(INTENT_ORDER_IDS, orderIds);
        bundle.putString(INTENT_PAYMENT_ID, paymentId);
        Intent onLineIntent = new Intent(activity, OnlinePayActivity.class);
        onLineIntent.putExtra(BUNDLE_KEY, bundle);
        return onLineIntent;
    }

    private void jump(boolean success) {
        // Runs as many passes as the stack held at the start; each pass takes the stack's current
        // activity and pops it unless it is MainTabActivity.
        int i = mStackManager.getActivityStack().size() - 1;
        for (; i >= 0; i--) {
            Activity ac = mStackManager.currentActivity();
            if (!MainTabActivity.class.getName().equals(ac.getComponentName().getClassName())) {
                mStackManager.popTask(ac);
            }
        }
        // Started after the stack is trimmed; the extras carry the outcome, the order ids and
        // payMethodName.
        Intent intent = SuccessedActivity.createIntent(OnlinePayActivity.this, true);
        intent.putExtra("pay_success", success);
        intent.putExtra("order_id", mOrderIds);
        intent.putExtra("pay_method", payMethodName);
        startActivity(intent);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签

                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // The status string picks one of three outcomes: success jumps with true, the
                    // pending status only shows a toast, and any other value jumps with false.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        jump(true);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // No jump here, so the user stays on this screen and isLoading is
                            // already false.
                            showToastMsg("支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            jump(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 999 is handled; its "success" extra defaults to false when absent, and
        // data is dereferenced without a null check.
        if (resultCode == 999) {
            jump(data.getBooleanExtra("success", false));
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
}
