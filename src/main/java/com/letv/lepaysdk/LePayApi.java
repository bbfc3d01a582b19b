/*
 * Static entry points that pass payment requests to the LePay instance got from a Context.
 * initConfig stores a config on that instance. The string form of doPay passes raw params straight
 * through. The trade-info form fills in the local IP and a fixed cashier service, sets the order's
 * app key as the signing key, and then pays with the object's string form.
 */
package com.letv.lepaysdk;

import android.content.Context;
import android.text.TextUtils;

import com.letv.lepaysdk.model.LePayTradeInfo;
import com.letv.lepaysdk.utils.NetworkUtils;

/**
 * 类说明 支付初始化
 */
public class LePayApi {

    /**
     * 用于支付初始化
     *
     * @param context
     * @param config
     */
    public static void initConfig(Context context, LePayConfig config) {
        LePay.getInstance(context).setConfig(config);
    }

    /**
     * 调起sdk支付
     *
     * @param context
     * @param params：支付参数，不能为空
     * @param callback：支付回调
     */
    public static void doPay(Context context, String params,
                             LePay.ILePayCallback callback) {
        // Only context and params are checked, so a null callback is passed on to pay as given.
        if (null == context || TextUtils.isEmpty(params)) {
            throw new RuntimeException("[context  params callback is null]");
        }
        LePay.getInstance(context).pay(params, callback);
    }

    /**
     * 调起sdk支付
     *
     * @param context
     * @param tradeInfo：交易信息不能为空
     * @param callback：回调不能为空
     */
    public static void doPay(Context context, LePayTradeInfo tradeInfo,
                             LePay.ILePayCallback callback) {
        if (null == context || null == tradeInfo || null == callback) {
            throw new RuntimeException("[context,tradeInfo or callback is null]");
        }
        // 设置本机ip
        tradeInfo.setIp(NetworkUtils.getLocalIpAddress(context));
        // 设置默认的service
        tradeInfo.setService("lepay.app.api.show.cashier");

        // Serialising after setIp and setService makes the params carry both values.
        String params = tradeInfo.toString();

        LePay pay = LePay.getInstance(context);
        // 用订单里面的app_key做签名
        pay.setSign(tradeInfo.getApp_key());
        // setSign runs before pay so that this request uses the order's app key.
        pay.pay(params, callback);
    }

}
