/*
 * Static helpers behind the order screens. One builds a two-button confirmation dialog whose
 * confirm action depends on a type code: it confirms receipt, places a phone call, or asks for
 * delayed receipt. The others send order, cart, return and VIP card order requests through
 * UserModel, ProductModel or VolleyHelper. Successful receipt, delay and cancel results are
 * broadcast on the default EventBus as DeleteResponse, and a successful add-to-cart posts
 * GotoCatrEnvent. Failures inside these helpers are shown as short toasts. The class holds no
 * mutable state, only constants, so calls can be made in any order.
 */
package com.selvavo.business.user.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseActivity;
import com.selvavo.business.baseClass.activity.BaseFragmentActivity;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.trade.beans.OnlineResponse;
import com.selvavo.business.trade.beans.ShopCarBean;
import com.selvavo.business.trade.model.ProductModel;
import com.selvavo.business.user.activity.LogisticsActivity;
import com.selvavo.business.user.beans.DeleteResponse;
import com.selvavo.business.user.beans.ReasonParam;
import com.selvavo.business.user.beans.ValidateBean;
import com.selvavo.business.user.beans.VipCardResponse;
import com.selvavo.business.user.beans.VipOrderDetailResponse;
import com.selvavo.common.ActivityStackManager;
import com.selvavo.common.events.GotoCatrEnvent;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.PlugUtils;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static members, so callers never create an instance; the Context passed in each call
 * supplies UI and network access.
 */
public class OrderModel {


    /**
     * Type codes for refundDialog's type argument; they pick the confirm button label and the
     * action the confirm button runs.
     */
    public static final int DIALOG_RECEIVE = 0x1;
    public static final int DIALOG_REFUND = 0x2;
    public static final int DIALOG_DELAY = 0x3;


    /**
     * 订单id
     */
    public static final String INTENT_ORDER = "order_id";


