/*
 * Holds search filter options as seven arrays of string-to-string maps, one array per option group
 * such as sale_price, brand or region_name. The sale_price and specification groups use
 * LinkedHashMap, which iterates in insertion order; the other five use HashMap, whose iteration
 * order is unspecified. Accessors pass the arrays by reference.
 */
package com.selvavo.business.product.beans;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SearchSelectBean {

    /**
     * The fields have package access, so other classes in this package can read or replace them
     * without going through the accessors.
     */
    HashMap<String, String>[] category_name;
    /**
     * LinkedHashMap keeps entries in the order they were put, so price ranges put low to high
     * iterate low to high.
     */
    LinkedHashMap<String, String>[] sale_price;
    HashMap<String, String>[] level_name;
    LinkedHashMap<String, String>[] specification;
    HashMap<String, String>[] region_name;
    HashMap<String, String>[] brand;
    HashMap<String, String>[] pack_style;


    public LinkedHashMap<String, String>[] getSale_price() {
        return sale_price;
    }

    public void setSale_price(LinkedHashMap<String, String>[] sale_price) {
        this.sale_price = sale_price;
    }

    public HashMap<String, String>[] getBrand() {
        return brand;
    }

    public void setBrand(HashMap<String, String>[] brand) {
        this.brand = brand;
    }

    public HashMap<String, String>[] getRegion_name() {
        return region_name;
    }

    public void setRegion_name(HashMap<String, String>[] region_name) {
        this.region_name = region_name;
    }

    public HashMap<String, String>[] getLevel_name() {
        return level_name;
    }

    public void setLevel_name(HashMap<String, String>[] level_name) {
        this.level_name = level_name;
    }

    public HashMap<String, String>[] getPack_style() {
        return pack_style;
    }

    public void setPack_style(HashMap<String, String>[] pack_style) {
        this.pack_style = pack_style;
    }

    public HashMap<String, String>[] getCategory_name() {
        return category_name;
    }

    public void setCategory_name(HashMap<String, String>[] category_name) {
        this.category_name = category_name;
    }

    public LinkedHashMap<String, String>[] getSpecification() {
        return specification;
    }

    public void setSpecification(LinkedHashMap<String, String>[] specification) {
        this.specification = specification;
    }
}
