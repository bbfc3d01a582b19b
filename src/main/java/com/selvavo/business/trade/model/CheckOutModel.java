/*
 * Static helpers for checkout. Each request method copies its arguments into a string map and
 * passes it, with a fixed endpoint and a listener, to VolleyHelper, which reports back through
 * that listener's callbacks. Most request methods replace a null listener with one whose callbacks
 * do nothing, so the request still goes out and its result is dropped. The shipping lookup that
 * takes no Context instead posts its result list, or a NetworkErrorBean, on the default EventBus.
 * The other methods make no request: they turn product lists into the id strings the availability
 * queries send, and turn payment-method entries into coupon and gift-card beans.
 */
package com.selvavo.business.trade.model;

import android.content.Context;
import android.text.TextUtils;

import com.selvavo.business.baseClass.beans.NetworkErrorBean;
import com.selvavo.business.product.beans.ArrivalBean;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.trade.beans.ArrivalStockBean;
import com.selvavo.business.trade.beans.FormResult;
import com.selvavo.business.trade.beans.OrderParam;
import com.selvavo.business.trade.beans.OrderResult;
import com.selvavo.business.trade.beans.PayMethodBean;
import com.selvavo.business.trade.beans.ShippingMethodBean;
import com.selvavo.business.trade.beans.UserPointBean;
import com.selvavo.business.user.beans.CouponResponseBean;
import com.selvavo.business.user.beans.GiftResponseBean;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.OnRequestListener2;
import com.selvavo.utils.net.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CheckOutModel {

    public static void getPayMethods(Context context, final String price,
                                     String pids, String store_ids,
                                     OnRequestListener<PayMethodBean> listener) {
        // Asks for the pay method groups for one order total. price goes out as cash, installments
        // and market_type are fixed at "0", and no pid_cashs key is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("pm_type", "3");
        map.put("cash", price);
        map.put("store_ids", store_ids);
        map.put("pids", pids);
        map.put("installments", "0");
        map.put("market_type", "0");
        // This overload always sends store_cashs as an empty string; the overload below takes it
        // from the caller.
        map.put("store_cashs", "");

        /**
         * 当传递的方法未null时。创建一个方法，防止空指针异常
         */
        if (listener == null) {
            listener = new OnRequestListener<PayMethodBean>() {
                @Override
                public void onSuccess(PayMethodBean bean, int status, String message) {

                }

                @Override
                public void onSuccess(ArrayList<PayMethodBean> beans, int status, String message) {

                }

                @Override
                public void onSuccess(String result, int status, String message) {

                }

                @Override
                public void onFailed(int status, String volleyError) {

                }
            };
        }
        String url;

        url = "http://poppayment.shop.example/api/list/getPayMethodGroup.json";

        // Both getPayMethods overloads use this endpoint and this call, so a change to the URL or
        // the bean class must be made in both.
        VolleyHelper.getJsonWithDialog(context, map, url,
                PayMethodBean.class, listener);
    }

    /**
     * @param pid_cashs 报税产品的pid_cashs
     */
    public static void getPayMethods(Context context, final String price,
                                     String pids, String store_ids, String store_cashs, String pid_cashs,
                                     OnRequestListener<PayMethodBean> listener) {
        // Same request as the shorter overload, except that store_cashs comes from the caller and
        // pid_cashs is added to the map.
        HashMap<String, String> map = new HashMap<>();
        map.put("pm_type", "3");
        map.put("cash", price);
        map.put("pid_cashs", pid_cashs);
        map.put("pids", pids);
        map.put("store_ids", store_ids);
        map.put("installments", "0");
        map.put("market_type", "0");
        map.put("store_cashs", store_cashs);

        /**
         * 当传递的方法未null时。创建一个方法，防止空指针异常
         */
        if (listener == null){
            listener = new OnRequestListener<PayMethodBean>() {
                @Override
                public void onSuccess(PayMethodBean bean, int status, String message) {

                }

                @Override
                public void onSuccess(ArrayList<PayMethodBean> beans, int status, String message) {

                }

                @Override
                public void onSuccess(String result, int status, String message) {

                }

                @Override
                public void onFailed(int status, String volleyError) {

                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, map, "http://poppayment.shop.example/api/list/getPayMethodGroup.json",
                PayMethodBean.class, listener);
    }


    public static void createOrder(Context context, OrderParam orderParams,
                                   OnRequestListener<OrderResult> listener) {
        // orderParams must not be null, because its fields are read directly. Every value is
        // copied as given, so a null field goes into the map as null. order_items and paydetails
        // are built by OrderParam's getOrderItems and getPayDetailStr, so the items and payment
        // details must be set on it before this call.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_type", orderParams.order_type);//订单类型
        map.put("receiver", orderParams.receiver);//收货人
        map.put("country_id", orderParams.country_id);//国
        map.put("province_id", orderParams.province_id);//省
        map.put("city_id", orderParams.city_id);//市
        map.put("district_id", orderParams.district_id);//区
        map.put("mobile", orderParams.mobile);//手机号码
        map.put("phone", orderParams.phone);//座机(可不填)
        map.put("zip_code", orderParams.zip_code);//邮编
        map.put("payment_method_id", orderParams.payment_method_id);//支付方式id
        // 默认补的字段
        map.put("shipping_phone_confirm", orderParams.shipping_phone_confirm);
        map.put("invoice_title", orderParams.invoice_title);//发票抬头
        map.put("invoice_type_id", orderParams.invoice_type);//发票类型
        map.put("invoice_content_id", orderParams.invoice_cotent);//发票内容
        // 当前是好友(拆单)
        map.put("inviter_info", orderParams.inviter_info);// 邀请人信息
        // 保税
        map.put("order_way", orderParams.order_way);

        map.put("split_package", orderParams.split_package);//是否拆单
        map.put("order_items", orderParams.getOrderItems());// 商品详细
        map.put("paydetails", orderParams.getPayDetailStr());// 支付信息
        map.put("wineicopath", orderParams.wineicopath);// 电子票证
        map.put("is_show_wineico", orderParams.is_show_wineico);// 是否显示电子票证
        map.put("is_shfee", orderParams.is_shfee);// 是否送货费用
        map.put("address", orderParams.address);// 详细地址

        // 提货券
        map.put("delivery_no", orderParams.delivery_no);//提货券号
        map.put("delivery_pw", orderParams.delivery_pw);//提货券密码

        // A null listener is replaced with no-op callbacks, so the order is still submitted but
        // the OrderResult is never seen by the caller.
        if (listener == null) {
            listener = new OnRequestListener<OrderResult>() {
                @Override
                public void onSuccess(OrderResult bean, int status, String message) {

                }

                @Override
                public void onSuccess(ArrayList<OrderResult> beans, int status, String message) {

                }

                @Override
                public void onSuccess(String result, int status, String message) {

                }

                @Override
                public void onFailed(int status, String volleyError) {

                }
            };
        }

        // Of the requests in this class, this is the only one sent through postJsonWithDialog.
        VolleyHelper.postJsonWithDialog(context, map,
                "https://api.shop.example/api/simple/orderService/generateOrder", OrderResult.class, listener);
    }

    public static void getShippingMethodByArea(String destination_district_id) {
        // This variant returns nothing to its caller. Results go to the default EventBus, so a
        // subscriber for ArrayList events and one for NetworkErrorBean must be registered to
        // receive them. order_amount is not sent here, unlike in the overload below.
        HashMap<String, String> map = new HashMap<>();
        map.put("destination_district_id", destination_district_id);

        VolleyHelper.getJson(map, "http://api.shop.example/api/simple/shippingMethodAreaService/getDestinationSM",
                ShippingMethodBean.class,
                new OnRequestListener<ShippingMethodBean>() {

                    @Override
                    public void onSuccess(ArrayList<ShippingMethodBean> beans,
                                          int status, String message) {
                        // Only the list callback posts. A success that arrives as a single bean or
                        // as a raw string is dropped without any event.
                        EventBus.getDefault().post(beans);
                    }

                    @Override
                    public void onSuccess(ShippingMethodBean bean, int status,
                                          String message) {

                    }

                    @Override
                    public void onSuccess(String result, int status,
                                          String message) {

                    }

                    @Override
                    public void onFailed(int status, String volleyError) {
                        // The failure is wrapped with its status and message, so subscribers can
                        // tell it apart from a successful list by its event class.
                        NetworkErrorBean error = new NetworkErrorBean();
                        error.setStatus(status);
                        error.setErrorMsg(volleyError);
                        EventBus.getDefault().post(error);
                    }
                });

    }

    /**
     * 根据地区获取当前地区可以购买的配送方式
     *
     * @param context
     * @param destination_district_id 地址id
     * @param order_amount            订单总金额
     * @param listener                监听
     */
    public static void getShippingMethodByArea(Context context, String destination_district_id, String order_amount, OnRequestListener<ShippingMethodBean> listener) {

        // Same endpoint as the EventBus variant above, but order_amount is added and the result
        // goes to the given listener instead of the bus.
        HashMap<String, String> map = new HashMap<>();
        map.put("destination_district_id", destination_district_id);
        map.put("order_amount", order_amount);
        if (listener == null) {
            listener = new OnRequestListener<ShippingMethodBean>() {
                @Override
                public void onSuccess(ShippingMethodBean bean, int status, String message) {

                }

                @Override
                public void onSuccess(ArrayList<ShippingMethodBean> beans, int status, String message) {

                }

                @Override
                public void onSuccess(String result, int status, String message) {

                }

                @Override
                public void onFailed(int status, String volleyError) {

                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, map, "http://api.shop.example/api/simple/shippingMethodAreaService/getDestinationSM", ShippingMethodBean.class, listener);

    }

    // 判断商品可达
    public static void queryArrivalStock(Context context, String pid,
                                         String area_id, OnRequestListener<ArrivalStockBean> listener) {
        // The pid argument is sent under the key pid_and_quantity. getPidAndCount below builds
        // strings of id,count pairs joined by ^.
        HashMap<String, String> map = new HashMap<>();
        map.put("pid_and_quantity", pid);
        map.put("area_id", area_id);

        if (listener == null) {
            listener = new OnRequestListener<ArrivalStockBean>() {

                @Override
                public void onSuccess(ArrivalStockBean bean, int status, String message) {
                }

                @Override
                public void onSuccess(ArrayList<ArrivalStockBean> beans, int status, String message) {
                }

                @Override
                public void onSuccess(String result, int status, String message) {
                }

                @Override
                public void onFailed(int status, String volleyError) {
                }
            };
        }
        // The response is parsed into ArrivalStockBean. With a null listener the query still runs
        // but its answer is discarded.
        VolleyHelper.getJsonWithDialog(context, map, "http://products.shop.example/api/query/product_arrival_stock.json", ArrivalStockBean.class, listener);

    }

    // 判断商品能否到达某区域
    public static void queryArrival(Context context, String pids,
                                    String area_id, OnRequestListener<ArrivalBean> listener) {
        // This form parses the availability answer into ArrivalBean. The OnRequestListener2
        // overload below sends the same pids and area_id to the same endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("pids", pids);
        map.put("area_id", area_id);

        if (listener == null) {
            listener = new OnRequestListener<ArrivalBean>() {
                @Override
                public void onSuccess(ArrivalBean bean, int status, String message) {
                }

                @Override
                public void onSuccess(ArrayList<ArrivalBean> beans, int status, String message) {
                }

                @Override
                public void onSuccess(String result, int status, String message) {
                }

                @Override
                public void onFailed(int status, String volleyError) {
                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, map, "http://products.shop.example/api/query/product_arrival.json", ArrivalBean.class, listener);

    }

    // 判断商品能否到达某区域
    public static void queryArrival(Context context, String pids, String area_id, OnRequestListener2 listener) {
        // Overloads are chosen by the listener's static type, so passing a bare null literal for
        // listener does not compile here, because the call would match two overloads.
        HashMap<String, String> map = new HashMap<>();
        map.put("pids", pids);
        map.put("area_id", area_id);
        if (listener == null) {
            listener = new OnRequestListener2() {
                @Override
                public void onSuccess(Map<String, String> map1, int status, String message) {

                }

                @Override
                public void onSuccess(String result, int status, String message) {

                }

                @Override
                public void onFailed(int status, String volleyError) {

                }
            };
        }
        // getMapWithDialog takes no bean class; the answer reaches OnRequestListener2 as a
        // Map<String, String> or as a string.
        VolleyHelper.getMapWithDialog(context, map, "http://products.shop.example/api/query/product_arrival.json", listener);


    }

    public static void getUserPoint(Context context, OnRequestListener<Object> listener) {

        // The map stays empty, so this request sends no parameters of its own. The response is
        // parsed as UserPointBean even though the listener is typed Object.
        HashMap<String, String> map = new HashMap<>();

        if (listener == null) {
            listener = new OnRequestListener<Object>() {
                @Override
                public void onSuccess(Object bean, int status, String message) {

                }

                @Override
                public void onSuccess(ArrayList<Object> beans, int status, String message) {

                }

                @Override
                public void onSuccess(String result, int status, String message) {

                }

                @Override
                public void onFailed(int status, String volleyError) {

                }
            };
        }

        VolleyHelper.getJsonWithDialog(context, map, "http://poppayment.shop.example/api/web/query/getPointExchangeList.json",
                UserPointBean.class, listener);

    }


    public static void createOrderForm(Context context, String orderID, String paymethod,
                                       OnRequestListener3 listener) {
        // No null-listener fallback here; the listener is passed to VolleyHelper.getJson as given,
        // together with the Context. is_parent is fixed at "0" in both createOrderForm overloads.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderID);
        map.put("is_parent", "0");// 是否查询的是父订单号
        map.put("paymethod", paymethod);
        VolleyHelper.getJson(context, map, "http://api.shop.example/api/simple/orderService/payOrder", listener);
    }


    /**
     * 快速创建支付
     *
     * @param orderID
     * @param paymethod
     * @param listener
     */
    public static void createOrderForm(Context context, String orderID, String paymethod,
                                       OnRequestListener<FormResult> listener) {
        // Same payOrder query as the overload above, but sent without a Context and parsed into
        // FormResult for an OnRequestListener typed with that bean.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order_id", orderID);
        map.put("is_parent", "0");// 是否查询的是父订单号
        map.put("paymethod", paymethod);
        VolleyHelper.getJson(map, "http://api.shop.example/api/simple/orderService/payOrder", FormResult.class, listener);
    }


    /**
     * 根据数据,返回订单可达的产品id,以及购买的数量
     * id , buy_count ^
     *
     * @param lists 产品实体集合
     * @return 例如：1254456,3^124524,8
     */
    public static String getPidAndCount(ArrayList<LogicProduct> lists) {
        // Ids that are null or empty are skipped. Only the first entry for a repeated id is kept,
        // with that entry's sale_count. For example, ids 12 (count 3), 12 (count 5), an empty id
        // and 34 (count 8) give "12,3^34,8".
        if (null != lists && lists.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // 已添加的id，用于去重
            HashSet<String> addedIds = new HashSet<>();
            for (LogicProduct bean : lists) {
                if (!TextUtils.isEmpty(bean.id)) {
                    if (addedIds.add(bean.id)) {
                        builder.append(bean.id).append(",").append(bean.sale_count).append("^");
                    }
                }
            }
            // Removes the trailing ^. The length check matters when every id was empty: nothing
            // was appended, and the result is "".
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            LogCat.e("商品可达 ID － count ＝ " + builder.toString());
            return builder.toString();
        } else {
            // Null or empty input gives an empty string, never null.
            return "";
        }
    }

    /**
     * 根据数据,生产可达的产品id
     *
     * @param lists 集合实例
     * @return 返回的格式如下 id,id
     */
    public static String getProductIds(ArrayList<LogicProduct> lists) {
        if (null != lists && lists.size() > 0) {
            // Same filtering and de-duplication as getPidAndCount, but without counts. For
            // example, ids 12, 12 and 34 give "12,34".
            StringBuilder builder = new StringBuilder();
            // 已添加的id，用于去重
            HashSet<String> addedIds = new HashSet<>();
            for (LogicProduct bean : lists) {
                if (!TextUtils.isEmpty(bean.id)) {
                    if (addedIds.add(bean.id)) {
                        builder.append(bean.id).append(",");
                    }
                }
            }
            // Removes the trailing comma. The step is skipped when no id was appended.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            LogCat.e("商品可达 ID － count ＝ " + builder.toString());
            return builder.toString();
        }
        return "";
    }

    /**
     * 创建优惠券信息
     *
     * @param coupons
     * @return
     */
    public static ArrayList<CouponResponseBean> createCouponList(
            ArrayList<PayMethodBean.ListEntity> coupons) {
        // coupons must not be null, or the for-each throws NullPointerException. An empty list
        // gives an empty result. Each entry becomes one new CouponResponseBean, in the same order.
        ArrayList<CouponResponseBean> newList = new ArrayList<CouponResponseBean>();
        for (PayMethodBean.ListEntity entity : coupons) {
            CouponResponseBean cou = new CouponResponseBean();
            cou.setBIND_USER_ID(entity.getBIND_USER_ID());
            cou.setCARD_NAME(entity.getCARD_NAME());
            cou.setCARD_NO(entity.getCARD_NO());
            cou.setCASH(entity.getCASH());
            cou.setCOUPON_BATCH_ID(entity.getCOUPON_BATCH_ID());
            cou.setEND_DATE(entity.getEND_DATE());
            cou.setREMARK(entity.getREMARK());
            cou.setSOURCE(entity.getSOURCE());
            // CANUSE is not copied. It is mapped onto STATUS: 1 gives 2, and any other value gives
            // 4.
            cou.setSTATUS(entity.getCANUSE() == 1 ? 2 : 4);
            cou.setTERMINAL_TYPE(entity.getTERMINAL_TYPE());
            cou.setUSE_END_DATE(entity.getUSE_END_DATE());
            cou.setUSE_QUOTA(entity.getUSE_QUOTA());
            cou.setUSE_START_DATE(entity.getUSE_START_DATE());
            cou.setSTORE_NAME(entity.getSTORE_NAME());
            cou.setSTORE_ID(entity.getSTORE_ID());
            cou.setSTORE_TYPE(entity.getSTORE_TYPE());
            cou.setCOUPON_SHIPPING(entity.getCOUPON_SHIPPING());
            newList.add(cou);
        }
        return newList;
    }

    /**
     * 创建礼品卡的信息
     *
     * @param gifts
     * @return
     */
    public static ArrayList<GiftResponseBean> createGiftList(
            ArrayList<PayMethodBean.ListEntity> gifts) {
        // One GiftResponseBean per entry, in order; gifts must not be null. STATUS is copied
        // directly, unlike the CANUSE mapping used for coupons.
        ArrayList<GiftResponseBean> list = new ArrayList<GiftResponseBean>();
        for (PayMethodBean.ListEntity entity : gifts) {
            GiftResponseBean bean = new GiftResponseBean();
            bean.setUSE_START_DATE(entity.getUSE_START_DATE());
            bean.setUSE_END_DATE(entity.getUSE_END_DATE());
            bean.setSTATUS(entity.getSTATUS());
            bean.setBALANCE(entity.getBALANCE());
            bean.setBIND_USER_ID(entity.getBIND_USER_ID());
            bean.setCARD_NO(entity.getCARD_NO());
            bean.setCARD_TYPE(entity.getCARD_TYPE());
            bean.setNOMINAL_VALUE(entity.getNOMINAL_VALUE());

            list.add(bean);
        }
        return list;
    }


}