    /**
     * Shows the dialog and wires both buttons; nothing is sent until confirm is pressed. Cancel
     * only dismisses. A type value other than the three constants gets the "确认" label and a
     * confirm button that only dismisses.
     */
    public static void refundDialog(final Context context, String title, String insrtuction, final int type, final String orderId) {
        final View view = View.inflate(context, R.layout.dialog_with_two_button, null);
        final DialogUtils dialogUtils = new DialogUtils(context, view);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        TextView instructionView = (TextView) view.findViewById(R.id.dialog_content);
        Button confirmBt = (Button) view.findViewById(R.id.dialog_confirm);

        // Both null and an empty title hide the title view, so a dialog can show the instruction
        // text alone.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        // Only DIALOG_REFUND shows the "拨打" (call) label; receipt, delay and unknown types all
        // show "确认".
        if (type == DIALOG_REFUND) {
            confirmBt.setText("拨打");
        } else {
            confirmBt.setText("确认");
        }
        titleView.setText(title);
        instructionView.setText(insrtuction);
        // 分别设置可点击事件
        view.findViewById(R.id.dialog_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtils.dismiss();
                    }
                });
        // The listener captures type and orderId when the dialog is built. Dismiss runs after the
        // switch for every branch, so the dialog closes before any network result arrives.
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case DIALOG_RECEIVE:
                        //确定收货
                        confirmReceipt(context, orderId);
                        break;
                    case DIALOG_REFUND:
                        // The order id is logged under the INTENT_ORDER key together with this
                        // event name before the call starts.
                        HashMap<String, String> clickMap = new HashMap<String, String>();
                        clickMap.put(INTENT_ORDER, orderId);
                        EventUtils.eventLog(context, "WJW222", clickMap);
                        //点击拨打电话
                        Uri uri = Uri.parse("tel:400-000-0000");
                        // ACTION_CALL dials immediately instead of opening the dialer, which on
                        // Android needs the CALL_PHONE permission granted.
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        context.startActivity(intent);
                        break;
                    case DIALOG_DELAY:
                        // The delay event is logged with the order id before the request is sent,
                        // so it is recorded even if the request later fails.
                        HashMap<String, String> delayMap = new HashMap<String, String>();
                        delayMap.put(INTENT_ORDER, orderId);
                        EventUtils.eventLog(context, "WJW221", delayMap);
                        requestDelay(context, orderId);
                        break;
                    default:
                        break;
                }
                dialogUtils.dismiss();
            }
        });

        dialogUtils.showButtonLayout(false);
        dialogUtils.show();

    }

    /**
     * Sends the delay request and posts a new, empty DeleteResponse only when the object or list
     * callback reports totalCount equal to 1. The plain-JSON callback does nothing.
     */
    private static void requestDelay(final Context context, String orderId) {
        UserModel.delayReceipt(context, orderId, new OnRequestListener<Object>() {
            @Override
            public void onSuccess(ArrayList<Object> arrayList, int totalCount,
                                  String action) {
                // With totalCount 0 or 2, no event is posted and no toast is shown, so the screen
                // stays unchanged.
                if (totalCount == 1) {
                    EventBus.getDefault().post(new DeleteResponse());
                }
            }

            @Override
            public void onSuccess(String json, int totalCount, String action) {
            }

            @Override
            public void onSuccess(Object bean, int totalCount, String action) {
                if (totalCount == 1) {
                    EventBus.getDefault().post(new DeleteResponse());
                }
            }

            @Override
            public void onFailed(int code, String errorDesc) {
                showToastMsg(context, errorDesc);
            }
        });
    }

    /**
     * Follows the same pattern as requestDelay, but for confirming receipt. Success with
     * totalCount 1 posts an empty DeleteResponse, and failure shows the server's error text.
     */
    private static void confirmReceipt(final Context context, String orderId) {
        UserModel.confirmReceipt(context, orderId, new OnRequestListener<Object>() {
            @Override
            public void onSuccess(ArrayList<Object> arrayList, int totalCount,
                                  String action) {
                if (totalCount == 1) {
                    EventBus.getDefault().post(new DeleteResponse());
                }
            }

            @Override
            public void onSuccess(String json, int totalCount, String action) {
            }

            @Override
            public void onSuccess(Object bean, int totalCount, String action) {
                if (totalCount == 1) {
                    EventBus.getDefault().post(new DeleteResponse());
                }
            }

            @Override
            public void onFailed(int code, String errorDesc) {
                showToastMsg(context, errorDesc);
            }
        });
    }

    /**
     * Adds the product through ProductModel and, on a non-null ShopCarBean, unwinds the activity
     * stack and then posts GotoCatrEnvent.
     */
    public static void addToCart(final Context context, String productId) {
        ProductModel.addToCart(context, productId, new OnRequestListener<ShopCarBean>() {

            @Override
            public void onSuccess(ShopCarBean bean, int totalCount, String action) {
                if (bean == null) return;
                ActivityStackManager mStackManager = null;
                // Only BaseActivity and BaseFragmentActivity expose mStackManager. For any other
                // Context it stays null and the success path ends without navigating or posting.
                if (context instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) context;
                    if (activity == null) return;
                    mStackManager = activity.mStackManager;
                } else if (context instanceof BaseFragmentActivity) {
                    BaseFragmentActivity activity = (BaseFragmentActivity) context;
                    if (activity == null) return;
                    mStackManager = activity.mStackManager;
                }

                if (mStackManager != null) {

                    // The loop count is fixed by the stack size when the loop starts; for example,
                    // 3 entries means 3 passes. Each pass passes the current activity to popTask
                    // unless its class name is MainTabActivity.
                    for (int i = mStackManager.getActivityStack().size() - 1; i >= 0; i--) {
                        Activity ac = mStackManager.currentActivity();
                        if (!MainTabActivity.class.getName().equals(ac.getComponentName().getClassName())) {
                            mStackManager.popTask(ac);
                        }
                    }
                    // Posted only after the unwinding loop, so subscribers receive it once the
                    // stack has been handled.
                    GotoCatrEnvent event = new GotoCatrEnvent();
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onSuccess(ArrayList<ShopCarBean> list, int totalCount,
                                  String action) {
            }

            @Override
            public void onSuccess(String json, int totalCount, String action) {
            }

            @Override
            public void onFailed(int code, String errorDesc) {
                showToastMsg(context, errorDesc);
            }
        });
    }

    /**
     * Unlike the receipt and delay helpers, this posts the server's own DeleteResponse object. It
     * does so only when that object is non-null and totalCount equals 1.
     */
    public static void cancelOrder(final Context context, String order_id, String cancelReason, String remark) {
        UserModel.requestCancelOrder(context, order_id, cancelReason, remark, new OnRequestListener<DeleteResponse>() {
            @Override
            public void onSuccess(DeleteResponse bean, int totalCount, String action) {
                if (bean != null && totalCount == 1) {
                    EventBus.getDefault().post(bean);
                }
            }

            @Override
            public void onSuccess(ArrayList<DeleteResponse> arrayList, int totalCount,
                                  String action) {
            }

            @Override
            public void onSuccess(String json, int totalCount, String action) {
            }

            @Override
            public void onFailed(int code, String errorDesc) {
                showToastMsg(context, errorDesc);
            }
        });
    }


    /***
     * 获取kv订单列表
     */
    public static void getVipCardList(final Context context, int pageIndex, OnRequestListener<VipCardResponse> listener) {
        // pageIndex is sent as-is in "start", and "length" is fixed at 20, so each request asks
        // for a page of 20.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("start", pageIndex + "");
        map.put("length", "20");

        // A null listener is replaced with a do-nothing listener, so VolleyHelper always gets one,
        // but the caller then never sees the result or the failure.
        if (listener == null) {
            listener = new OnRequestListener<VipCardResponse>() {
                @Override
                public void onSuccess(ArrayList<VipCardResponse> arrayList, int totalCount, String action) {

                }

                @Override
                public void onSuccess(VipCardResponse obj, int totalCount, String action) {

                }

                @Override
                public void onSuccess(String json, int totalCount, String action) {

                }

                @Override
                public void onFailed(int code, String errorDesc) {

                }
            };
        }
        // The response is parsed into VipCardResponse, and the matching listener callback receives
        // it.
        VolleyHelper.getJsonWithDialog(context, map,
                "https://api.shop.example/api/simple/rechargeOrderService/getRechargeOrderListByUserId",
                VipCardResponse.class, listener);

    }


    /**
     * 获取KV订单详情
     */
    public static void getVipCardDetail(final Context context, String orderId,
                                        OnRequestListener<VipOrderDetailResponse> listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The literal "order_id" has the same value as INTENT_ORDER, so both name the order id in
        // the same way.
        map.put("order_id", orderId);
        // Same null-listener substitution as getVipCardList: passing null still sends the request
        // but discards the detail.
        if (listener == null) {
            listener = new OnRequestListener<VipOrderDetailResponse>() {

                @Override
                public void onSuccess(ArrayList<VipOrderDetailResponse> arrayList, int totalCount, String action) {

                }

                @Override
                public void onSuccess(VipOrderDetailResponse obj, int totalCount, String action) {

                }

                @Override
                public void onSuccess(String json, int totalCount, String action) {

                }

                @Override
                public void onFailed(int code, String errorDesc) {

                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, map,
                "https://api.shop.example/api/simple/rechargeOrderService/getRechargeOrderDetailByOrderId",
                VipOrderDetailResponse.class, listener);

    }

    /**
     * Sends only the order id; the reply is parsed as a plain Object, so the caller's listener
     * must interpret it.
     */
    public static void cancelVipOrder(final Context context, String orderId, OnRequestListener<Object> listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order_id", orderId);
        if (listener == null) {
            listener = new OnRequestListener<Object>() {
                @Override
                public void onSuccess(Object obj, int totalCount, String action) {

                }

                @Override
                public void onSuccess(ArrayList<Object> arrayList, int totalCount, String action) {

                }

                @Override
                public void onSuccess(String json, int totalCount, String action) {

                }

                @Override
                public void onFailed(int code, String errorDesc) {

                }
            };
        }

        VolleyHelper.getJsonWithDialog(context, map,
                "https://api.shop.example/api/simple/rechargeProductService/cancelRechargeOrder", Object.class, listener);

    }


    /**
     * Sends order_id, pay_method and product_id together; all three are taken from the arguments
     * without checking.
     */
    public static void goPaidVipOrder(final Context context, final String orderId, String payMethod, String productId, OnRequestListener<OnlineResponse> listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order_id", orderId);
        map.put("pay_method", payMethod);
        map.put("product_id", productId);
        // Without a caller listener the payment reply, including any OnlineResponse, is dropped,
        // so a caller that needs the result must pass its own.
        if (listener == null) {
            listener = new OnRequestListener<OnlineResponse>() {
                @Override
                public void onSuccess(OnlineResponse obj, int totalCount, String action) {

                }

                @Override
                public void onSuccess(ArrayList<OnlineResponse> arrayList, int totalCount, String action) {

                }

                @Override
                public void onSuccess(String json, int totalCount, String action) {

                }

                @Override
                public void onFailed(int code, String errorDesc) {

                }
            };
        }

        VolleyHelper.getJsonWithDialog(context, map,
                "https://api.shop.example/api/simple/rechargeOrderService/payRechargeOrder", OnlineResponse.class, listener);

    }


    /**
     * 跳转订单跟踪
     */
    public static void trackOrder(Context context, String orderId) {
        // The id is stored under INTENT_ORDER, so LogisticsActivity must read the same key.
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra(INTENT_ORDER, orderId);
        context.startActivity(intent);
    }


    /**
     * Hands only orderId to PlugUtils.payOrder, exactly as the two-argument overload does.
     * mContext must be a BaseTitleActivity, or the cast throws ClassCastException.
     */
    public static void goPaid(final Context mContext, String orderId, String orderAmount, String shopInfo, String shopId) {
        PlugUtils.payOrder((BaseTitleActivity) mContext, orderId);
    }

    /**
     * Same cast requirement: calling this from any other kind of Context fails at the cast before
     * payOrder runs.
     */
    public static void goPaid(final Context mContext, String orderId) {
        PlugUtils.payOrder((BaseTitleActivity) mContext, orderId);
    }

    /**
     * Shared failure handler for the listeners built in this class; errorDesc is shown as it
     * arrives, including when null.
     */
    private static void showToastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    //生成退货单
    public static void createRetuenGoods(final Context context, ReasonParam params, OnRequestListener<Object> listener) {
        // Logs the full parameter object before the map is built.
        if (params != null) {
            LogCat.e("生成退货单 参数 ＝ " + params.toString());
        }
        // The getters below are called unconditionally, so params must not be null from here on.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order_id", params.getOrder_id());
        map.put("itemsid_amount", params.getItemsid_amount());
        map.put("refund_method", params.getRefund_method());
        map.put("rs_reason", params.getRs_reason());
        map.put("rsorder_desc", params.getRsorder_desc());
        // The operator is read from the stored "COOKIE_USER_ID" cookie rather than from params, so
        // it reflects the current signed-in user.
        map.put("transaction_operator", LePreferences.getInstance(context).getCookie("COOKIE_USER_ID"));
        map.put("image_urls", params.getImageUrls());
        map.put("rs_storage_id", params.getRs_storage_id());
        //退款参数
        map.put("refund_only_is", params.getRefund_only_is());
        map.put("refund_full_is", params.getRefund_full_is());
        map.put("refund_amount", params.getRefund_amount());
        map.put("refund_bank", params.getRefund_bank());
        map.put("bank_branch", params.getBank_branch());
        map.put("account_holder", params.getAccount_holder());
        map.put("account_no", params.getAccount_no());
        // Unlike the VIP card helpers, the listener is passed through with no do-nothing
        // replacement, and the reply is parsed as a plain Object.
        VolleyHelper.getJsonWithDialog(context, map, "https://api.shop.example/api/simple/orderService/returnGoods",
                Object.class, listener);

    }

    /**
     * Sends the order id and the items string under "itemsid_num"; the reply is parsed into
     * ValidateBean for the caller's listener.
     */
    public static void returnValidate(Context context, String oId, String items, OnRequestListener<ValidateBean> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", oId);
        params.put("itemsid_num", items);
        VolleyHelper.getJsonWithDialog(context, params, "https://api.shop.example/api/simple/orderService/returnValidate",
                ValidateBean.class, listener);
    }


}
