/*
 * Drives a checkout screen: it reads the cart products passed in the launching intent, loads the
 * user's addresses, checks that every product can be delivered to the chosen district, fetches
 * shipping cost and then the available payment methods, and finally submits the order. Control
 * runs through chained async requests: queryDefaultAddress calls checkLogic, which calls
 * queryShippingAmount (or sets up a pickup-card order directly), which calls getPaymentWay. Price
 * state lives in shared fields: mFinalPrice is the payable amount including shipping, amount is
 * the shipping part added to it, and computePrice rebuilds mOrderInfo.paydetails and the remaining
 * total whenever a deduction changes. Sub-screens are opened for a result and fold their choices
 * back into this state in onActivityResult, and an address change subtracts amount before shipping
 * is queried again. Submitting first checks the session, then appends the online or
 * cash-on-delivery entry for the remaining total.
 */
package com.selvavo.business.trade.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.product.beans.ArrivalBean;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.trade.beans.AmountResultBean;
import com.selvavo.business.trade.beans.InvoiceResponse;
import com.selvavo.business.trade.beans.OrderDictInfo;
import com.selvavo.business.trade.beans.OrderParam;
import com.selvavo.business.trade.beans.OrderResult;
import com.selvavo.business.trade.beans.PayMethodBean;
import com.selvavo.business.trade.model.CheckOutModel;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.activity.AddressListActivity;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.business.user.activity.NewAddressActivity;
import com.selvavo.business.user.activity.VipCardActivity;
import com.selvavo.business.user.beans.AddressBean;
import com.selvavo.business.user.beans.CouponResponseBean;
import com.selvavo.business.user.beans.GiftResponseBean;
import com.selvavo.business.user.beans.SessionBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.common.events.NewAddressEvent;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;
import com.selvavo.utils.PlugUtils;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.IncludeCheckoutView;
import com.selvavo.widget.MultipleProductView;
import com.selvavo.widget.SingleProductView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

@NeedLogin
public class CheckOutActivity extends BaseTitleActivity {

    /**
     * Extra key sent as true to the coupon screen so it knows it was opened from checkout.
     */
    public static final String JIE_SUAN = "from_jiesuan";

    /**
     * Keys into payMethods; each must equal a PM_NAME value returned by the pay-method request,
     * because getPaymentWay indexes the response by that name.
     */
    private static final String MAPKEY_SHIP = "ACC-SHIPPING";

    private static final String MAPKEY_GIFT = "ACC-GC";

    private static final String MAPKEY_VIP = "ACC-GCVA";

    private static final String MAPKEY_VA = "ACC-VA";

    private static final String MAPKEY_COUPON = "ACC-COUPON";

    private static final String MAPKEY_POINT = "ACC_POINT";

    private static final String MAPKEY_COD = "COD";

    public static final String MAPKEY_ONLINE = "ONLINE";

    public static final int ERRORCODE_ADDR_OR_AMOUNT = 9999;

    /**
     * Intent extra keys: INTENT_BEAN carries the LogicProduct list, and INTENT_PICKUP_PRICE is
     * read as a price string, used as the payable price for normal orders and as the pickup-card
     * price for pickup orders.
     */
    public static String INTENT_BEAN = "information";

    public static String INTENT_SELLER_TYPE = "seller_type";

    public static String INTENT_PICKUP_PRICE = "total_price";

    /**
     * onActivityResult dispatches on these request codes and reads a result only when resultCode
     * is RESULT_OK.
     */
    public static final int REQUEST_ADDRESS = 100; // 地址

    public static final int REQUEST_PAYMENT = 101; // 支付

    public static final int REQUEST_INVOICE = 102; // 发票

    public static final int REQUEST_GIFT = 103;

    public static final int REQUEST_VIP = 108;

    public static final int REQUEST_COUPON = 107;

    public static final int REQUEST_POINT = 104;

    public static final int REQUEST_BALANCE = 105;

    public static final int REQUEST_ORDER = 106;

    /**
     * createIntent nests the caller's Bundle under this single extra key, so the opened screens
     * must unwrap it from there.
     */
    public static String BUNDLE_KEY = "params";

    /**
     * View references are bound in initView and stay valid for the activity's life; the deduction
     * rows are enabled or disabled together by isEnable and isCOD.
     */
    private LinearLayout mAddressLayout;

    private IncludeCheckoutView mPaymentLayout;

    private IncludeCheckoutView mInvoiceLayout;

    private RelativeLayout mGiftLayout;

    private RelativeLayout mVipLayout;

    private RelativeLayout mPointLayout;

    private RelativeLayout mCouponLayout;

    private RelativeLayout mBalanceLayout;

    private Button mBuyBtn;

    private TextView mCoupon;

    private TextView mGift;

    private TextView mPoint;

    private TextView mBalance;

    private TextView mUseCoupon;

    private TextView mUseBalance;

    private TextView mUsePoint;

    private TextView mUseGift;

    private TextView mTotalPrice;

    private TextView noAddressView;

    private TextView mAddrName;

    private TextView mAddrDesc;

    private TextView mYouhui;

    private TextView mVipCard;

    private TextView mUseVipCard;

    private MultipleProductView mMultiView;

    private SingleProductView mProductView;

    private TextView mCheckoutPrice;

    private TextView mAmountView;

    /**
     * Stays null until a non-empty address list arrives; while null, tapping the address row opens
     * the new-address form instead of the address list.
     */
    private ArrayList<AddressBean> addrList;

    /**
     * Address the order ships to; most actions are blocked with a toast while it is null, and the
     * payment and invoice choices are stored on it.
     */
    private AddressBean mDefultAddr;

    /**
     * Payable amount including shipping, before any deduction; for pickup orders it starts as the
     * first product's shipping fee, otherwise as the price from the intent, and
     * queryShippingAmount adds amount to it.
     */
    private double mFinalPrice = 0.00;

    /**
     * Taken from the first product only; true disables payment, invoice and every deduction
     * choice.
     */
    private boolean isPick;

    private ArrayList<LogicProduct> mLogicProduts;

    private OrderParam mOrderInfo;

    /**
     * Comma-joined product ids (gifts skipped when there are several products), sent to the
     * pay-method request and the payment screen.
     */
    private StringBuilder sb = new StringBuilder(); // 保存商品的ID

    /**
     * Comma-joined distinct shop ids, and comma-joined "productId_total" pairs, both built once in
     * initData.
     */
    private StringBuilder shopIds = new StringBuilder();

    private StringBuilder pidAndPrice = new StringBuilder();

    private OrderDictInfo mOrderDict;

    private String uid;

    /**
     * Pickup-card price from the intent, submitted as the ACC-DC payment line in createOrder.
     */
    private String mPickPrice = "0.00";

    /**
     * Sum of every product's total price, gifts included, shown as the goods price.
     */
    private double mShowPrice = 0.00;

    private TextView mProductCount; // 所有商品数量

    /**
     * Stays true only while every product has business type "1"; false blocks choosing a payment
     * method and takes the non-self branch after shipping is known.
     */
    private boolean isSelf = true;

    /**
     * Shop id to summed total of its non-gift products, used for shopInfo.
     */
    private HashMap<String, Float> map = new HashMap<>();

    /**
     * Comma-joined "shopId_subtotal" pairs taken from map.
     */
    private StringBuilder shopInfo = new StringBuilder();

    /**
     * Pay-method groups indexed by PM_NAME; when the response repeats a name only the first group
     * is kept. Null until getPaymentWay succeeds with a non-empty list.
     */
    private HashMap<String, PayMethodBean> payMethods;

    /**
     * Shipping cost after discounts, already included in mFinalPrice; it must be subtracted from
     * mFinalPrice and zeroed before shipping is queried again, or shipping would be counted twice.
     */
    private float amount = 0;

    private String proCount;

    /**
     * Shipping-coupon entries followed by coupon entries, the source for both the usable-coupon
     * count and the list handed to the coupon screen.
     */
    private ArrayList<PayMethodBean.ListEntity> listEntities = new ArrayList<>();

    private TextView mCouponUseCount; // 可用优惠券数量

    private TextView mVipUseCount; // 可用vip券数量

    /**
     * Analytics flags sent as "cut" and "bite"; otherPayment turns true once computePrice applies
     * any coupon, card, points or balance.
     */
    private boolean hasCuxiao = false;

    private boolean otherPayment = false;

    /**
     * VIP card and gift card lists with per-card selection flags; computePrice uses only selected
     * cards, in list order.
     */
    private ArrayList<GiftResponseBean> vipList;

    private ArrayList<GiftResponseBean> list;

    /**
     * Currency amounts chosen on the balance and points screens, as strings; "0" or empty means
     * unused.
     */
    private String balance;

    private String point;

    /**
     * Chosen cash coupon and shipping coupon; either may be null, and both are cleared when the
     * coupon screen returns no data.
     */
    private CouponResponseBean coupon;

    private CouponResponseBean ship;

