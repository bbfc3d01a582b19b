/*
 * Shows one order's details, fetched by the id passed in under INTENT_ORDER, and offers the
 * actions the order's status allows. initView puts placeholder texts in place, sends every action
 * view to onClick and calls loadDateil. The response fills the shared fields shopId, sellerType,
 * storageId and orderDetail. It then drives updateOrder, which writes the texts and calls
 * updateUIByStauts to set button visibility, and updateProduct, which picks the single or multi
 * product widget. A DeleteResponse posted on the EventBus reloads the order; registration in
 * onCreate is paired with removal in onDestroy.
 */
package com.selvavo.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.adapter.OrderPopAdapter;
import com.selvavo.business.user.beans.CancelOrderBean;
import com.selvavo.business.user.beans.DeleteResponse;
import com.selvavo.business.user.beans.OrderDetailBean;
import com.selvavo.business.user.model.OrderModel;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.MultipleProductView;
import com.selvavo.widget.SingleProductView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 展示用户订单界面
 */
@NeedLogin
public class OrderDetailActivity extends BaseTitleActivity {
    /**
     * Dialog kinds passed to OrderModel.refundDialog together with the order id; the delay button
     * passes DIALOG_DELAY and the receive button passes DIALOG_RECEIVE.
     */
    private final static int DIALOG_RECEIVE = 0x01;
    private final static int DIALOG_REFUND = 0x02;
    private final static int DIALOG_DELAY = 0x03;
    /**
     * Values of the order's status_id that updateUIByStauts switches on. Any other value goes to
     * its default branch, which hides every action.
     */
    private final static int STATUS_UNPAID = -1;
    private final static int STATUS_UNSEND = -2;
    private final static int STATUS_UNRECEIIPT = -3;
    private final static int STATUS_FINISH = -4;
    private final static int STATUS_CANCEL = -5;
    private final static int STATUS_RETURN = 103;  //退货交易
    /**
     * Extra key the caller must fill with the order id. initView reads it once, and every later
     * request and child screen reuses that value.
     */
    public final static String INTENT_ORDER = "order_id";

    /**
     * Package-private so the generated binder can assign it directly; each id here must match the
     * one in the binder.
     */
    @Bind(R.id.order_id)
    TextView mOrderNo;
    @Bind(R.id.eb_name)
    TextView mStoreName;
    @Bind(R.id.receiver_name_phone)
    TextView mNamePhone;
    @Bind(R.id.receive_address)
    TextView mAddress;
    @Bind(R.id.invocie_type)
    TextView mInvoiceType;
    @Bind(R.id.invocie_categroy)
    TextView mInvoiceCategroy;
    @Bind(R.id.invocie_title)
    TextView mInvoiceTitle;
    @Bind(R.id.total_price)
    TextView mTotalPrice;
    @Bind(R.id.yunfei)
    TextView mYunfei;
    @Bind(R.id.single_product)
    SingleProductView mSingleProduct;
    @Bind(R.id.multi_products)
    MultipleProductView mMultiProduct;
    @Bind(R.id.order_track)
    TextView mOrderTrack;
    @Bind(R.id.confirm_receive)
    TextView mReceived;
    @Bind(R.id.delay_btn)
    TextView mDelayReceive;
    @Bind(R.id.refund_btn)
    Button mRefund;
    @Bind(R.id.again_buy)
    TextView mAgainBuy;
    @Bind(R.id.go_comment)
    TextView btnGoComment;
    @Bind(R.id.order_paid)
    TextView btnPaid;
    @Bind(R.id.order_cancel)
    TextView btnCancelOrder;
    @Bind(R.id.refund_layout)
    LinearLayout mRefundLayout;
    @Bind(R.id.services)
    TextView services;

    private String orderId;

    /**
     * Copied from getIs_return in updateOrder. In the finished state only the value 2 shows the
     * refund block; the default 0 keeps it hidden until the order loads.
     */
    private int flagReturn = 0;//是否退货
    /**
     * Copied from getShow_delay; while the order awaits receipt, only the value 1 shows the delay
     * button.
     */
    private int flagDelay = 0;//是否显示延迟收货
    /**
     * Seller id of the loaded order, used as the prefix of the second payment argument. For
     * example, seller "S1" with amount "99.00" gives "S1_99.00".
     */
    private String shopId;
    private String operatorId;
    /**
     * Stays null until a load succeeds. The pay and re-buy clicks check it, so they do nothing
     * before then.
     */
    private OrderDetailBean orderDetail;
    /**
     * Anchor view for the cancel-reason popup, looked up by hand in initView.
     */
    private ScrollView parent;
    /**
     * Sent to RefundActivity from both the refund and the services entries.
     */
    private String storageId;
    /**
     * Cancel reasons from the latest successful getCancel call; it is rebuilt on each call.
     */
    private ArrayList<CancelOrderBean> list;
    private OrderPopAdapter adapter;
    /**
     * Keeps "1" until an order loads, then holds the text form of getSellerType, for example 2
     * becomes "2"; it is sent to the services screen.
     */
    private String sellerType = "1";


