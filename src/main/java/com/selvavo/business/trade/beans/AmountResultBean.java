package com.selvavo.business.trade.beans;

/**
 * Shipping fee of one shop (getShippingAmount). amount and discount are numeric text; eb_id "0"
 * is the self-run shop.
 */
public class AmountResultBean {

    private String amount;
    private String discount;
    private String eb_id;

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEb_id() {
        return eb_id;
    }
}
