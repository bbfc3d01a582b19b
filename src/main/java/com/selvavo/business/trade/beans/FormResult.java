/*
 * Collects the fields of a payment request as strings, filled one by one through setters, and
 * joins them into one query-style string with getPayForm. The setters and getters only store and
 * return values; getPayForm is the one place that combines them, in a fixed key order that differs
 * from the order the fields are declared in. Values are appended as they stand, and a field that
 * was never set appears as the text null, because StringBuilder.append writes "null" for a null
 * String.
 */
package com.selvavo.business.trade.beans;

import com.selvavo.utils.LogCat;

public class FormResult {

    /**
     * Every field is a String, including price, timestamp and pay_expire, so their format is
     * whatever the caller set; getPayForm copies them unchanged.
     */
    private  String ip;
    private  String sign_type;
    private  String user_name;
    private  String user_id;
    private  String pay_expire;
    private  String product_id;
    private  String version;
    private  String service;
    private  String out_trade_no;
    private  String merchant_business_id;
    private  String sign;
    private  String product_desc;
    private  String  input_charset;
    private  String product_name;
    private  String price;
    private  String timestamp;
    private  String key_index;
    private  String call_back_url;
    private  String currency;
    private  String merchant_no;
    private  String show_pay_success;
    private  String notify_url;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPay_expire(String pay_expire) {
        this.pay_expire = pay_expire;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setMerchant_business_id(String merchant_business_id) {
        this.merchant_business_id = merchant_business_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setInput_charset(String input_charset) {
        this.input_charset = input_charset;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setKey_index(String key_index) {
        this.key_index = key_index;
    }

    public void setCall_back_url(String call_back_url) {
        this.call_back_url = call_back_url;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMerchant_no(String merchant_no) {
        this.merchant_no = merchant_no;
    }

    public void setShow_pay_success(String show_pay_success) {
        this.show_pay_success = show_pay_success;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getIp() {

        return ip;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPay_expire() {
        return pay_expire;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getVersion() {
        return version;
    }

    public String getService() {
        return service;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getMerchant_business_id() {
        return merchant_business_id;
    }

    public String getSign() {
        return sign;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getInput_charset() {
        return input_charset;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPrice() {
        return price;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getKey_index() {
        return key_index;
    }

    public String getCall_back_url() {
        return call_back_url;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public String getShow_pay_success() {
        return show_pay_success;
    }

    public String getNotify_url() {
        return notify_url;
    }

    /**
     * Emits all twenty-two fields as key=value pairs joined by "&", in the order below. For
     * example, with version "1.0" and service "pay" the result starts "version=1.0&service=pay&".
     * Nothing is URL-encoded, so a value that itself contains "&" or "=" would read as extra pairs
     * to whoever parses the string.
     */
    public String getPayForm() {
        StringBuilder str = new StringBuilder();
        // Each line appends a key, its value and a trailing "&". Only the final sign_type pair
        // omits the separator, so the string does not end with "&".
        str.append("version=").append(this.version).append("&");
        str.append("service=").append(this.service).append("&");
        str.append("merchant_business_id=").append(this.merchant_business_id).append("&");
        str.append("user_id=").append(this.user_id).append("&");
        str.append("user_name=").append(this.user_name).append("&");
        str.append("notify_url=").append(this.notify_url).append("&");

        str.append("merchant_no=").append(this.merchant_no).append("&");
        str.append("out_trade_no=").append(this.out_trade_no).append("&");
        str.append("price=").append(this.price).append("&");
        str.append("currency=").append(this.currency).append("&");
        str.append("pay_expire=").append(this.pay_expire).append("&");

        str.append("product_id=").append(this.product_id).append("&");
        str.append("product_name=").append(this.product_name).append("&");
        str.append("product_desc=").append(this.product_desc).append("&");
        str.append("timestamp=").append(this.timestamp).append("&");
        str.append("key_index=").append(this.key_index).append("&");

        str.append("input_charset=").append(this.input_charset).append("&");
        str.append("call_back_url=").append(this.call_back_url).append("&");
        str.append("show_pay_success=").append(this.show_pay_success).append("&");
        str.append("ip=").append(this.ip).append("&");
        // sign and sign_type are placed last, after every other pair.
        str.append("sign=").append(this.sign).append("&");
        str.append("sign_type=").append(this.sign_type);

        // Writes the whole form, sign included, to the log at error level through LogCat.e before
        // returning. toString is called twice, building the same text each time.
        LogCat.e("支付参数：" + str.toString());
        return str.toString();
    }


}