    /**
     * Shipping cost of the results whose eb_id is "0"; zero hides shipping coupons, and it is the
     * value a shipping coupon pays.
     */
    private BigDecimal selfShipMount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive NewAddressEvent; onDestroy unregisters to
        // balance it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.activity_check_out, null);
    }

    @Override
    public void initView() {
        // Read once here and only attached to order-failure analytics events.
        uid = LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");
        titleHolder.setActivityTitleText("结算");
        titleHolder.showOrHideRight(false);
        mAddressLayout = (LinearLayout) findView(R.id.checkout_address_layout);
        mPaymentLayout = (IncludeCheckoutView) findView(R.id.payment_layout);
        mInvoiceLayout = (IncludeCheckoutView) findView(R.id.invoice_layout);
        mGiftLayout = (RelativeLayout) findView(R.id.checkout_gift);
        mVipLayout =  (RelativeLayout) findView(R.id.checkout_vip_layout);
        mPointLayout = (RelativeLayout) findView(R.id.checkout_credit);
        mCouponLayout = (RelativeLayout) findView(R.id.checkout_coupon_layout);
        mBuyBtn = (Button) findView(R.id.checkout_buy);
        mBalanceLayout = (RelativeLayout) findView(R.id.checkout_balance_layout);
        mCoupon = (TextView) findView(R.id.text_coupon);
        mGift = (TextView) findView(R.id.text_gift);
        mVipCard = (TextView) findView(R.id.text_vip);
        mPoint = (TextView) findView(R.id.text_point);
        mBalance = (TextView) findView(R.id.text_balance);
        mUseBalance = (TextView) findView(R.id.tv_settle_zhanghu);
        mUseCoupon = (TextView) findView(R.id.tv_settle_youhuijuan);
        mYouhui = (TextView) findView(R.id.tv_settle_youhui);
        mUseVipCard = (TextView)findView(R.id.tv_settle_vip);
        mUsePoint = (TextView) findView(R.id.tv_settle_point);
        mUseGift = (TextView) findView(R.id.tv_settle_lipinka);
        mTotalPrice = (TextView) findView(R.id.checkout_total_price);
        noAddressView = (TextView) findView(R.id.checkout_new_customer);
        mAddrName = (TextView) findView(R.id.checkout_customer_info);
        mAddrDesc = (TextView) findView(R.id.checkout_customer_address);
        mProductView = (SingleProductView) findView(R.id.checkout_product_image);
        mMultiView = (MultipleProductView) findView(R.id.checkout_product_image_list);
        mCheckoutPrice = (TextView) findView(R.id.tv_settle_price);
        mAmountView = (TextView) findView(R.id.tv_settle_yunfei);
        mProductCount = (TextView) findView(R.id.product_count);
        mCouponUseCount = (TextView) findView(R.id.coupon_useable_count);
        mVipUseCount = (TextView) findView(R.id.vip_useable_count);


        mAddressLayout.setOnClickListener(this);
        mInvoiceLayout.setOnClickListener(this);
        mPaymentLayout.setOnClickListener(this);
        mGiftLayout.setOnClickListener(this);
        mPointLayout.setOnClickListener(this);
        mCouponLayout.setOnClickListener(this);
        mBuyBtn.setOnClickListener(this);
        mBalanceLayout.setOnClickListener(this);
        mVipLayout.setOnClickListener(this);

        mPaymentLayout.setTitleText("支付及配送");
        mInvoiceLayout.setTitleText("发票信息");
        // mDefultAddr is still null here, so this shows the no-address state until
        // queryDefaultAddress finishes.
        updateReceiveAddress();
        // initData must run before queryDefaultAddress because the later request chain reads
        // mLogicProduts, mFinalPrice and the id strings it fills.
        initData();

        LogCat.e("商品IDs = " + sb.toString());

        queryDefaultAddress();
    }

    /**
     * Fetches the payment groups for the current price and products, then fills payMethods, the
     * coupon, gift and VIP lists and their usable counts. Called at the end of
     * queryShippingAmount, so selfShipMount is already set when the coupon filter reads it.
     */
    private void getPaymentWay() {
        CheckOutModel.getPayMethods(this, mFinalPrice + "", sb.toString(),
                shopIds.toString(), shopInfo.toString(),
                pidAndPrice.toString(), new OnRequestListener<PayMethodBean>() {
                    @Override
                    public void onSuccess(String result, int status,
                            String message) {

                    }

                    @Override
                    public void onSuccess(ArrayList<PayMethodBean> beans,
                            int status, String message) {
                        // Cleared first so a repeated fetch does not pile up old entries; when the
                        // response is empty the list stays empty and the count below becomes 0.
                        listEntities.clear();
                        if (beans != null && beans.size() > 0) {
                            payMethods = new HashMap<>();
                            for (PayMethodBean pay : beans) {
                                // First group with a given name wins; later duplicates are
                                // dropped.
                                if (payMethods.get(pay.getPM_NAME()) == null) {
                                    payMethods.put(pay.getPM_NAME(), pay);
                                }

                            }
                            if(payMethods.containsKey(MAPKEY_SHIP)) {
                                listEntities.addAll(payMethods
                                        .get(MAPKEY_SHIP).getList());
                            }
                            if(payMethods.containsKey(MAPKEY_COUPON)) {
                                listEntities.addAll(payMethods.get(MAPKEY_COUPON)
                                        .getList());
                            }
                            // The coupon count view is only ever made visible here, never hidden
                            // again.
                            if(payMethods.get(MAPKEY_COUPON) != null
                                    && payMethods.get(MAPKEY_COUPON).getList().size() > 0) {
                                mCouponUseCount.setVisibility(View.VISIBLE);
                            }

                            if(payMethods.get(MAPKEY_GIFT) != null && CollectionUtil.notEmpty(payMethods.get(MAPKEY_GIFT).getList())) {
                                list = CheckOutModel.createGiftList((ArrayList<PayMethodBean.ListEntity>) payMethods
                                        .get(MAPKEY_GIFT).getList());
                            }

                            // The first VIP card is preselected and prices are recomputed at once,
                            // so that card is deducted without a tap.
                            if(payMethods.get(MAPKEY_VIP) != null && CollectionUtil.notEmpty(payMethods.get(MAPKEY_VIP).getList())) {
                                vipList =  CheckOutModel.createGiftList((ArrayList<PayMethodBean.ListEntity>)payMethods.get(MAPKEY_VIP).getList());
                                mVipUseCount.setVisibility(View.VISIBLE);
                                mVipUseCount.setText(getString(R.string.useable_count,payMethods
                                        .get(MAPKEY_VIP).getList().size()));
                                if(CollectionUtil.notEmpty(vipList)) {
                                    vipList.get(0).setIsSelected(true);
                                    computePrice();
                                }
                            }
                        }
                        // Shipping coupons (COUPON_SHIPPING "1") are left out of the count when
                        // self-run shipping is zero, the same filter the coupon screen list uses.
                        ArrayList<CouponResponseBean> couponsO = CheckOutModel
                                .createCouponList(listEntities);
                        ArrayList<CouponResponseBean> coupons = new ArrayList<>();
                        for (CouponResponseBean bean : couponsO) {
                            if ("1".equals(bean.getCOUPON_SHIPPING())
                                    && selfShipMount.doubleValue() == 0.00) {
                                continue;
                            }
                            coupons.add(bean);
                        }
                        mCouponUseCount.setText(CheckOutActivity.this.getString(R.string.useable_count,coupons.size()));

                    }

                    @Override
                    public void onSuccess(PayMethodBean bean, int status,
                                          String message) {

                    }

                    // A failed request leaves payMethods as it was, so later isValid checks still
                    // see the last result.
                    @Override
                    public void onFailed(int status, String volleyError) {
                        showToastMsg(volleyError);
                    }
                });
    }

    /**
     * Reads the cart products and derives the id and price strings, display prices, counts and
     * starting mFinalPrice. Does nothing when the intent list is null or empty.
     */
    private void initData() {
        mLogicProduts = getIntent().getParcelableArrayListExtra(
                INTENT_BEAN);
        if(CollectionUtil.notEmpty(mLogicProduts)) {
            for (LogicProduct p : mLogicProduts) {
                if(!p.isGift()) {
                    float price;
                    // Builds per-shop subtotals of non-gift products: e.g. shop 5 with items 10.00
                    // and 2.50 gives 12.5.
                    if(map.get(p.getShop_id()) == null) {
                        price = BigDecimalUtil
                                .formatAmount(p.getTotalPirce()).floatValue();
                    } else {
                        price = map.get(p.getShop_id());
                        price += Parser.parseFloat(p.getTotalPirce());
                    }

                    map.put(p.getShop_id(), price);
                }
            }
            // A single product fills these strings without separators and decides isSelf from its
            // own business type; it is appended even if it is a gift.
            if(mLogicProduts.size() == 1 ) {
                LogicProduct product = mLogicProduts.get(0);
                isSelf = product.getBusiness_type().equals("1");
                mProductView.setVisibility(View.VISIBLE);
                mMultiView.setVisibility(View.GONE);
                mProductView.fillProductView(product.getImageUrl(),
                        product.name, product.egName,
                        product.sale_count, product.price, product.getId());
                mShowPrice = BigDecimalUtil.formatAmount(product.getTotalPirce()).doubleValue();
                sb.append(product.id);
                shopIds.append(product.getShop_id());
                shopInfo.append(product.getShop_id()).append("_").append(map.get(product.getShop_id()));
                pidAndPrice.append(product.id).append("_").append(product.getTotalPirce());
                proCount = product.getSale_count();
                hasCuxiao = !"0".equals(product.getCuxiao_id());
            } else {
                mMultiView.setVisibility(View.VISIBLE);
                mProductView.setVisibility(View.GONE);
                BigDecimal showPrice = new BigDecimal("0.00");
                for (LogicProduct product : mLogicProduts) {
                    // isSelf flips to false at the first product whose business type is not "1"
                    // and never flips back.
                    if(isSelf) {
                        if(!"1".equals(product.getBusiness_type())) {
                            isSelf = false;
                        }
                    }
                    // The shown goods price includes gift products; only the id and shop strings
                    // skip them.
                    showPrice = BigDecimalUtil.addAmount(showPrice
                            .toString(), product.getTotalPirce());
                    if(!product.isGift()) {
                        sb.append(product.id).append(",");
                        pidAndPrice.append(product.id).append("_").append(product.getTotalPirce()).append(",");
                        // hasId keeps each shop once: products from shops 5, 5 and 7 give "5,7"
                        // and "5_12.5,7_4.0".
                        if (!hasId(shopIds, product.getShop_id())) {
                            shopIds.append(product.getShop_id()).append(",");
                            shopInfo.append(product.getShop_id()).append("_").append(map.get(product.getShop_id()))
                                    .append(",");
                        }
                    }
                }
                // Rounded half-up to two decimals before it is stored as a double for display.
                showPrice = showPrice.setScale(2,
                        BigDecimal.ROUND_HALF_UP);
                mShowPrice = showPrice.doubleValue();
                LogCat.e("mShowPrice = " + showPrice);
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                if (shopIds.length() > 0) {
                    shopIds.deleteCharAt(shopIds.length() - 1);
                }
                if (shopInfo.length() > 0) {
                    shopInfo.deleteCharAt(shopInfo.length() - 1);
                }
                if (pidAndPrice.length() > 0) {
                    pidAndPrice.deleteCharAt(pidAndPrice.length() - 1);
                }
                mMultiView.showProducts(mLogicProduts);
                proCount = mMultiView.getSaleCount();
                hasCuxiao = mMultiView.getHasCuxiao();
            }
            LogCat.e("mShowPrice = " + mShowPrice);
            // Only the first product decides pickup mode, and for pickup orders mFinalPrice starts
            // as that product's shipping fee.
            isPick = mLogicProduts.get(0).isPickup();
            if(isPick) {
                mFinalPrice = BigDecimalUtil.formatAmount(mLogicProduts.get(0).getYunfei()).doubleValue();
                mPickPrice = getIntent().getStringExtra(INTENT_PICKUP_PRICE);
                updateTextColor(mCheckoutPrice, mShowPrice + "", true);
                updateTextColor(mYouhui, mShowPrice + "", false);
            } else {
                mFinalPrice = BigDecimalUtil.formatAmount(getIntent()
                        .getStringExtra(INTENT_PICKUP_PRICE)).doubleValue();
                updateTextColor(mCheckoutPrice, mShowPrice + "", true);
                BigDecimal price = new BigDecimal("0.00");
                BigDecimal youhui = BigDecimalUtil.subAmount(mShowPrice + "", mFinalPrice + "");
                updateTextColor(mYouhui, youhui.doubleValue() + "", false);
            }
            // Total quantity is the sum of each product's sale count, non-numeric counts being
            // left to Parser.
            int count = 0;
            for (int i = 0; i < mLogicProduts.size(); i++) {
                count += Parser.parseInt(mLogicProduts.get(i).getSale_count());
            }
            mProductCount.setText(getString(R.string.product_count, count));
            // Shows 0.00 as the total until shipping or the pickup setup supplies the real value.
            computedPrice(0.00, true);
            LogCat.e("initData  mFinalPrice = " + mFinalPrice);
        }
    }

    @Override
    public void onClick(View view) {
        // Each deduction row is checked in a fixed order: pickup mode, then (for most rows) a
        // chosen address, then available methods, then whether anything is still left to pay.
        switch (view.getId()) {
        case R.id.checkout_buy:
            // 1. 确定收货地址
            // 2. 确定下单信息
            if (mDefultAddr == null) {
                showToastMsg("请先确定收货地址");
            } else if (mOrderInfo != null
                    && CollectionUtil.notEmpty(mOrderInfo.order_items)) {
                sessionAuth();
                EventUtils.eventLog(this, "WJW170");
            }
            break;
        case R.id.checkout_address_layout:
            // Request code 1999 has no case in onActivityResult, so the returned result itself is
            // not read here.
            if (addrList == null) {
                Intent mIntent = NewAddressActivity.createIntent(this, null);
                startActivityForResult(mIntent, 1999);
            } else {
                Bundle addrBundle = new Bundle();
                addrBundle.putParcelableArrayList("address_list", addrList);
                createIntent(REQUEST_ADDRESS, AddressListActivity.class,
                        addrBundle);
            }
            EventUtils.eventLog(this, "WJW161");
            break;
        case R.id.payment_layout:// 支付方式
            if (isPick) {
                showToastMsg("提货卡商品不能改变配送方式和支付方式");
            } else if (!isSelf) {
                showToastMsg("亲~预售或第三方商家不支持货到付款");
            } else if(mDefultAddr == null ) {
                showToastMsg("请先确定收货地址");
            } else if(isValid(MAPKEY_ONLINE, "没有获取到支付方式信息")){
                // isValid already made sure the ONLINE group has at least one entry; this also
                // requires that entry's inner list to be non-empty.
                if(payMethods.get(MAPKEY_ONLINE).getList().get(0) != null &&
                    payMethods.get(MAPKEY_ONLINE).getList().get(0).getList() != null
                        && payMethods.get(MAPKEY_ONLINE).getList().get(0).getList().size() > 0) {
                    Bundle payBudle = new Bundle();
                    if (mOrderDict != null && mOrderDict.getShipping_time() != null
                            && mOrderDict.getShipping_time().size() > 0) {
                        payBudle.putParcelableArrayList("intent_time", (ArrayList<? extends Parcelable>) mOrderDict.getShipping_time());
                    }
                    payBudle.putString("intent_area", mDefultAddr.getDistrict_id() + "");
                    payBudle.putString("intent_pids", sb.toString());
                    payBudle.putParcelable("intent_object", payMethods.get(MAPKEY_ONLINE));
                    // Passes the price without shipping: mFinalPrice 110 with amount 10 sends
                    // "100.0".
                    payBudle.putString("intent_price", (mFinalPrice - amount) + "");
                    createIntent(REQUEST_PAYMENT, PaymentActivity.class, payBudle);
                    EventUtils.eventLog(this, "WJW164");
                } else {
                    showToastMsg("没有获取到支付方式信息");
                }
            }
            break;
        case R.id.invoice_layout: // 发票
            if (isPick) {
                showToastMsg("提货卡商品不能开具发票");
            } else if (mDefultAddr == null) {
                showToastMsg("请先确定收货地址");
            } else {
                startActivityForResult(
                        InvoiceActivity.createIntent(CheckOutActivity.this,
                                getShopIds()), REQUEST_INVOICE);
                EventUtils.eventLog(this, "WJW165");
            }
            break;
        case R.id.checkout_vip_layout:
            if(isPick) {
                showToastMsg("提货卡商品不能使用vip帐户余额");
            } else if (mDefultAddr == null) {
                showToastMsg("请先确定收货地址");
            } else if (isValid(MAPKEY_VIP, "vip帐户没有可使用余额")) {
                // When mFinalPrice is zero or less nothing is left to deduct, so the card screen
                // is not opened.
                if(mFinalPrice <= 0) {
                    showToastMsg("已足够支付，请直接确认下单");
                } else {
                    Bundle b_vip = new Bundle();
                    b_vip.putParcelableArrayList("gift_list", vipList);
                    b_vip.putBoolean("tag", true);
                    // The card screens receive the amount still to pay, parsed from the total
                    // view, not mFinalPrice.
                    b_vip.putDouble("total_value", Parser.parseDouble(mTotalPrice.getText().toString()));
                    createIntent(REQUEST_VIP, VipCardActivity.class, b_vip);
                    EventUtils.eventLog(this, "WJW167");
                 }
            }
            break;
        case R.id.checkout_coupon_layout:
            if (isPick) {
                showToastMsg("提货卡商品不能使用优惠券");
            } else if (mDefultAddr == null) {
                showToastMsg("请先确定收货地址");
            } else if (isValid(MAPKEY_COUPON, "没有可使用的优惠券")) {
                if(mFinalPrice <= 0) {
                    showToastMsg("已足够支付，请直接确认下单");
                } else {
                    // The list is rebuilt from listEntities on each tap with the same
                    // shipping-coupon filter as getPaymentWay, so earlier selections must be
                    // copied back in.
                    ArrayList<CouponResponseBean> couponsO = CheckOutModel
                            .createCouponList(listEntities);
                    ArrayList<CouponResponseBean> coupons = new ArrayList<>();
                    for (CouponResponseBean bean : couponsO) {
                        if ("1".equals(bean.getCOUPON_SHIPPING()) && selfShipMount.doubleValue() == 0.00) {
                            continue;
                        }
                        coupons.add(bean);
                    }
                    Intent intent = new Intent(this, CouponActivity.class);
                    // Copies the selection of the coupon chosen earlier onto the fresh list,
                    // matching by CARD_NO; the labelled block stops at the first match. The
                    // shipping coupon gets the same treatment in the next block.
                    FindBack:
                    {
                        if (coupon != null) {
                            for (CouponResponseBean mcoup : coupons) {
                                if (mcoup.getCARD_NO().equals(coupon.getCARD_NO())) {
                                    mcoup.setSelected(coupon.isSelected());
                                    break FindBack;
                                }
                            }
                        }
                    }
                    FindBack:
                    {
                        if (ship != null) {
                            for (CouponResponseBean mcoup : coupons) {
                                if (mcoup.getCARD_NO().equals(ship.getCARD_NO())) {
                                    mcoup.setSelected(ship.isSelected());
                                    break FindBack;
                                }
                            }
                        }
                    }
                    intent.putParcelableArrayListExtra("coupon", coupons);
                    intent.putExtra(JIE_SUAN, true);
                    startActivityForResult(intent, REQUEST_COUPON);
                    EventUtils.eventLog(this, "WJW166");
                }
            }
            break;
        case R.id.checkout_gift:
            if (isPick) {
                showToastMsg("提货卡商品不能使用礼品卡");
            } else if (mDefultAddr == null) {
                showToastMsg("请先确定收货地址");
            } else if (isValid(MAPKEY_GIFT, "没有可使用的礼品卡")) {
                if(mFinalPrice <= 0) {
                    showToastMsg("已足够支付，请直接确认下单");
                } else {
                    Bundle b_gift = new Bundle();
                    b_gift.putParcelableArrayList("gift_list", list);
                    b_gift.putBoolean("tag", true);
                    b_gift.putDouble("total_value", Parser.parseDouble(mTotalPrice.getText().toString()));
                    createIntent(REQUEST_GIFT, GiftCardActivity.class, b_gift);
                    EventUtils.eventLog(this, "WJW167");
                }
            }
            break;
        // Points need no pay-method entry to open; only pickup mode, the address and the remaining
        // price are checked.
        case R.id.checkout_credit:
            if (isPick) {
                showToastMsg("提货卡商品不能使用积分");
            } else if (mDefultAddr == null) {
                showToastMsg("请先确定收货地址");
            } else if(mFinalPrice <= 0) {
                showToastMsg("已足够支付，请直接确认下单");
            } else {
                Bundle point = new Bundle();
                point.putDouble("total", Parser.parseDouble(mTotalPrice.getText().toString()));
                createIntent(REQUEST_POINT, PointActivity.class, point);
                EventUtils.eventLog(this, "WJW168");
            }
            break;
        // Balance does not require an address, unlike the other deduction rows.
        case R.id.checkout_balance_layout:
            if (isPick) {
                showToastMsg("提货卡商品不能使用余额");
            } else if(mFinalPrice <= 0) {
                showToastMsg("已足够支付，请直接确认下单");
            } else if(isValid(MAPKEY_VA, "没有可用余额")) {
                // Spendable balance is CASH plus BONUS from the first ACC-VA entry, e.g. "30" and
                // "5" give 35.0.
                String balance = payMethods.get(MAPKEY_VA).getList().get(0).getCASH();
                String bouns = payMethods.get(MAPKEY_VA).getList().get(0).getBONUS();
                float money = Float.parseFloat(balance) + Float.parseFloat(bouns);
                Bundle b = new Bundle();
                b.putString("balance", money+"");
                b.putString("total_value", mTotalPrice.getText().toString());
                createIntent(REQUEST_BALANCE, BalanceActivity.class, b);
                EventUtils.eventLog(this, "WJW169");
            }
            break;
        default:
            super.onClick(view);
        }
    }

    /**
     * Checks the session before ordering: RESULT_CODE "1" goes on to createOrder, any other code
     * or a failed request opens login; an empty response does nothing.
     */
    private void sessionAuth() {
        UserModel.sessionAuth(this, new OnRequestListener<SessionBean>() {
            @Override
            public void onSuccess(String result, int status, String message) {

            }

            @Override
            public void onSuccess(ArrayList<SessionBean> beans, int status,
                                  String message) {
                if (beans != null && beans.size() > 0) {
                    SessionBean sb = beans.get(0);
                    if (sb.getRESULT_CODE().equals("1")) {
                        createOrder();
                    } else {
                        loginRequest();
                    }
                }
            }

            @Override
            public void onSuccess(SessionBean bean, int status, String message) {

            }

            @Override
            public void onFailed(int status, String volleyError) {
                showToastMsg(volleyError);
                loginRequest();
            }
        });
    }

    /**
     * Builds the final payment lines and address fields on mOrderInfo and submits them. Must run
     * after computePrice has filled paydetails, because the online or COD line added here takes
     * the total view's remaining amount.
     */
    private void createOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("price", "" + mFinalPrice);
        map.put("count", proCount);
        map.put("cut", hasCuxiao ? "1" : "0");
        map.put("bite", otherPayment ? "1" : "0");
        EventUtils.eventLog(this, "WJW174", map);
        // For pickup orders an earlier ACC-DC line is removed and re-added with the card number
        // and password from the first product; the break right after removal keeps the for-each
        // loop from touching the list after it changed.
        if(isPick) {
            if(mOrderInfo != null && CollectionUtil.notEmpty(mOrderInfo.paydetails)) {
                for(OrderParam.PayWay pay : mOrderInfo.paydetails) {
                    if(pay.paymentmethodid.equalsIgnoreCase("ACC-DC")) {
                        mOrderInfo.paydetails.remove(pay);
                        break;
                    }
                }
            }
            addPayMethods(mPickPrice, "ACC-DC", mLogicProduts.get(0).getCardNo(), mLogicProduts.get(0).getCardPwd());
        }
        // Adds the ONLINE or COD line for whatever the total view shows as still unpaid, replacing
        // an earlier line of either kind.
        addPayMethods(mTotalPrice.getText().toString(), mOrderInfo.payment_method_id, "", "");
        mOrderInfo.receiver = mDefultAddr.getReceiver();
        mOrderInfo.city_id = "" + mDefultAddr.getCity_id();
        mOrderInfo.province_id = "" + mDefultAddr.getProvince_id();
        // The country id is always sent as "0"; the other ids come from the chosen address.
        mOrderInfo.country_id = "0";
        mOrderInfo.district_id = "" + mDefultAddr.getDistrict_id();
        mOrderInfo.mobile = mDefultAddr.getMobile();
        mOrderInfo.phone = mDefultAddr.getPhone();
        mOrderInfo.zip_code = mDefultAddr.getPostcode();
        mOrderInfo.address = mDefultAddr.getAddress_detail();
        CheckOutModel.createOrder(this, mOrderInfo,
                new OnRequestListener<OrderResult>() {
                    // The listener keeps its own analytics map, separate from the one logged
                    // before the request.
                    HashMap<String, String> map = new HashMap<>();

                    @Override
                    public void onSuccess(String result, int status,
                                          String message) {

                    }

                    @Override
                    public void onSuccess(ArrayList<OrderResult> beans,
                                          int status, String message) {
                        if(CollectionUtil.notEmpty(beans)) {
                            map.put("price", "" + mFinalPrice);
                            map.put("count", proCount);
                            map.put("cut", hasCuxiao ? "1" : "0");
                            map.put("bite", otherPayment ? "1" : "0");
                            EventUtils.eventLog(CheckOutActivity.this,
                                    "WJW170", map);
                            // On success the ordered items are removed from the server cart before
                            // routing onward.
                            ShoppingCart.getInstance().deleteItemToServer(
                                    CheckOutActivity.this, mLogicProduts, null);
                            // Joins every returned order id with commas for the payment call.
                            StringBuilder orderIds = new StringBuilder();
                            for (OrderResult order : beans) {
                                orderIds.append(order.getOrder_id()).append(",");
                            }
                            if (orderIds.length() > 0) {
                                orderIds.deleteCharAt(orderIds.length() - 1);
                            }
                            // COD and fully covered orders skip payment and open the success
                            // screen, with the flag false for COD and true otherwise; only a
                            // positive online amount goes to payOrder.
                            if (mOrderInfo.payment_method_id
                                    .equals(MAPKEY_COD)) {
                                Intent intent = SuccessedActivity.createIntent(
                                        CheckOutActivity.this, false);
                                intent.putExtra("pay_success", true);
                                startActivity(intent);
                                finish();
                            } else if (mOrderInfo.getOnlinePayAmount() <= 0) {
                                Intent intent = SuccessedActivity.createIntent(
                                        CheckOutActivity.this, true);
                                intent.putExtra("pay_success", true);
                                startActivity(intent);
                                finish();
                            } else if (TextUtils.isEmpty(orderIds.toString()
                                    .trim())) {
                                showToastMsg("支付订单有误");
                            } else {
                                PlugUtils.payOrder(CheckOutActivity.this,
                                        orderIds.toString());
                            }
                        } else {
                            // A successful but empty response is logged as a failure with the
                            // server message and user id.
                            map.put("msg", message);
                            map.put("uid", uid);
                            EventUtils.eventLog(CheckOutActivity.this, "WJW171", map);
                        }

                    }

                    @Override
                    public void onSuccess(OrderResult bean, int status,
                                          String message) {

                    }

                    @Override
                    public void onFailed(int status, String volleyError) {
                        showToastMsg(volleyError);
                        map.put("msg", volleyError);
                        map.put("uid", uid);
                        EventUtils.eventLog(CheckOutActivity.this, "WJW171", map);
                    }
                });
    }

    /**
     * True only when payMethods has the key and its group list is non-empty; every other case
     * shows toastMsg and returns false.
     */
    private boolean isValid(String mapKey, String toastMsg) {
        boolean valid = false;
        if(payMethods != null && payMethods.get(mapKey) != null) {
            if(payMethods.get(mapKey).getList() != null
                    && payMethods.get(mapKey).getList().size() > 0) {
                valid = true;
            } else {
                showToastMsg(toastMsg);
            }
        } else {
            showToastMsg(toastMsg);
        }
        return valid;
    }

    private void createIntent(int requestCode, Class intentClass, Bundle bundle) {
        Intent intent = new Intent(this, intentClass);
        intent.putExtra(BUNDLE_KEY, bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Only RESULT_OK results are handled; cancelled screens leave all state as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                // The old shipping is taken out of mFinalPrice before checkLogic adds the new
                // district's: 110 with amount 10 becomes 100, and a new shipping of 8 makes 108.
                case REQUEST_ADDRESS: // 地址
                    if (data != null) {
                        mDefultAddr = (AddressBean) data
                                .getParcelableExtra("address_list");
                        mFinalPrice = mFinalPrice - amount;
                        amount = 0;
                        checkLogic();
                    }
                    break;
                // pay_method 0 means online payment and any other value means cash on delivery;
                // delivery_time defaults to 1.
                case REQUEST_PAYMENT: // 支付选择
                    if (data != null) {
                        String params = data.getStringExtra("payment");
                        int time_id = data.getIntExtra("delivery_time", 1);
                        int payId = data.getIntExtra("pay_method", 0);
                        String pay_id;
                        if(payId == 0) {
                            pay_id = MAPKEY_ONLINE;
                        } else {
                            pay_id = MAPKEY_COD;
                        }
                        String delivery_id = data.getStringExtra("delivery_id");

                        // Cash on delivery (payId 1) disables the deduction rows; any other choice
                        // enables them again.
                        if(payId == 1) {
                            isCOD(false);
                        } else {
                            isCOD(true);
                        }

                        // The payment string is split on commas and needs at least three parts:
                        // payment name, shipping name and time name.
                        if (!TextUtils.isEmpty(params)) {
                            String[] message = params.split(",");
                            mPaymentLayout.showMessage(message[0], message[1],
                                    message[2]);
                            mOrderInfo.payment_method_id = pay_id;
                            mDefultAddr.setShipping_method_id(delivery_id + "");
                            mDefultAddr.setShipping_method_name(message[1]);
                            mDefultAddr.setPayment_method_id(pay_id);
                            mDefultAddr.setPayment_method_name(message[0]);
                            mDefultAddr.setShipping_time_id(time_id + "");
                            mDefultAddr.setShipping_time_name(message[2]);
                            ShoppingCart.getInstance().addParams(
                                    delivery_id + "", time_id + "", "");
                        }
                    }
                    break;
                // The invoice is applied only when both the type and content entities come back.
                case REQUEST_INVOICE: // 发票
                    if (data != null) {
                        String bottom = data.getStringExtra("title");
                        InvoiceResponse.InvoiceTypeEntity typeEntity = data
                                .getParcelableExtra("type_entity");
                        InvoiceResponse.InvoiceContentEntity categoryEntity = data
                                .getParcelableExtra("category_entity");
                        if (typeEntity != null && categoryEntity != null) {
                            mOrderInfo.invoice_title = bottom;
                            mOrderInfo.invoice_type = "" + typeEntity.getInvoice_type_id();
                            mOrderInfo.invoice_cotent = ""
                                    + categoryEntity.getInvoice_content_id();
                            mInvoiceLayout
                                    .showMessage(typeEntity
                                                    .getInvoice_type_name(),
                                            categoryEntity
                                                    .getInvoice_content_name(), bottom);
                            mDefultAddr.setInvoice_category_id(""
                                    + categoryEntity.getInvoice_content_id());
                            mDefultAddr.setInvoice_category_name(categoryEntity
                                    .getInvoice_content_name());
                            mDefultAddr.setInvoice_type_id(""
                                    + typeEntity.getInvoice_type_id());
                            mDefultAddr.setInvoice_type_name(typeEntity
                                    .getInvoice_type_name());
                            mDefultAddr.setInvoice_content(bottom);
                        }
                    }
                    break;
                // The card list is replaced only when data comes back, but prices are recomputed
                // in every case.
                case REQUEST_GIFT: // 礼品卡
                    if(data != null) {
                        list = data.getParcelableArrayListExtra("gift_list");
                    }
                    computePrice();
                    break;
                case REQUEST_POINT: // 积分
                    // No data means the choice was cleared, so points and balance fall back to
                    // "0".
                    if(data != null) {
                        point = data.getStringExtra("point");
                    } else {
                        point = "0";
                    }
                    computePrice();
                    break;
                case REQUEST_BALANCE: // 余额
                    if(data != null) {
                        balance = data.getStringExtra("balance");
                    } else {
                        balance = "0";
                    }
                    computePrice();
                    break;
                // No data clears both coupons; otherwise each may still come back null.
                case REQUEST_COUPON: // 优惠券
                    if(data == null) {
                        coupon = null;
                        ship = null;
                    } else {
                        coupon = data.getParcelableExtra("result");
                        ship = data.getParcelableExtra("result_ship");
                    }
                    computePrice();
                    break;
                case REQUEST_VIP: // vip
                    if(data != null) {
                        vipList = data.getParcelableArrayListExtra("gift_list");
                    }
                    computePrice();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the first ONLINE or COD line (case-insensitive) with a new line for the given
     * method and amount; card number and password default to "0" when empty. Does nothing when
     * paydetails is null.
     */
    private void addPayMethods(String amount, String paymentId, String cardNumber, String pwd) {
        ArrayList<OrderParam.PayWay> couponPay = mOrderInfo.paydetails;
        if(couponPay != null) {
            for(OrderParam.PayWay pay : couponPay) {
                if(pay.paymentmethodid.equalsIgnoreCase("ONLINE") ||
                        pay.paymentmethodid.equalsIgnoreCase("COD")) {
                    couponPay.remove(pay);
                    break;
                }
            }
            OrderParam.PayWay payWay = new OrderParam.PayWay();
            payWay.paymentmethodid = paymentId;
            payWay.sellerid = "-1";
            // The stored amount is the double's string form, so "35.50" is sent as "35.5".
            BigDecimal bigDecimal = BigDecimalUtil.formatAmount(amount);
            payWay.paymentamount = bigDecimal.doubleValue() + "";
            payWay.paymentno = TextUtils.isEmpty(cardNumber) ? "0" : cardNumber;
            payWay.paymentpw = TextUtils.isEmpty(pwd) ? "0" : pwd;
            couponPay.add(payWay);
            // Every method except ACC-DC also writes its amount into the total view.
            if(!paymentId.equalsIgnoreCase("ACC-DC")) {
                computedPrice(bigDecimal.doubleValue(), false);
            }
        }
    }

    /**
     * The result view shows the amount when it is above zero and a fixed "not used" text
     * otherwise; the sub view gets a deduction-style label through updateTextColor.
     */
    private void updatePaymentText(TextView resultText, TextView subText, String payment ) {
        if(resultText == null) {
            return;
        }
        if(Parser.parseFloat(payment) > 0) {
            resultText.setText(payment);
        } else {
            resultText.setText("不使用");
        }
        updateTextColor(subText, payment, false);
    }

    /**
     * A positive amount is shown in the highlight colour, using the plain price format when isAdd
     * is true and the deduction format otherwise; zero, negative or unparsable amounts show "¥
     * 0.00" in grey.
     */
    private void updateTextColor(TextView subText, String payment, boolean isAdd) {
        if(Parser.parseFloat(payment) > 0) {
            subText.setTextColor(getResources().getColor(R.color.c_ca0915));
            if(!isAdd) {
                subText.setText(getResources().getString(
                        R.string.text_used_payment,
                        FormatUitls.priceKeepTwo(payment)));
            } else {
                subText.setText(getResources().getString(R.string.text_0_price,
                        FormatUitls.priceKeepTwo(payment)));
            }
        } else {
            subText.setText("¥ " + "0.00");
            subText.setTextColor(getResources().getColor(R.color.gray_text));
        }
    }

    /**
     * With an address it shows receiver, location and the payment and invoice choices stored on
     * it; without one it shows the no-address view and the no-invoice text.
     */
    private void updateReceiveAddress() {
        if (mDefultAddr != null) {
            noAddressView.setVisibility(View.GONE);
            mAddrDesc.setVisibility(View.VISIBLE);
            mAddrName.setVisibility(View.VISIBLE);
            mAddrName.setText(getResources().getString(R.string.recever_name,
                    mDefultAddr.getReceiver(), mDefultAddr.getMobile()));
            mAddrDesc.setText(getResources().getString(R.string.recever_addr,
                    mDefultAddr.getLocation()));
            mPaymentLayout.showMessage(mDefultAddr.getPayment_method_name(),
                    mDefultAddr.getShipping_method_name(),
                    mDefultAddr.getShipping_time_name());
            mInvoiceLayout.showMessage(mDefultAddr.getInvoice_type_name(),
                    mDefultAddr.getInvoice_category_name(),
                    mDefultAddr.getInvoice_content());
        } else {
            noAddressView.setVisibility(View.VISIBLE);
            mAddrDesc.setVisibility(View.GONE);
            mAddrName.setVisibility(View.GONE);
            mInvoiceLayout.showMessage("不需要发票", null, null);
        }
    }

    /**
     * Formats the price to the BigDecimalUtil amount form and shows it as the total; the flag has
     * no effect on the result.
     */
    private void computedPrice(double price, boolean isadd) {
        BigDecimal bigDecimal = BigDecimalUtil.formatAmount(price + "");
        LogCat.e("商品总价 ＝ " + bigDecimal.doubleValue() + "; price ＝ " + price);
        mTotalPrice.setText(bigDecimal.toString());
    }

    /**
     * Checks delivery to the address's district and then moves on to shipping, or sets up a pickup
     * order directly. Does nothing when no address is chosen.
     */
    private void checkLogic() {
        if (mDefultAddr != null) {
            CheckOutModel.queryArrival(this,
                    CheckOutModel.getProductIds(mLogicProduts),
                    mDefultAddr.getDistrict_id() + "",
                    new OnRequestListener<ArrivalBean>() {
                        @Override
                        public void onSuccess(ArrivalBean bean, int status,
                                String message) {

                        }

                        @Override
                        public void onSuccess(String result, int status,
                                String message) {
                        }

                        @Override
                        public void onSuccess(ArrayList<ArrivalBean> beans,
                                int status, String message) {
                            if (CollectionUtil.notEmpty(beans)) {
                                StringBuilder sb = new StringBuilder();
                                for (ArrivalBean item : beans) {
                                    // Products with is_arrival 0 are collected by name, each
                                    // followed by the list separator.
                                    if (Parser.parseInt(item.getIs_arrival()) == 0) {
                                        sb.append(item.getProduct_name())
                                                .append("、");
                                    }
                                }
                                // Any undeliverable product stops the chain here: the dialog
                                // either closes checkout or just dismisses, and the buttons keep
                                // their current state.
                                if (!TextUtils.isEmpty(sb)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            CheckOutActivity.this);
                                    builder.setMessage("您的商品清单中"
                                            + sb.toString()
                                            + "不支持配送到"
                                            + mDefultAddr.getDistrict_name()
                                            + "请调整商品清单或者与"
                                            + " 其他商品分开下单");
                                    builder.setPositiveButton("返回购物车",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialogInterface,
                                                        int i) {
                                                    finish();
                                                }
                                            });
                                    builder.setNegativeButton("我知道了",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialogInterface,
                                                        int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                    builder.show();
                                } else {
                                    // Pickup orders skip the shipping query; their total is
                                    // mFinalPrice, which already is the first product's shipping
                                    // fee.
                                    if(!isPick) {
                                        queryShippingAmount();
                                    } else {
                                        updateReceiveAddress();
                                        isEnable(true);
                                        float yunfei = BigDecimalUtil.formatAmount(mLogicProduts.get(0).getYunfei()).floatValue();
                                        computedPrice(mFinalPrice, true);
                                        updateTextColor(mAmountView, yunfei+"", true);
                                        // The pickup order param is built with "1" for both
                                        // delivery arguments, then controlUI sets the default
                                        // payment and invoice fields.
                                        mOrderInfo = ShoppingCart
                                                .getInstance().getOrderParam(
                                                        "1","1", "", mLogicProduts);
                                        controlUI();

                                    }
                                }
                            } else {
                                isEnable(false);
                            }
                        }

                        @Override
                        public void onFailed(int status, String volleyError) {
                            showToastMsg(volleyError);
                            isEnable(false);
                        }
                    });

        }
    }

    /**
     * Asks for shipping on all non-gift products for the address's district, adds it to
     * mFinalPrice, resets every deduction and then fetches the payment methods. Callers must have
     * zeroed amount and taken it out of mFinalPrice first.
     */
    private void queryShippingAmount() {
        JSONArray array = new JSONArray();
        for (LogicProduct logic : mLogicProduts) {
            if (!logic.isGift()) {
                array.put(logic.requestAmountJson());
            }
        }
        LogCat.e("查询运费 ＝ " + array.toString());
        UserModel.getShoppingAmount(this, mDefultAddr.getDistrict_id() + "",
                array.toString(), new OnRequestListener<AmountResultBean>() {
                    @Override
                    public void onSuccess(String result, int status,
                            String message) {

                    }

                    @Override
                    public void onSuccess(ArrayList<AmountResultBean> beans,
                            int status, String message) {
                        if (CollectionUtil.notEmpty(beans)) {
                            isEnable(true);
                            updateReceiveAddress();
                            // Starts from the current amount (zero on a normal call) and adds
                            // amount minus discount for each result; the float's binary tail is
                            // removed by the two-decimal rounding below.
                            BigDecimal bAmount = new BigDecimal(amount);
                            BigDecimal selfShip = new BigDecimal(0);
                            for (AmountResultBean resultBean : beans) {
                                BigDecimal sub = BigDecimalUtil.subAmount(
                                        resultBean.getAmount(),
                                        resultBean.getDiscount());
                                bAmount = bAmount.add(sub);
                                // Results with eb_id "0" make up the self-run shipping: 12.00−2.00
                                // (eb_id 0) plus 6.00 (eb_id 3) gives amount 16.00 and
                                // selfShipMount 10.00, and mFinalPrice 100 becomes 116.
                                if (resultBean.getEb_id().equals("0")) {
                                    selfShip = selfShip.add(sub);
                                }
                            }
                            selfShipMount = selfShip;
                            bAmount = bAmount.setScale(2,
                                    BigDecimal.ROUND_HALF_UP);
                            amount = bAmount.floatValue();
                            mFinalPrice = BigDecimalUtil.addAmount(
                                    mFinalPrice + "", amount + "").doubleValue();
                            computedPrice(mFinalPrice, true);
                            updateTextColor(mAmountView, amount+"", true);
                            // All deduction rows and payment lines are reset, since the new total
                            // can make earlier deductions wrong.
                            updatePaymentText(mBalance, mUseBalance, "0");
                            updatePaymentText(mPoint, mUsePoint, "0");
                            updatePaymentText(mCoupon, mUseCoupon, "0");
                            updatePaymentText(mVipCard, mUseVipCard, "0");
                            updatePaymentText(mGift, mUseGift, "0");
                            if(mOrderInfo != null && CollectionUtil.notEmpty(mOrderInfo.paydetails)) {
                                mOrderInfo.paydetails.clear();
                            }
                            // Non-self orders use the cart's order param with default delivery
                            // values; self-run orders take the address's shipping time and the
                            // normal delivery defaults, which also preselect a VIP card.
                            if (!isSelf) {
                                mOrderInfo = ShoppingCart
                                        .getInstance().items;
                                ShoppingCart.getInstance().addParams(
                                        "1", "1", "");
                                controlUI();
                            } else {
                                mOrderInfo = ShoppingCart
                                        .getInstance().getOrderParam("1", mDefultAddr.getShipping_time_id()+"", "");
                                mOrderInfo = ShoppingCart.getInstance().items;
                                ShoppingCart.getInstance().addParams(
                                    "1", "" + mDefultAddr.getShipping_time_id(), "");
                                setNormalDelivery();
                            }
                            getPaymentWay();
                        } else {
                            isEnable(false);
                        }
                    }

                    @Override
                    public void onSuccess(AmountResultBean bean, int status,
                            String message) {

                    }

                    @Override
                    public void onFailed(int status, String volleyError) {
                        isEnable(false);
                        updatePaymentText(mBalance, mUseBalance, "0");
                        updatePaymentText(mPoint, mUsePoint, "0");
                        updatePaymentText(mCoupon, mUseCoupon, "0");
                        updatePaymentText(mVipCard, mUseVipCard, "0");
                        updatePaymentText(mGift, mUseGift, "0");
                        if(mOrderInfo != null && CollectionUtil.notEmpty(mOrderInfo.paydetails)) {
                            mOrderInfo.paydetails.clear();
                        }
                        showToastMsg(volleyError);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new address drops the shipping already added, zeroes amount and reloads addresses, which
     * runs the delivery and shipping checks again.
     */
    public void onEventMainThread(NewAddressEvent envent) {
        mFinalPrice = mFinalPrice - amount;
        amount = 0;
        queryDefaultAddress();
    }

    /**
     * Walks the first entry at each of three nested levels of a payment group and returns the
     * innermost list, or null when the group is missing or a level is empty.
     */
    private ArrayList<PayMethodBean.ListEntity.ChildListEntity.InnerListEntity> getListEntity(String paymentId){
        PayMethodBean payMethodBean = payMethods.get(paymentId);
        if(payMethodBean != null && CollectionUtil.notEmpty(payMethodBean.getList())) {
            ArrayList<PayMethodBean.ListEntity> paymethodList = (ArrayList<PayMethodBean.ListEntity>) payMethodBean.getList();
            if(CollectionUtil.notEmpty(paymethodList.get(0).getList())) {
                ArrayList<PayMethodBean.ListEntity.ChildListEntity> childListEntities =
                        (ArrayList<PayMethodBean.ListEntity.ChildListEntity>)paymethodList.get(0).getList();
                if(CollectionUtil.notEmpty(childListEntities)) {
                    return  (ArrayList<PayMethodBean.ListEntity.ChildListEntity.InnerListEntity>)
                            childListEntities.get(0).getList();
                }
            }
        }

        return null;
    }

    /**
     * Toggles the five deduction rows and the buy button together; used when a request fails or
     * the chain finishes.
     */
    private void isEnable(boolean enable) {
        mGiftLayout.setEnabled(enable);
        mVipLayout.setEnabled(enable);
        mCouponLayout.setEnabled(enable);
        mPointLayout.setEnabled(enable);
        mBalanceLayout.setEnabled(enable);
        mBuyBtn.setEnabled(enable);
    }

    /**
     * Same rows as isEnable but leaves the buy button alone, so ordering stays possible with cash
     * on delivery.
     */
    private void isCOD(boolean enable) {
        mGiftLayout.setEnabled(enable);
        mVipLayout.setEnabled(enable);
        mPointLayout.setEnabled(enable);
        mCouponLayout.setEnabled(enable);
        mBalanceLayout.setEnabled(enable);
    }

    /**
     * Resets the order to online payment with no invoice and shows the matching labels; pickup
     * orders also get their deduction rows enabled here.
     */
    private void controlUI() {
        if(mOrderInfo != null) {
            mOrderInfo.payment_method_id = "ONLINE";
            mOrderInfo.invoice_title = "";
            mOrderInfo.invoice_type = "1";
            mOrderInfo.invoice_cotent = "0";
            mInvoiceLayout.showMessage("不需要发票", null, null);
            mPaymentLayout.showMessage("在线支付", "快递", "工作日、双休日与假日均可送货");
            if(isPick) {
                mGiftLayout.setEnabled(true);
                mVipLayout.setEnabled(true);
                mCouponLayout.setEnabled(true);
                mPointLayout.setEnabled(true);
                mBalanceLayout.setEnabled(true);
            }
        }
    }

    /**
     * Same defaults as controlUI, plus preselecting the first VIP card and recomputing prices when
     * VIP cards are loaded.
     */
    private void setNormalDelivery() {
        if(mOrderInfo != null) {
            mOrderInfo.payment_method_id = "ONLINE";
            mOrderInfo.invoice_title = "";
            mOrderInfo.invoice_type = "1";
            mOrderInfo.invoice_cotent = "0";
            mInvoiceLayout.showMessage("不需要发票", null, null);
            mPaymentLayout.showMessage("在线支付", "快递", "工作日、双休日与假日均可送货");
            if(CollectionUtil.notEmpty(vipList)) {
                vipList.get(0).setIsSelected(true);
                computePrice();
            }
        }
    }

    /**
     * Opens login for a result under the login screen's own request code.
     */
    private void loginRequest() {
        Intent intent = new Intent(CheckOutActivity.this, LoginModel.class);
        startActivityForResult(intent, LoginModel.INTENT_LOGIN);
    }

    /**
     * Joins the distinct shop ids of non-gift products with commas for the invoice screen; returns
     * "" when there are no products.
     */
    private String getShopIds() {
        if (!CollectionUtil.notEmpty(mLogicProduts))
            return "";
        StringBuilder shopIds = new StringBuilder();
        for (LogicProduct product : mLogicProduts) {
            if(!product.isGift()) {
                if (!hasId(shopIds, product.getShop_id())) {
                    shopIds.append(product.getShop_id()).append(",");
                }
            }
        }
        if (shopIds.length() > 0)
            shopIds.deleteCharAt(shopIds.length() - 1);
        LogCat.e("shop_ids = " + shopIds.toString());
        return shopIds.toString();
    }

    /**
     * Wrapping both sides in commas matches whole ids only: "5,17" does not count as holding "1",
     * though a plain contains would.
     */
    private boolean hasId(StringBuilder ids, String id) {
        return ("," + ids + ",").contains("," + id + ",");
    }

    /**
     * Loads the addresses, keeps the list and the default one, then starts the delivery check; an
     * empty list changes nothing, and a failure disables the deduction rows and the buy button.
     */
    private void queryDefaultAddress() {
        UserModel.getUserAddresses(this, "0",
                new OnRequestListener<AddressBean>() {
                    @Override
                    public void onSuccess(String result, int status,
                            String message) {
                    }

                    @Override
                    public void onSuccess(ArrayList<AddressBean> beans,
                            int status, String message) {
                        if (beans != null && beans.size() > 0) {
                            addrList = beans;
                            mDefultAddr = UserModel
                                    .getDefultAddress(addrList);
                            checkLogic();
                        }
                    }

                    @Override
                    public void onSuccess(AddressBean bean, int status,
                            String message) {

                    }

                    @Override
                    public void onFailed(int status, String volleyError) {
                        showToastMsg(volleyError);
                        isEnable(false);
                    }
                });
    }

    // Applies coupon/shipping coupon, vip card, gift card, points and balance in that order until the price is covered
    private void computePrice() {
        // needPrice counts how much of mFinalPrice the deductions cover so far; the lines are
        // rebuilt from scratch each call, which is why paydetails is cleared first.
        BigDecimal needPrice = new BigDecimal(0);
        if(CollectionUtil.notEmpty(mOrderInfo.paydetails)) {
            mOrderInfo.paydetails.clear();
            otherPayment = false;
        }

        // Without coupons, shipping is shown in full and the coupon row as unused.
        if(coupon == null && ship == null) {
            updatePaymentText(mCoupon, mUseCoupon, needPrice + "");
            updateTextColor(mAmountView, amount+"", true);
        } else {
            otherPayment = true;
            BigDecimal couponValue = new BigDecimal(0.00);
            String couponText = "不使用";
            // A shipping coupon always pays exactly selfShipMount, and the shipping label drops by
            // it: amount 16 with self-run 10 shows 6.00.
            if(ship != null) {
                OrderParam.PayWay payWay = new OrderParam.PayWay();
                payWay.paymentmethodid = "ACC-SHIPPING";
                payWay.sellerid = ship.getSTORE_ID();
                if(selfShipMount == null) {
                    selfShipMount = new BigDecimal(0);
                }
                payWay.paymentamount = selfShipMount.toString();
                payWay.paymentno = ship.getCARD_NO();
                payWay.paymentpw = "0";
                mOrderInfo.paydetails.add(payWay);
                needPrice = needPrice.add(selfShipMount);
                BigDecimal yunfei = new BigDecimal(amount);
                yunfei = yunfei.subtract(selfShipMount);
                updateTextColor(mAmountView, yunfei.toString(), true);
                couponText = "包邮券";
            } else {
                updateTextColor(mAmountView, amount + "", true);
            }
            if(coupon != null) {
                BigDecimal cash = BigDecimalUtil.formatAmount(coupon.getCASH());
                // The cash coupon is capped at what is left: 106 left and a 20 coupon gives 20, 15
                // left gives 15.
                if(cash.doubleValue() > computeBalance(mFinalPrice + "", needPrice + "")) {
                    couponValue = new BigDecimal(computeBalance(mFinalPrice + "", needPrice + ""));
                } else {
                    couponValue = cash;
                }
                // The coupon text becomes the shipping label plus "/20.0" when both are used, or
                // just "20.0" for a cash coupon.
                if(ship != null) {
                    couponText += "/";
                } else {
                    couponText = "";
                }
                couponText += couponValue.doubleValue() + "";
                if(couponValue.doubleValue() > 0) {
                    ArrayList<OrderParam.PayWay> ways = new ArrayList<>();
                    OrderParam.PayWay payWay = new OrderParam.PayWay();
                    payWay.paymentmethodid = "ACC-COUPON";
                    payWay.sellerid = coupon.getSTORE_ID();
                    payWay.paymentamount = couponValue.doubleValue() + "";
                    payWay.paymentno = coupon.getCARD_NO();
                    payWay.paymentpw = "0";
                    ways.add(payWay);
                    needPrice = needPrice.add(couponValue);
                    mOrderInfo.paydetails.addAll(ways);
                }
            }
            updatePaymentText(mCoupon, mUseCoupon, couponValue.doubleValue() + "");
            mCoupon.setText(couponText);

        }
        // Each later stage runs only while something is still unpaid; once covered, the rest are
        // shown as unused and the total as 0.00.
        if(hasBalance(mFinalPrice, needPrice.doubleValue())) {
            mTotalPrice.setText("0.00");
            updatePaymentText(mVipCard, mUseVipCard, "0");
            updatePaymentText(mGift, mUseGift, "0");
            updatePaymentText(mPoint, mUsePoint, "0");
            updatePaymentText(mBalance, mUseBalance, "0");
        } else {
            if(CollectionUtil.notEmpty(vipList)) {
                otherPayment = true;
                ArrayList<OrderParam.PayWay> ways = new ArrayList<>();
                BigDecimal giftAmount = new BigDecimal(0);
                // Selected cards are added in order; a card that pushes needPrice past mFinalPrice
                // pays only the part still due: 80 covered of 116 and a 50 card gives 50−(130−116)
                // = 36.0.
                BigDecimal need = needPrice;
                StringBuilder sb = new StringBuilder();
                for(GiftResponseBean gift : vipList) {
                    if(!gift.isSelected()) {
                        continue;
                    }
                    BigDecimal amount = BigDecimalUtil.formatAmount(gift.getBALANCE());
                    giftAmount = giftAmount.add(amount);
                    need = need.add(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
                    needPrice = need;
                    String value = gift.getBALANCE();
                    if(needPrice.doubleValue() > mFinalPrice) {
                        giftAmount = giftAmount.subtract(amount);
                        double balance = computeBalance(needPrice+"", mFinalPrice+"");
                        value = computeBalance(gift.getBALANCE(), balance+"") + "";
                        giftAmount = giftAmount.add(new BigDecimal(value));
                    }
                    sb.append(value).append(";");
                    OrderParam.PayWay payWay = new OrderParam.PayWay();
                    payWay.paymentmethodid = "ACC-GC";
                    payWay.sellerid = "-1";
                    payWay.paymentamount = value;
                    payWay.paymentno = gift.getCARD_NO();
                    payWay.paymentpw = "0";
                    ways.add(payWay);
                    // The loop stops at the first card that covers the price, so later selected
                    // cards are not charged.
                    if(hasBalance(mFinalPrice, needPrice.doubleValue())) {
                        break;
                    }
                }
                // The VIP row shows the sum actually used and each card's amount joined by ";".
                mOrderInfo.paydetails.addAll(ways);
                updatePaymentText(mVipCard, mUseVipCard, giftAmount.doubleValue() + "");
                if(!TextUtils.isEmpty(sb)) {
                    mVipCard.setText(sb.substring(0, sb.length() - 1));
                }
            } else {
                updatePaymentText(mVipCard, mUseVipCard, "0");
            }
            if(hasBalance(mFinalPrice, needPrice.doubleValue())) {
                mTotalPrice.setText("0.00");
                updatePaymentText(mGift, mUseGift, "0");
                updatePaymentText(mPoint, mUsePoint, "0");
                updatePaymentText(mBalance, mUseBalance, "0");
            } else {
                if(CollectionUtil.notEmpty(list)) {
                    otherPayment = true;
                    ArrayList<OrderParam.PayWay> ways = new ArrayList<>();
                    BigDecimal giftAmount = new BigDecimal(0);
                    // Gift cards follow the same capping and early stop as VIP cards, continuing
                    // from the amount already covered.
                    BigDecimal need = new BigDecimal(needPrice.doubleValue());
                    StringBuilder sb = new StringBuilder();
                    for(GiftResponseBean gift : list) {
                        if(!gift.isSelected()) {
                            continue;
                        }
                        BigDecimal amount = new BigDecimal(gift.getBALANCE());
                        amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
                        giftAmount = giftAmount.add(amount);
                        need = need.add(amount);
                        need = need.setScale(2, BigDecimal.ROUND_HALF_UP);
                        needPrice = need;
                        String value = gift.getBALANCE();
                        if(needPrice.doubleValue() > mFinalPrice) {
                            giftAmount = giftAmount.subtract(amount);
                            double balance = computeBalance(needPrice+"", mFinalPrice+"");
                            value = computeBalance(gift.getBALANCE(), balance+"") + "";
                            giftAmount = giftAmount.add(new BigDecimal(value));
                        }
                        sb.append(value).append(";");
                        OrderParam.PayWay payWay = new OrderParam.PayWay();
                        payWay.paymentmethodid = "ACC-GC";
                        payWay.sellerid = "-1";
                        payWay.paymentamount = value;
                        payWay.paymentno = gift.getCARD_NO();
                        payWay.paymentpw = "0";
                        ways.add(payWay);
                        if(hasBalance(mFinalPrice, needPrice.doubleValue())) {
                            break;
                        }
                    }
                    mOrderInfo.paydetails.addAll(ways);
                    updatePaymentText(mGift, mUseGift, giftAmount.doubleValue() + "");
                    if(!TextUtils.isEmpty(sb)) {
                        mGift.setText(sb.substring(0, sb.length() - 1));
                    }
                } else {
                    updatePaymentText(mGift, mUseGift, "0");
                }
                if(hasBalance(mFinalPrice, needPrice.doubleValue())) {
                    mTotalPrice.setText("0.00");
                    updatePaymentText(mPoint, mUsePoint, "0");
                    updatePaymentText(mBalance, mUseBalance, "0");
                } else {
                    // Points are a currency amount here; a value over what is left is cut to the
                    // remainder, and the points view shows the value times 100, e.g. 3.50 shows
                    // 350.0.
                    if(!TextUtils.isEmpty(point) && Parser.parseDouble(point) > 0) {
                        otherPayment = true;
                        BigDecimal amount = new BigDecimal(point);
                        amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
                        needPrice = needPrice.add(amount);
                        LogCat.e("needPrice = " + needPrice);
                        String value = amount.toString();
                        if(needPrice.doubleValue() > mFinalPrice) {
                            double balance = computeBalance(needPrice+"", mFinalPrice+"");
                            value = computeBalance(point, balance+"") + "";
                        }
                        ArrayList<OrderParam.PayWay> ways = new ArrayList<>();
                        OrderParam.PayWay payWay = new OrderParam.PayWay();
                        payWay.paymentmethodid = "ACC-POINT";
                        payWay.sellerid = "-1";
                        payWay.paymentamount = value;
                        payWay.paymentno = point;
                        payWay.paymentpw = "0";
                        ways.add(payWay);
                        mOrderInfo.paydetails.addAll(ways);
                        updatePaymentText(mPoint, mUsePoint, value);
                        BigDecimal pointB = new BigDecimal(value);
                        pointB = pointB.multiply(new BigDecimal("100"));
                        pointB = pointB.setScale(2, BigDecimal.ROUND_HALF_UP);
                        mPoint.setText(pointB.doubleValue() + "");
                    } else {
                        updatePaymentText(mPoint, mUsePoint, "0");
                    }
                    if(hasBalance(mFinalPrice, needPrice.doubleValue())) {
                        mTotalPrice.setText("0.00");
                        updatePaymentText(mBalance, mUseBalance, "0");
                    } else {
                        // Balance is the last deduction and is capped at the remainder in the same
                        // way.
                        if(!TextUtils.isEmpty(balance) && Parser.parseDouble(balance) > 0) {
                            otherPayment = true;
                            BigDecimal amount = new BigDecimal(balance);
                            amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
                            needPrice = needPrice.add(amount);
                            needPrice = needPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
                            String value = amount.toString();
                            if(needPrice.doubleValue() > mFinalPrice) {
                                double needP = computeBalance(needPrice+"", mFinalPrice+"");
                                value = computeBalance(amount.toString(), needP+"") + "";
                            }
                            ArrayList<OrderParam.PayWay> ways = new ArrayList<>();
                            OrderParam.PayWay payWay = new OrderParam.PayWay();
                            payWay.paymentmethodid = "ACC-VA";
                            payWay.sellerid = "-1";
                            payWay.paymentamount = value;
                            payWay.paymentno = "0";
                            payWay.paymentpw = "0";
                            ways.add(payWay);
                            mOrderInfo.paydetails.addAll(ways);
                            updatePaymentText(mBalance, mUseBalance, value);
                        } else {
                            updatePaymentText(mBalance, mUseBalance, "0");
                        }
                        // Whatever is still uncovered becomes the total, which createOrder later
                        // sends as the online or COD line.
                        if(hasBalance(mFinalPrice, needPrice.doubleValue())) {
                            mTotalPrice.setText("0.00");
                        } else {
                            mTotalPrice.setText(BigDecimalUtil.formatAmount(computeBalance(mFinalPrice + "", needPrice + "")+"").toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * True when need covers total, i.e. total minus need is zero or less.
     */
    private boolean hasBalance(double total, double need) {
        double value = BigDecimalUtil.subAmount(total + "", need + "").doubleValue();
        return value <= 0;
    }

    /**
     * Returns total minus need as a double, through BigDecimalUtil.
     */
    private double computeBalance(String total, String need) {
        return BigDecimalUtil.subAmount(total + "", need + "").doubleValue();
    }

    /**
     * Adds the strings as BigDecimals and rounds half-up to two decimals: "1.005" and "2" give
     * 3.01; no values give 0.0.
     */
    private double addFloat(String... values) {
        double v;
        if(values != null && values.length > 0) {
            BigDecimal decimal = new BigDecimal("0.00");
            for(String value : values) {
                decimal = decimal.add(new BigDecimal(value));
            }
            v = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            v = 0.00;
        }
        return v;
    }

    /**
     * The analytics agent's onResume here and onPause below track the time this screen is visible.
     */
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
