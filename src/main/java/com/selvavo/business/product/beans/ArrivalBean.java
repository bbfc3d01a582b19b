/*
 * Holds three strings, is_arrival, pid and product_name, each with a plain getter and setter and
 * no logic, so values come back exactly as they were set.
 */
package com.selvavo.business.product.beans;

public class ArrivalBean {

    /**
     * is_arrival is a String rather than a boolean, so callers compare or parse its text
     * themselves.
     */
    private String is_arrival;
    private String pid;
    private String product_name;

    public void setIs_arrival(String is_arrival) {
        this.is_arrival = is_arrival;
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

    public String getPid() {
        return pid;
    }

    public String getProduct_name() {
        return product_name;
    }
}
