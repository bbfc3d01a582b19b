/*
 * Models a return-order detail as two nested types: DetailEntity for the return itself (status,
 * amounts, reason, receiver and address) and ItemListEntity for one returned product per row.
 * DetailEntity is read-only. ItemListEntity also has setters, so items can be built in code as
 * well as read from a reply. Every value is text except status_id.
 */
package com.selvavo.business.user.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one return order (getReSwDetail): the return itself and its items. itemList is an
 * ArrayList, because the detail screen hands it on cast to one.
 */
public class RefundDetailBean {

    private DetailEntity detail;
    /**
     * getItemList returns this same list rather than a copy, so any change a caller makes to it
     * shows here too.
     */
    private ArrayList<ItemListEntity> itemList;

    public DetailEntity getDetail() {
        return detail;
    }

    public List<ItemListEntity> getItemList() {
        return itemList;
    }

    /**
     * The return order. status_id decides which parts of the detail screen show.
     */
    public static class DetailEntity {

        /**
         * The only numeric field. The amounts beside it are Strings, so any arithmetic on them
         * needs parsing first.
         */
        private int status_id;
        private String status_name;
        private String ec_name;
        private String order_amount;
        private String rs_order_no;
        private String rs_reason;
        private String create_at;
        private String receiver;
        private String mobile;
        private String rs_order_amount;
        private String seller_desc;
        private String returnTypeName;
        private String address;

        public int getStatus_id() {
            return status_id;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getEc_name() {
            return ec_name;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getRs_order_no() {
            return rs_order_no;
        }

        public String getRs_reason() {
            return rs_reason;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRs_order_amount() {
            return rs_order_amount;
        }

        public String getSeller_desc() {
            return seller_desc;
        }

        public String getReturnTypeName() {
            return returnTypeName;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * One returned item. The cart also builds these from a return list (ShoppingCart.item2Refund),
     * with every value as text.
     */
    public static class ItemListEntity {

        /**
         * Every value, quantity and prices included, is a String, so code that builds an item
         * passes text such as "2".
         */
        private String goods_img;
        private String product_name;
        private String final_price;
        private String quantity;
        private String english_name;
        private String is_gift;
        private String show_status;
        private String product_price;
        private String item_id;
        private String pid;
        private String product_id;

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getFinal_price() {
            return final_price;
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getEnglish_name() {
            return english_name;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }

        /**
         * The remaining six fields have setters but no getters in this class.
         */
        public void setIs_gift(String is_gift) {
            this.is_gift = is_gift;
        }

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }
}