    /**
     * An EventBus callback that runs on the main thread. Any DeleteResponse reloads the order, so
     * the visibility and texts follow the server's new state.
     */
    public void onEventMainThread(DeleteResponse deleteResponse) {
        loadDateil();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_order_detail, null);
    }

    @Override
    public void initView() {
        // Fixed title text, and the right title button is hidden, which is why onRightClick is
        // left empty.
        titleHolder.setActivityTitleText("订单详情");
        titleHolder.showOrHideRight(false);

        // The format arguments are empty strings, so each label shows without a value until
        // updateOrder fills it. For example, order_number with "" shows the label with no number
        // after it.
        mOrderNo.setText(getResources().getString(R.string.order_number, ""));
        mNamePhone.setText(getResources().getString(R.string.receiver_info, "", ""));
        mAddress.setText(getResources().getString(R.string.receive_address, "", "", ""));
        mInvoiceType.setText(getResources().getString(R.string.invoice_type, ""));
        mInvoiceCategroy.setText(getResources().getString(R.string.invoice_content, ""));
        mInvoiceTitle.setText(getResources().getString(R.string.invoice_title, ""));
        // Not bound by ButterKnife. The layout view with this id must be a ScrollView, or the cast
        // fails.
        parent = (ScrollView) findViewById(R.id.parent_layout);
        services.setVisibility(View.GONE);
        // Every action view routes to this activity's onClick, which tells them apart by view id.
        mOrderTrack.setOnClickListener(this);
        mReceived.setOnClickListener(this);
        mDelayReceive.setOnClickListener(this);
        mRefund.setOnClickListener(this);
        mAgainBuy.setOnClickListener(this);
        btnGoComment.setOnClickListener(this);
        btnPaid.setOnClickListener(this);
        btnCancelOrder.setOnClickListener(this);
        services.setOnClickListener(this);

        // Read before loadDateil because the query needs it. A missing extra leaves it null, and
        // that null is what gets sent.
        orderId = getIntent().getStringExtra(INTENT_ORDER);
        loadDateil();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_btn:
                // Started for a result with request code 4999; onActivityResult reacts only to
                // that code.
                Intent refund = new Intent(this, RefundActivity.class);
                refund.putExtra("order_id", orderId);
                refund.putExtra("storage_id", storageId);
                startActivityForResult(refund, 4999);
                break;
            case R.id.services:
                // The services entry opens the same RefundActivity with more data: seller type,
                // freight text and order amount. It is started without a result, so it never
                // finishes this screen.
                Intent servicesIntent = new Intent(this, RefundActivity.class);
                servicesIntent.putExtra("sellerType", sellerType);
                servicesIntent.putExtra("order_id", orderId);
                // Sends the freight exactly as displayed, that is the formatted freight string,
                // not a bare number.
                servicesIntent.putExtra("yun_fei", mYunfei.getText().toString());
                servicesIntent.putExtra("storage_id", storageId);
                servicesIntent.putExtra("order_amout", orderDetail.getORDER().getOrderAmount());
                startActivity(servicesIntent);
                break;
            case R.id.delay_btn:
                // OrderModel shows the confirmation and gets DIALOG_DELAY plus the order id, so it
                // can tell this request apart from the receive one.
                OrderModel.refundDialog(this,
                        getStringFromRes(R.string.order_delay_title),
                        getStringFromRes(R.string.order_delay_content),
                        DIALOG_DELAY, orderId);
                break;
            case R.id.order_track:
                // Logs an analytics event before the logistics screen opens for this order.
                EventUtils.eventLog(this, "WJW220");
                Intent intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case R.id.confirm_receive:
                // Receive confirmation uses an empty title and only the content string.
                OrderModel.refundDialog(this,
                        "",
                        getStringFromRes(R.string.order_received),
                        DIALOG_RECEIVE, orderId);
                break;
            case R.id.order_cancel:
                // Cancelling first fetches the reasons; the popup appears only after they arrive.
                getCancel();
                break;
            case R.id.order_paid:
                if (orderDetail != null) {
                    // The amount is passed both alone and inside "shopId_amount", followed by the
                    // seller id.
                    OrderModel.goPaid(this, orderId,
                            orderDetail.getORDER().getOrderAmount(), shopId + "_" + orderDetail.getORDER().getOrderAmount(), orderDetail.getORDER().getSellerId());
                }
                break;
            case R.id.again_buy:
                if (orderDetail != null) {
                    // The cart parameters come from the loaded bean, so re-buy repeats this
                    // order's items.
                    OrderModel.addToCart(this, orderDetail.getAddToCartParams());
                }
                break;
            case R.id.go_comment:
                Intent commentIntent = new Intent(this, CommentsActivity.class);
                startActivity(commentIntent);
                break;
            default:
                // Ids not handled here go to BaseTitleActivity's onClick.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRightClick(View view) {

    }

    /**
     * 加载订单详情数据
     */
    private void loadDateil() {
        // Only the single-object onSuccess acts on the reply. The list and string forms are left
        // empty, so a reply delivered that way changes nothing.
        UserModel.queryOrderDetails(this, orderId, new OnRequestListener<OrderDetailBean>() {
            @Override
            public void onSuccess(ArrayList<OrderDetailBean> objList, int totalPage, String audio) {

            }

            @Override
            public void onSuccess(OrderDetailBean object, int totalPage, String audio) {
                // A null body leaves the screen as it is, including its placeholders.
                if (object != null) {
                    if (object.getORDER() != null) {
                        // The shared fields are set before updateOrder, because the clicks read
                        // them later.
                        shopId = object.getORDER().getSellerId();
                        sellerType = object.getORDER().getSellerType() + "";
                        storageId = object.getORDER().getStorageId();
                        updateOrder(object.getORDER());
                    }

                    // Assigned only at this point, which enables the pay and re-buy clicks.
                    // updateProduct expects getORDERITEMS to be non-null.
                    orderDetail = object;
                    updateProduct(object);
                }
            }

            @Override
            public void onSuccess(String str, int totalPage, String audio) {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // On failure, only a toast appears, and earlier texts and visibility stay as they
                // were.
                showToastMsg(errorMessage);
            }
        });
    }

    /**
     * 更新订单信息
     *
     * @param order
     */
    private void updateOrder(OrderDetailBean.ORDEREntity order) {
        if (order != null) {
            // The flags are copied before updateUIByStauts runs at the end, because its finished
            // and awaiting-receipt branches read them.
            flagReturn = order.getIs_return();
            flagDelay = order.getShow_delay();
            operatorId = order.getUserId();
            mOrderNo.setText(getResources().getString(R.string.order_number, order.getOrderId()));
            mNamePhone.setText(getResources().getString(R.string.receiver_info,
                    order.getReceiver(), order.getMobile()));
            mAddress.setText(getResources().getString(R.string.receive_address,
                    order.getProvince(), order.getDistrict(), order.getAddress()));
            mInvoiceType.setText(getResources().getString(R.string.invoice_type, order.getInvoiceTypeName()));
            mInvoiceCategroy.setText(getResources().getString(R.string.invoice_content, order.getInvoiceCotentName()));
            mInvoiceTitle.setText(getResources().getString(R.string.invoice_title, order.getInvoiceTitle()));
            // Any invoice type other than 2 hides the content and title rows. Nothing here makes
            // them visible again, so they stay hidden across reloads.
            if (order.getInvoiceType() != 2) {
                mInvoiceCategroy.setVisibility(View.GONE);
                mInvoiceTitle.setVisibility(View.GONE);
            }
            mYunfei.setText(getResources().getString(R.string.freight, order.getShippingFee()));
            // Shows the order amount; the unpaid branch of updateUIByStauts then overwrites it
            // with getOnAmount.
            mTotalPrice.setText(getResources().getString(R.string.pay_price, order.getOrderAmount()));
            mStoreName.setText(order.getSeller_name());

            // Passes the whole order so the branches can read the seller type and onAmount.
            updateUIByStauts(order.getStatus_id(), order);
        }
    }

    /**
     * 根据订单状态更新界面
     *
     * @param type
     */
    private void updateUIByStauts(int type, OrderDetailBean.ORDEREntity order) {
        // Every branch sets all eight action views, so a reload with a new status leaves nothing
        // over from the previous one. The comment button is hidden in every branch.
        switch (type) {
            case STATUS_UNPAID:
                mOrderTrack.setVisibility(View.GONE);
                mRefundLayout.setVisibility(View.GONE);
                mDelayReceive.setVisibility(View.GONE);
                mReceived.setVisibility(View.GONE);
                mAgainBuy.setVisibility(View.GONE);
                btnPaid.setVisibility(View.VISIBLE);
                btnCancelOrder.setVisibility(View.VISIBLE);
                btnGoComment.setVisibility(View.GONE);
                //显示正确的金额  onAmount
                mTotalPrice.setText(getResources().getString(R.string.pay_price, order.getOnAmount()));
                break;
            case STATUS_UNSEND:
                mOrderTrack.setVisibility(View.GONE);
                mRefundLayout.setVisibility(View.GONE);
                mDelayReceive.setVisibility(View.GONE);
                mReceived.setVisibility(View.GONE);
                mAgainBuy.setVisibility(View.GONE);
                btnPaid.setVisibility(View.GONE);
                btnCancelOrder.setVisibility(View.VISIBLE);
                btnGoComment.setVisibility(View.GONE);
                break;
            case STATUS_UNRECEIIPT:
                mOrderTrack.setVisibility(View.VISIBLE);
                // Set visible here, but the seller-type check below decides the final state.
                mReceived.setVisibility(View.VISIBLE);
                mAgainBuy.setVisibility(View.GONE);
                btnPaid.setVisibility(View.GONE);
                btnCancelOrder.setVisibility(View.GONE);
                btnGoComment.setVisibility(View.GONE);
                mRefundLayout.setVisibility(View.GONE);
                // Only flagDelay 1 shows the delay button; 0 or any other value hides it.
                if (flagDelay == 1) {
                    mDelayReceive.setVisibility(View.VISIBLE);
                } else {
                    mDelayReceive.setVisibility(View.GONE);
                }
                //卖家类型为1时不显示确认收货
                if (order.getSellerType() == 1) {
                    mReceived.setVisibility(View.GONE);
                } else {
                    mReceived.setVisibility(View.VISIBLE);
                }
                break;
            case STATUS_FINISH:
                // Hidden first, then decided by flagReturn below; only the value 2 reveals the
                // refund block.
                mRefundLayout.setVisibility(View.GONE);
                mDelayReceive.setVisibility(View.GONE);
                mReceived.setVisibility(View.GONE);
                mAgainBuy.setVisibility(View.VISIBLE);
                mOrderTrack.setVisibility(View.VISIBLE);
                btnPaid.setVisibility(View.GONE);
                btnCancelOrder.setVisibility(View.GONE);
                btnGoComment.setVisibility(View.GONE);
                if (flagReturn == 2) {
                    mRefundLayout.setVisibility(View.VISIBLE);
                } else {
                    mRefundLayout.setVisibility(View.GONE);
                }
                break;
            case STATUS_CANCEL:
                mRefundLayout.setVisibility(View.GONE);
                mDelayReceive.setVisibility(View.GONE);
                mReceived.setVisibility(View.GONE);
                mAgainBuy.setVisibility(View.VISIBLE);
                mOrderTrack.setVisibility(View.GONE);
                btnPaid.setVisibility(View.GONE);
                btnCancelOrder.setVisibility(View.GONE);
                btnGoComment.setVisibility(View.GONE);
                break;
            case STATUS_RETURN:
                mRefundLayout.setVisibility(View.GONE);
                mDelayReceive.setVisibility(View.GONE);
                mReceived.setVisibility(View.GONE);
                mAgainBuy.setVisibility(View.GONE);
                mOrderTrack.setVisibility(View.GONE);
                btnPaid.setVisibility(View.GONE);
                btnCancelOrder.setVisibility(View.GONE);
                btnGoComment.setVisibility(View.GONE);
                break;
            default:
                mRefundLayout.setVisibility(View.GONE);
                mDelayReceive.setVisibility(View.GONE);
                mReceived.setVisibility(View.GONE);
                mAgainBuy.setVisibility(View.GONE);
                mOrderTrack.setVisibility(View.GONE);
                btnPaid.setVisibility(View.GONE);
                btnCancelOrder.setVisibility(View.GONE);
                btnGoComment.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 更新产品信息
     *
     * @param object
     */
    private void updateProduct(OrderDetailBean object) {
        // Ordinary products; a null or empty list means the order may hold composed products
        // instead.
        List<OrderDetailBean.ORDERITEMSEntity.CommonProductsEntity> list = object.getORDERITEMS().getProducts();

        // With no ordinary products, composed products go to the multi widget. If both lists are
        // empty, neither widget is hidden.
        if (list == null || list.size() <= 0) {
            //没有普通商品时显示组合商品
            List<OrderDetailBean.ORDERITEMSEntity.productsBean> mulList = object.getORDERITEMS().getmulProducts();
            if (mulList != null && mulList.size() > 0) {
                mSingleProduct.setVisibility(View.GONE);
                mMultiProduct.showDetailComposeOrders(mulList);
            }
        }

        // A null list stops here. An empty but non-null list goes on to the multi-widget branch
        // below.
        if (list == null) {
            return;
        }

        // Exactly one product uses the single widget, with the quantity turned to text; for
        // example, 3 becomes "3".
        if (list.size() == 1) {
            mMultiProduct.setVisibility(View.GONE);
            OrderDetailBean.ORDERITEMSEntity.CommonProductsEntity product = list.get(0);
            mSingleProduct.fillProductView(product.getProduct_main_image(),
                    product.getProduct_name(),
                    product.getEnglish_name(),
                    product.getQuantity() + "",
                    product.getFinal_price(),
                    product.getPid());
        } else {
            // Lists other than size one are shown in the multi widget.
            mSingleProduct.setVisibility(View.GONE);
            mMultiProduct.showOrderDetail(list);
        }
    }


    /**
     * 获取取消订单的原因
     */
    private void getCancel() {
        String url = "http://api.shop.example/api/simple/orderService/getCancelOrderReason";
        // The reasons request carries no parameters, so the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        VolleyHelper.postJsonWithDialog(this, map, url, CancelOrderBean.class, new OnRequestListener<CancelOrderBean>() {
            @Override
            public void onSuccess(ArrayList<CancelOrderBean> data, int totalPage, String stamp) {

                // A new list on every call, so reasons do not pile up when the popup is opened
                // again.
                list = new ArrayList<CancelOrderBean>();
                list.addAll(data);
                final PopupWindow pop = DialogUtils.popWindow(OrderDetailActivity.this, R.layout.pop_cancle_order, parent);
                pop.setOutsideTouchable(true);
                ListView listView = (ListView) pop.getContentView().findViewById(R.id.cancle_order_pop_view);
                Button submit = (Button) pop.getContentView().findViewById(R.id.pop_submit);
                Button cancel = (Button) pop.getContentView().findViewById(R.id.pop_cancel);
                // The adapter keeps the reason the user picks; the submit handler reads it back
                // from there.
                adapter = new OrderPopAdapter(OrderDetailActivity.this, list);
                listView.setAdapter(adapter);
                // Dims the window to half opacity while the popup is open; the dismiss listener
                // sets it back to 1.
                backgroundAlpha(0.5f);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String backCause = adapter.getBackText();
                        String causeId = adapter.getCauseId();
                        // A null or empty reason shows a toast and keeps the popup open, so no
                        // cancel request is sent.
                        if (backCause == null || backCause.isEmpty()) {
                            DialogUtils.showToastMessage("选项不能为空", OrderDetailActivity.this);
                        } else {
                            // The popup closes only after the cancel request is handed to
                            // OrderModel, and that dismissal also restores the window alpha.
                            OrderModel.cancelOrder(OrderDetailActivity.this, orderId, backCause, causeId);
                            pop.dismiss();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                // Runs on every dismissal, whether from submit or cancel, so the dim set above is
                // always undone.
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
            }

            @Override
            public void onSuccess(CancelOrderBean object, int totalPage, String stamp) {

            }

            @Override
            public void onSuccess(String result, int totalPage, String stamp) {

            }

            // A failure shows a toast, and no popup appears.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                showToastMsg(errorMsg);
            }
        });
    }

    /**
     * Changes the alpha of the whole window, from 0 (clear) to 1 (opaque). The popup sets 0.5 and
     * its dismissal sets 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0

        // Changing the LayoutParams object alone has no effect; they must be written back to the
        // window.
        getWindow().setAttributes(lp);
    }

    private String getStringFromRes(int id) {
        return getResources().getString(id);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call so that the analytics agent records this screen's visible
        // time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the refund screen's result is acted on. This screen passes RESULT_OK on to its own
        // caller, with "code" 1000 so that the order list reloads, and then finishes.
        if (resultCode == RESULT_OK && requestCode == 4999) {
            setResult(RESULT_OK, new Intent().putExtra("code", 1000));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate, so no later DeleteResponse reaches a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
