/*
 * Holds one product list entry as five strings. Only the main-image getter computes its result: it
 * puts a fixed image host prefix in front of the stored path.
 */
package com.selvavo.business.product.beans;

public class ProductListBean {
    private String comment_count;
    private String pid;
    private String product_main_image;
    private String product_name;
    private String sale_price;

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProduct_main_image(String product_main_image) {
        this.product_main_image = product_main_image;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Returns the fixed host prefix followed by the stored path, so "p/1.jpg" comes back as the
     * prefix plus "p/1.jpg". A null path yields the prefix followed by "null". Passing this result
     * back to setProduct_main_image doubles the prefix.
     */
    public String getProduct_main_image() {
        return "http://img1.shop.example/" + product_main_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSale_price() {
        return sale_price;
    }
}
