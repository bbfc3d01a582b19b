/*
 * Holds the data for one seller's group in a shopping cart as plain string and list properties,
 * with nested types for bundle offers, threshold promotions, their threshold steps and their gift
 * items. Every value, counts and prices included, is kept as a String, so code that reads these
 * beans parses it itself, as LogicCuxiao does with Parser for step amounts. The types have no
 * behaviour beyond getters and setters and share no state. A ShopCarBean refers to OrderGiftEntity
 * lists, an OrderGiftEntity to StepListEntity and OGiftEntity lists, and a Suite to its own
 * product list.
 */
package com.selvavo.business.trade.beans;

import com.selvavo.business.product.beans.Product;

import java.util.List;

public class ShopCarBean {

    /**
     * Every scalar field starts as null and stays null until its setter runs; nothing here
     * supplies defaults or checks formats.
     */
    private String seller_id;
    private String seller_name;
    /**
     * A count held as text, so callers must parse it before doing arithmetic and decide for
     * themselves what a null or non-numeric value means.
     */
    private String item_count;
    private String can_cod;
    private String sum_price;
    private String sum_discount;
    private String sum_points;
    /**
     * check_all and can_cod are flags kept as strings, not booleans, so they hold whatever
     * spelling the setter was given.
     */
    private String check_all;
    private String business_type;

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setCan_cod(String can_cod) {
        this.can_cod = can_cod;
    }

