/*
 * Holds a stock entry whose values arrive as strings, and hands two of them back as ints parsed on
 * each read.
 */
package com.selvavo.business.product.beans;

import com.selvavo.utils.Parser;

public class StockBean {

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

    /**
     * Both int getters parse the stored text on every call through Parser.parseInt, so that helper
     * decides what null or non-numeric text yields.
     */
    public int getIs_arrival() {
        return Parser.parseInt(is_arrival);
    }

    public int getOs_id() {
        return Parser.parseInt(os_id);
    }

    public String getPid() {
        return pid;
    }

    public String getProduct_name() {
        return product_name;
    }
}
