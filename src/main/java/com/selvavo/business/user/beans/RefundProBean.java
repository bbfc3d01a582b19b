/*
 * Holds one order's refund data: order-level ids and amounts, the refund reasons on offer, and the
 * order's item lines. Most members only store and return values, but three getters change what
 * they return. getRefund and getShipping_fee pass the stored text through
 * BigDecimalUtil.formatAmount, and getProduct_main_image puts an image host prefix in front of a
 * bare path. getIdAndCount joins the item lines into one string of product id, quantity and order
 * item id per line.
 */
package com.selvavo.business.user.beans;

import android.text.TextUtils;

import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.annotations.AdapterItemInfo;

import java.util.List;

public class RefundProBean {
    /**
     * Refund reasons on offer; each entry's reason text carries an adapter annotation, see
     * ReasonListEntity.
     */
    private List<ReasonListEntity> reason_list;
    /**
     * Item lines of the order; getIdAndCount walks this list in order and skips lines with an
     * empty product id.
     */
    private List<ItemsListEntity> items_list;
    private String user_id;//用户id
    private String order_type;
    private String create_at;//订 单创建时间
    private String discount_amount;// 总 优惠金额
    private String on_amount;//在线支付 金额
    private String order_way;
    private String order_id;//订单id
    private String order_amount;//订单总金额
    private String seller_type;
    /**
     * Kept as raw text; getRefund returns the formatAmount result of this value, not the string
     * passed to setRefund.
     */
    private String refund;// 订单总 退 款金额（
    /**
     * Kept as raw text; getShipping_fee returns it formatted the same way as the refund amount.
     */
    private String shipping_fee;
    private String seller_id;//经 销商id

    /**
     * Builds product_id + "_" + quantity + "_" + order_item_id for each usable line and joins the
     * segments with "^". For example, lines (p1, 2, 9) and (p2, 1, 7) give "p1_2_9^p2_1_7". A null
     * or empty list, or one where no line has a product id, gives an empty string. The quantity
     * field is used here, not itemCount.
     */
    public String getIdAndCount() {
        StringBuilder builder = new StringBuilder();
        if (CollectionUtil.notEmpty(items_list)) {
            for (ItemsListEntity entity : items_list) {
                // Lines with a null or empty product id add nothing. The quantity and order item
                // id are appended as they are, so a null order item id shows up as the text null.
                if (!TextUtils.isEmpty(entity.getProduct_id()))
                    builder.append(entity.getProduct_id()).append("_").append("" + entity.getQuantity()).append("_").append(entity.getOrder_item_id()).append("^");
            }
            // Removes the "^" left after the last segment. When nothing was appended the builder
            // stays empty and no character is removed.
            if (!TextUtils.isEmpty(builder.toString()) && builder.length() > 0)
                builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getOn_amount() {
        return on_amount;
    }

    public void setOn_amount(String on_amount) {
        this.on_amount = on_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_way() {
        return order_way;
    }

    public void setOrder_way(String order_way) {
        this.order_way = order_way;
    }

    /**
     * Each call formats the stored refund text again with BigDecimalUtil.formatAmount and returns
     * its string form.
     */
    public String getRefund() {
        return BigDecimalUtil.formatAmount(refund).toString();
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_type() {
        return seller_type;
    }

    public void setSeller_type(String seller_type) {
        this.seller_type = seller_type;
    }

    /**
     * Same formatting path as getRefund, applied to the shipping fee.
     */
    public String getShipping_fee() {
        return BigDecimalUtil.formatAmount(shipping_fee).toString();
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<ItemsListEntity> getItems_list() {
        return items_list;
    }

    public void setItems_list(List<ItemsListEntity> items_list) {
        this.items_list = items_list;
    }

    public List<ReasonListEntity> getReason_list() {
        return reason_list;
    }

    public void setReason_list(List<ReasonListEntity> reason_list) {
        this.reason_list = reason_list;
    }

    /**
     * One selectable refund reason with its id and text.
     */
    public static class ReasonListEntity {
        private String id;
        /**
         * The annotation pairs this field with the platform's text1 view id; how that id is used
         * is decided by the code that reads the annotation.
         */
        @AdapterItemInfo(viewId = android.R.id.text1)
        private String reason;
        private String user_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }


    /**
     * One item line of the order, with prices kept as text and counts kept as ints.
     */
    public static class ItemsListEntity {
        private String order_item_id; //订单单品id
        private String final_price;
        private int is_gift;
        private String product_id;
        private String product_image;
        private String product_main_image;
        private String product_name;
        private String product_price;
        private String promotion_id; //促销活动id
        /**
         * Read by getIdAndCount when it builds the joined id and count string.
         */
        private int quantity;//数量
        /**
         * A separate count from quantity; getIdAndCount does not read it.
         */
        private int itemCount;//数量
        private int quantity_in_group;//商品总数
        /**
         * Starts as an empty string, so the getter returns "" rather than null until a setter call
         * changes it.
         */
        private String english_name = "";
        private String promotion_name; //本品的优惠名称
        /**
         * Public flag that starts false and can be changed directly without a setter.
         */
        public boolean selected = false;

        public String getOrder_item_id() {
            return order_item_id;
        }

        public void setOrder_item_id(String order_item_id) {
            this.order_item_id = order_item_id;
        }

        public String getFinal_price() {
            return final_price;
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        public int getIs_gift() {
            return is_gift;
        }

        public void setIs_gift(int is_gift) {
            this.is_gift = is_gift;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_image() {
            return product_image;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        /**
         * Puts the image host prefix in front of the stored path unless the value is null or
         * already contains that prefix. For example, "a/b.jpg" comes back with the prefix added, a
         * full address comes back unchanged, and null stays null. The stored field is never
         * changed.
         */
        public String getProduct_main_image() {
            if (product_main_image != null && !product_main_image.contains("http://img1.shop.example/"))
                return "http://img1.shop.example/" + product_main_image;
            else
                return product_main_image;

        }

        public void setProduct_main_image(String product_main_image) {
            this.product_main_image = product_main_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getQuantity_in_group() {
            return quantity_in_group;
        }

        public void setQuantity_in_group(int quantity_in_group) {
            this.quantity_in_group = quantity_in_group;
        }

        public String getEnglish_name() {
            return english_name;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public void setPromotion_name(String promotion_name) {
            this.promotion_name = promotion_name;
        }

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }
    }
}
