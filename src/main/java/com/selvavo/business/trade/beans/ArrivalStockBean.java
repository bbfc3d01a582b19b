/*
 * Plain holder of four strings about a product's stock arrival, each stored and returned by its
 * own setter and getter with no checks or conversion.
 */
package com.selvavo.business.trade.beans;

public class ArrivalStockBean {

    /**
     * Kept as raw text; nothing here reads it as a boolean.
     */
    private String is_arrival;
    private String os_id;
    private String pid;
    private String product_name;

    public void setIs_arrival(String is_arrival) {
        this.is_arrival = is_arrival;
    }

    public void setOs_id(String os_id) {
        this.os_id = os_id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getIs_arrival() {
        return is_arrival;
    }

    public String getOs_id() {
        return os_id;
    }

    public String getPid() {
        return pid;
    }

    public String getProduct_name() {
        return product_name;
    }
}
