/*
 * Holds one delivery option as three strings (an id, a display name and support_cod), set and read
 * through plain accessors with no parsing or checks.
 */
package com.selvavo.business.trade.beans;

/**
 * 配送方式选择
 */
public class ShippingMethodBean {
    /**
     * shipping_method_id : 102
     * shipping_method_name : 闪电送达
     * support_cod : 0
     */

    private String shipping_method_id;
    private String shipping_method_name;
    /**
     * Kept as the string received; any comparison against its values is left to callers.
     */
    private String support_cod;

    public void setShipping_method_id(String shipping_method_id) {
        this.shipping_method_id = shipping_method_id;
    }

    public void setShipping_method_name(String shipping_method_name) {
        this.shipping_method_name = shipping_method_name;
    }

    public void setSupport_cod(String support_cod) {
        this.support_cod = support_cod;
    }

    public String getShipping_method_id() {
        return shipping_method_id;
    }

    public String getShipping_method_name() {
        return shipping_method_name;
    }

    public String getSupport_cod() {
        return support_cod;
    }
}