    public void setCheck_all(String check_all) {
        this.check_all = check_all;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public void setSum_discount(String sum_discount) {
        this.sum_discount = sum_discount;
    }

    public void setSum_points(String sum_points) {
        this.sum_points = sum_points;
    }

    public void setSum_price(String sum_price) {
        this.sum_price = sum_price;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getOrder_add; the other list setters behave the same way.
     */
    public void setOrder_add(List<OrderGiftEntity> order_add) {
        this.order_add = order_add;
    }

    public void setOrder_gift(List<OrderGiftEntity> order_gift) {
        this.order_gift = order_gift;
    }

    public void setOrder_reduce(List<OrderGiftEntity> order_reduce) {
        this.order_reduce = order_reduce;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setSuite(List<Suite> suite) {
        this.suite = suite;
    }

    public String getCan_cod() {
        return can_cod;
    }

    public String getCheck_all() {
        return check_all;
    }

    public String getItem_count() {
        return item_count;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getSum_discount() {
        return sum_discount;
    }

    public String getSum_points() {
        return sum_points;
    }

    public String getSum_price() {
        return sum_price;
    }

    public List<OrderGiftEntity> getOrder_add() {
        return order_add;
    }

    public List<OrderGiftEntity> getOrder_gift() {
        return order_gift;
    }

    public List<OrderGiftEntity> getOrder_reduce() {
        return order_reduce;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<Suite> getSuite() {
        return suite;
    }
    /**
     * Declared after their accessors but following the same rule as the other fields: null until
     * set, and returned as the same instance the setter received.
     */
    private List<OrderGiftEntity> order_add;
    private List<OrderGiftEntity> order_gift;
    private List<OrderGiftEntity> order_reduce;
    private List<Product> products;
    private List<Suite> suite;

    /**
     * Describes one bundle: its price, purchase quantity and stock as strings, plus the products
     * it contains in product_info.
     */
    public static class Suite {  //套装数据
        private String check_status;
        private String promotion_desc;  //套装描述
        private String promotion_id;
        private String promotion_name;
        private String stock;
        private String sub_type;
        private String suite_final_price;
        private String suite_purchase_quantity;

        public void setCheck_status(String check_status) {
            this.check_status = check_status;
        }

        public void setPromotion_desc(String promotion_desc) {
            this.promotion_desc = promotion_desc;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public void setSuite_final_price(String suite_final_price) {
            this.suite_final_price = suite_final_price;
        }

        public void setSuite_purchase_quantity(String suite_purchase_quantity) {
            this.suite_purchase_quantity = suite_purchase_quantity;
        }

        public void setProduct_info(List<Product> product_info) {
            this.product_info = product_info;
        }

        public String getCheck_status() {
            return check_status;
        }

        public String getPromotion_desc() {
            return promotion_desc;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public String getStock() {
            return stock;
        }

        public String getSub_type() {
            return sub_type;
        }

        public String getSuite_final_price() {
            return suite_final_price;
        }

        public String getSuite_purchase_quantity() {
            return suite_purchase_quantity;
        }

        public List<Product> getProduct_info() {
            return product_info;
        }

        private List<Product> product_info;

    }
    //促销赠品数据

    public static class OrderGiftEntity {
        /**
         * Fields for one promotion entry; its nested lists are meet_product, o_gift and step_list,
         * and every scalar, amounts included, is a String.
         */
        private String step_type;
        private String step_amount;
        private String reduce;
        private String sum_amount;

        public String getStep_type() {
            return step_type;
        }

        public String getStep_amount() {
            return step_amount;
        }

        public void setStep_amount(String step_amount) {
            this.step_amount = step_amount;
        }

        public void setStep_type(String step_type) {
            this.step_type = step_type;
        }

        public String getReduce() {
            return reduce;
        }

        public void setReduce(String reduce) {
            this.reduce = reduce;
        }

        public String getSum_amount() {
            return sum_amount;
        }

        public void setSum_amount(String sum_amount) {
            this.sum_amount = sum_amount;
        }

        /**
         * These fields, declared mid-class, belong to the same promotion entry and are also null
         * until set.
         */
        private String sub_type;
        private String diff_amount;
        private String scope_type;
        /**
         * A maximum count kept as text; nothing in this class parses or enforces it.
         */
        private String gift_max_num;
        private String promotion_name;
        private String promotion_desc;
        private String promotion_id;


        public void setDiff_amount(String diff_amount) {
            this.diff_amount = diff_amount;
        }

        public void setGift_max_num(String gift_max_num) {
            this.gift_max_num = gift_max_num;
        }

        public void setPromotion_desc(String promotion_desc) {
            this.promotion_desc = promotion_desc;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }

        public void setScope_type(String scope_type) {
            this.scope_type = scope_type;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public void setMeet_product(List<Product> meet_product) {
            this.meet_product = meet_product;
        }

        public void setO_gift(List<OGiftEntity> o_gift) {
            this.o_gift = o_gift;
        }

        /**
         * If the same list is later passed to LogicCuxiao.setStep, that method sorts it in place,
         * which also reorders what getStep_list returns.
         */
        public void setStep_list(List<StepListEntity> step_list) {
            this.step_list = step_list;
        }

        public String getDiff_amount() {
            return diff_amount;
        }

        public String getGift_max_num() {
            return gift_max_num;
        }

        public String getPromotion_desc() {
            return promotion_desc;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public String getScope_type() {
            return scope_type;
        }

        public String getSub_type() {
            return sub_type;
        }

        public List<Product> getMeet_product() {
            return meet_product;
        }


        public List<OGiftEntity> getO_gift() {
            return o_gift;
        }

        public List<StepListEntity> getStep_list() {
            return step_list;
        }

        private List<Product> meet_product;


        private List<OGiftEntity> o_gift;
        private List<StepListEntity> step_list;
    }

    /**
     * One threshold of a promotion. LogicCuxiao orders these by step_amount from largest to
     * smallest rather than by step_sort. It reads step_amount as the threshold and discount_amount
     * as the amount shown as taken off for a reduce promotion.
     */
    public static class StepListEntity {
        private String discount_amount;
        /**
         * Compared as a number: setStep parses it with Parser.parseInt for ordering, while
         * canCuxiao and the title text parse it with Parser.parseDouble. Example: with thresholds
         * 100 and 300, a sum of 250 reaches only the 100 step.
         */
        private String step_amount;
        private String step_id;
        private String step_sort;
        private String step_type;


        public void setDiscount_amount(String discount_amount) {
            this.discount_amount = discount_amount;
        }

        public void setStep_amount(String step_amount) {
            this.step_amount = step_amount;
        }

        public void setStep_id(String step_id) {
            this.step_id = step_id;
        }

        public void setStep_sort(String step_sort) {
            this.step_sort = step_sort;
        }

        public void setStep_type(String step_type) {
            this.step_type = step_type;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public String getStep_amount() {
            return step_amount;
        }

        public String getStep_id() {
            return step_id;
        }

        public String getStep_sort() {
            return step_sort;
        }

        public String getStep_type() {
            return step_type;
        }


    }

    /**
     * One gift item attached to a promotion, with its selection flags, price and count all stored
     * as strings.
     */
    public static class OGiftEntity {

        private String check_status;
        private String can_check;
        private String english_name;
        private String final_price;
        private String gift_num;
        private String pid;
        /**
         * Backs the transparent_image accessors. No getter or setter is named after this field, so
         * anything that maps by accessor name sees transparent_image, while anything that maps by
         * field name sees product_main_image.
         */
        private String product_main_image;
        private String product_name;
        private String sort;


        public void setCan_check(String can_check) {
            this.can_check = can_check;
        }

        public void setCheck_status(String check_status) {
            this.check_status = check_status;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }


        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * Writes product_main_image; the parameter name and the field name differ but refer to the
         * same value.
         */
        public void setTransparent_image(String transparent_image) {
            this.product_main_image = transparent_image;
        }

        public String getCan_check() {
            return can_check;
        }

        public String getCheck_status() {
            return check_status;
        }


        public String getEnglish_name() {
            return english_name;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getGift_num() {
            return gift_num;
        }


        public String getPid() {
            return pid;
        }


        public String getProduct_name() {
            return product_name;
        }

        public String getSort() {
            return sort;
        }

        /**
         * Reads product_main_image, the same field that setTransparent_image writes.
         */
        public String getTransparent_image() {
            return product_main_image;
        }
    }

}
