/*
 * Read-only detail of one VIP recharge order. Every field has a getter and none has a setter, and
 * every value except the status is kept as a string.
 */
package com.selvavo.business.user.beans;

/**
 * Detail of one VIP recharge order. order_status 1 means still unpaid.
 */
public class VipOrderDetailResponse {

    private String order_id;
    /**
     * Amount and price stay strings, so they are passed on exactly as received and are never
     * parsed or rounded here.
     */
    private String order_amount;
    private String create_at;
    private String pay_method;
    private String paid_time;
    private String product_price;
    private String image_url;
    private String product_name;
    /**
     * The only numeric field, so callers compare it as a number rather than as text.
     */
    private int order_status;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getPay_method() {
        return pay_method;
    }

    public String getPaid_time() {
        return paid_time;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getOrder_status() {
        return order_status;
    }
}
