/*
 * Holds one product record as string fields with getter and setter pairs, plus two nested record
 * types: the product's gift items and its optional promotions, each promotion with its steps. Most
 * accessors store or return the field unchanged. The exceptions are getFinal_price, which adds a
 * currency sign; getSale_price, which passes the value through BigDecimalUtil.formatAmount; and
 * the transparent_image accessors, which read and write product_main_image. Three fields carry
 * AdapterItemInfo view ids. Prices, stock and purchase limits are all kept as text, so any
 * arithmetic or comparison needs parsing first.
 */
package com.selvavo.business.product.beans;

import android.text.TextUtils;

import com.selvavo.R;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.annotations.AdapterItemInfo;

import java.util.List;

/**
 * No setter here checks its input: each one stores any string, null included. Nothing keeps
 * related fields consistent, such as min_buy_num against max_buy_num or stock against
 * remaining_quantity.
 */
public class Product {

    private String image_src ;
    private String mobile_price;


    public String getShipping_fee_template_id() {
        return shipping_fee_template_id;
    }

    public void setShipping_fee_template_id(String shipping_fee_template_id) {
        this.shipping_fee_template_id = shipping_fee_template_id;
    }

    private String shipping_fee_template_id;

    public String getImage_src() {
        return image_src;
    }

    public String getMobile_price() {
        return mobile_price;
    }

    private String business_type;
    private String buy_level;
    private String check_status;
    private String eb_id;
    private String eb_name;
    /**
     * The annotation pairs this field with the view id R.id.en_name and sets only that id, unlike
     * final_price below, which also sets needDealData.
     */
    @AdapterItemInfo(viewId = R.id.en_name)
    private String english_name;
    /**
     * Unlike the other fields this one is public, so code reading it directly gets the raw stored
     * text, while getFinal_price returns it with a currency prefix. The annotation gives the view
     * id R.id.item_price and is the only one here with needDealData set to true.
     */
    @AdapterItemInfo(needDealData = true, viewId = R.id.item_price)
    public String final_price;
    private String is_cod;
    private String max_buy_num;
    private String max_point;
    private String min_buy_num;
    /**
     * Starts as "0" rather than null, so a product whose setter is never called still reports "0".
     * The same holds for promotion_id and sub_type below.
     */
    private String order_promotion_id = "0";
    private String original_quantity;
    private String pc_level1_id;
    private String pc_level2_id;
    private String pc_level3_id;
    private String pid;
    @AdapterItemInfo(viewId = R.id.name)
    private String product_name;
    private String promotion_desc;
    private String promotion_id = "0";
    private String promotion_name;
    private String purchase_quantity;
    private String remaining_quantity;
    private String sale_price;
    private String sell_point_title;
    private String show_status;
    private String stock;
    private String storage_id;
    /**
     * Like the promotion ids, defaults to "0". The field is a string, so a check against it must
     * compare text, for example "0".equals(getSub_type()).
     */
    private String sub_type = "0";
    private String product_main_image;// accessed as transparent_image
    /**
     * Null until setGift is called. Once set, getGift hands back this same list, so changes a
     * caller makes to it show up in the product.
     */
    private List<GiftEntity> gift;
    /**
     * Same rule as gift: null until set, and getOptional_prom_list returns this list itself, not a
     * copy.
     */
    private List<OptionalPromListEntity> optional_prom_list;

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public void setBuy_level(String buy_level) {
        this.buy_level = buy_level;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setEb_id(String eb_id) {
        this.eb_id = eb_id;
    }

    public void setEb_name(String eb_name) {
        this.eb_name = eb_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    /**
     * Stores the raw text, while getFinal_price returns it prefixed. Passing the getter's result
     * back here prefixes it twice: "12.50" is read back as "￥12.50", and storing that reads back
     * as "￥￥12.50".
     */
    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public void setIs_cod(String is_cod) {
        this.is_cod = is_cod;
    }

    public void setMax_buy_num(String max_buy_num) {
        this.max_buy_num = max_buy_num;
    }

    public void setMax_point(String max_point) {
        this.max_point = max_point;
    }

    public void setMin_buy_num(String min_buy_num) {
        this.min_buy_num = min_buy_num;
    }

    /**
     * A null passed here replaces the "0" default with null, so getOrder_promotion_id then returns
     * null.
     */
    public void setOrder_promotion_id(String order_promotion_id) {
        this.order_promotion_id = order_promotion_id;
    }

    public void setOriginal_quantity(String original_quantity) {
        this.original_quantity = original_quantity;
    }

    public void setPc_level1_id(String pc_level1_id) {
        this.pc_level1_id = pc_level1_id;
    }

    public void setPc_level2_id(String pc_level2_id) {
        this.pc_level2_id = pc_level2_id;
    }

    public void setPc_level3_id(String pc_level3_id) {
        this.pc_level3_id = pc_level3_id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setPromotion_desc(String promotion_desc) {
        this.promotion_desc = promotion_desc;
    }

    /**
     * As with order_promotion_id, passing null here removes the "0" default.
     */
    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setPromotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    public void setPurchase_quantity(String purchase_quantity) {
        this.purchase_quantity = purchase_quantity;
    }

    public void setRemaining_quantity(String remaining_quantity) {
        this.remaining_quantity = remaining_quantity;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public void setSell_point_title(String sell_point_title) {
        this.sell_point_title = sell_point_title;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setStorage_id(String storage_id) {
        this.storage_id = storage_id;
    }

    /**
     * As with the promotion ids, passing null here removes the "0" default.
     */
    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    /**
     * Writes product_main_image. Bean-style lookup through these accessors sees a property named
     * transparent_image, while anything reading fields by reflection sees product_main_image, so
     * renaming either side changes what each kind of reader finds.
     */
    public void setTransparent_image(String transparent_image) {
        this.product_main_image = transparent_image;
    }

    public void setGift(List<GiftEntity> gift) {
        this.gift = gift;
    }

    public void setOptional_prom_list(List<OptionalPromListEntity> optional_prom_list) {
        this.optional_prom_list = optional_prom_list;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public String getBuy_level() {
        return buy_level;
    }

    public String getCheck_status() {
        return check_status;
    }

    public String getEb_id() {
        return eb_id;
    }

    public String getEb_name() {
        return eb_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either yields "" with no sign. Any other
     * text gets "￥" in front, for example "99" becomes "￥99". The value is not parsed, so
     * non-numeric text is prefixed unchanged.
     */
    public String getFinal_price() {
        return TextUtils.isEmpty(final_price) ? "" : "￥" + final_price;
    }

    public String getIs_cod() {
        return is_cod;
    }

    public String getMax_buy_num() {
        return max_buy_num;
    }

    public String getMax_point() {
        return max_point;
    }

    public String getMin_buy_num() {
        return min_buy_num;
    }

    public String getOrder_promotion_id() {
        return order_promotion_id;
    }

    public String getOriginal_quantity() {
        return original_quantity;
    }

    public String getPc_level1_id() {
        return pc_level1_id;
    }

    public String getPc_level2_id() {
        return pc_level2_id;
    }

    public String getPc_level3_id() {
        return pc_level3_id;
    }

    public String getPid() {
        return pid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPromotion_desc() {
        return promotion_desc;
    }

    /**
     * Returns "0" when neither a setter nor anything else has assigned the field.
     */
    public String getPromotion_id() {
        return promotion_id;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

    public String getPurchase_quantity() {
        return purchase_quantity;
    }

    public String getRemaining_quantity() {
        return remaining_quantity;
    }

    /**
     * Returns the text form of whatever BigDecimalUtil.formatAmount makes of the raw sale_price,
     * not the stored string. Unlike getFinal_price there is no empty check or currency sign here.
     * GiftEntity.getSale_price, by contrast, returns its field unchanged.
     */
    public String getSale_price() {
        return BigDecimalUtil.formatAmount(sale_price).toString();
    }

    public String getSell_point_title() {
        return sell_point_title;
    }

    public String getShow_status() {
        return show_status;
    }

    /**
     * Stock is text. Comparing two stock values as strings orders them by character, so "9" sorts
     * after "10"; parse them before comparing quantities.
     */
    public String getStock() {
        return stock;
    }

    public String getStorage_id() {
        return storage_id;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getTransparent_image() {
        return product_main_image;
    }

    /**
     * Returns null, not an empty list, when no gifts were ever set, so callers must handle both
     * null and empty.
     */
    public List<GiftEntity> getGift() {
        return gift;
    }

    public List<OptionalPromListEntity> getOptional_prom_list() {
        return optional_prom_list;
    }

    /**
     * One optional promotion on a product: its id, its name, its sub_type and the ordered steps
     * held in step_list. Its promotion_id and sub_type have no "0" default, unlike the matching
     * fields on Product, so they are null until set.
     */
    public static class OptionalPromListEntity {

        private String promotion_id;
        /**
         * Typed Object rather than String, unlike every other name field in this file. Callers
         * must check the type or call toString, and a null value needs guarding before toString.
         */
        private Object promotion_name;
        private String sub_type;
        /**
         * Null until setStep_list is called. The getter returns this same list, so sorting or
         * editing it in place changes the promotion.
         */
        private List<StepListEntity> step_list;

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public void setPromotion_name(Object promotion_name) {
            this.promotion_name = promotion_name;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public void setStep_list(List<StepListEntity> step_list) {
            this.step_list = step_list;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public Object getPromotion_name() {
            return promotion_name;
        }

        public String getSub_type() {
            return sub_type;
        }

        public List<StepListEntity> getStep_list() {
            return step_list;
        }

        /**
         * One step of an optional promotion, holding a threshold in step_amount and a reduction in
         * discount_amount, both as text.
         */
        public static class StepListEntity {

            /**
             * Both amounts are strings, so checking a total against step_amount, or subtracting
             * discount_amount, needs them parsed first, for example with BigDecimal.
             */
            private String discount_amount;
            private String step_amount;
            private String step_id;
            /**
             * Stored as text, so sorting steps by this field directly puts "10" before "2". Parse
             * it to a number when ordering steps.
             */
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
    }

    /**
     * One gift item attached to a product. It repeats many of Product's fields and adds detail
     * ids, discount, gift_num, flags and sale_count. Unlike Product, its accessors return each
     * field unchanged: no currency prefix, no amount formatting and no "0" defaults.
     */
    public static class GiftEntity {

        private String business_type;
        private String buy_level;
        private String check_status;
        private String detail_id;
        private String detail_product_id;
        private String detail_sort;
        private String discount;
        private String eb_id;
        private String eb_name;
        private String english_name;
        /**
         * The gift count is text and must be parsed before any arithmetic. A null here means it
         * was never set.
         */
        private String gift_num;
        private String is_cod;
        /**
         * These flags are strings. Test them with equals, not ==, and note that nothing in this
         * class limits which values they may hold.
         */
        private String is_gift;
        private String is_must_buy;
        private String max_buy_num;
        private String max_point;
        private String min_buy_num;
        private String original_quantity;
        private String pc_level1_id;
        private String pc_level2_id;
        private String pc_level3_id;
        private String pid;
        private String product_name;
        private String purchase_quantity;
        private String remaining_quantity;
        private String sale_price;
        private String sell_point_title;
        private String show_status;
        private String stock;
        private String storage_id;
        /**
         * Exposed through setTransparent_image and getTransparent_image, exactly as on Product.
         */
        private String product_main_image;// accessed as transparent_image
        /**
         * No default here, so it is null until set, whereas Product.promotion_id starts as "0".
         * Code comparing a gift's promotion id with its product's must allow for that.
         */
        private String promotion_id;
        private String sale_count;

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public void setBuy_level(String buy_level) {
            this.buy_level = buy_level;
        }

        public void setCheck_status(String check_status) {
            this.check_status = check_status;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public void setDetail_product_id(String detail_product_id) {
            this.detail_product_id = detail_product_id;
        }

        public void setDetail_sort(String detail_sort) {
            this.detail_sort = detail_sort;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setEb_id(String eb_id) {
            this.eb_id = eb_id;
        }

        public void setEb_name(String eb_name) {
            this.eb_name = eb_name;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public void setIs_cod(String is_cod) {
            this.is_cod = is_cod;
        }

        public void setIs_gift(String is_gift) {
            this.is_gift = is_gift;
        }

        public void setIs_must_buy(String is_must_buy) {
            this.is_must_buy = is_must_buy;
        }

        public void setMax_buy_num(String max_buy_num) {
            this.max_buy_num = max_buy_num;
        }

        public void setMax_point(String max_point) {
            this.max_point = max_point;
        }

        public void setMin_buy_num(String min_buy_num) {
            this.min_buy_num = min_buy_num;
        }

        public void setOriginal_quantity(String original_quantity) {
            this.original_quantity = original_quantity;
        }

        public void setPc_level1_id(String pc_level1_id) {
            this.pc_level1_id = pc_level1_id;
        }

        public void setPc_level2_id(String pc_level2_id) {
            this.pc_level2_id = pc_level2_id;
        }

        public void setPc_level3_id(String pc_level3_id) {
            this.pc_level3_id = pc_level3_id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }


        public void setRemaining_quantity(String remaining_quantity) {
            this.remaining_quantity = remaining_quantity;
        }


        /**
         * Like the other counts, sale_count is kept as text; the setter stores it without checking
         * the format.
         */
        public void setSale_count(String sale_count) {
            this.sale_count = sale_count;
        }


        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setSell_point_title(String sell_point_title) {
            this.sell_point_title = sell_point_title;
        }

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setStorage_id(String storage_id) {
            this.storage_id = storage_id;
        }


        /**
         * Writes product_main_image, so the bean property name transparent_image and the field
         * name differ here just as on Product.
         */
        public void setTransparent_image(String transparent_image) {
            this.product_main_image = transparent_image;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public String getBuy_level() {
            return buy_level;
        }

        public String getCheck_status() {
            return check_status;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public String getDetail_product_id() {
            return detail_product_id;
        }

        public String getDetail_sort() {
            return detail_sort;
        }

        public String getDiscount() {
            return discount;
        }

        public String getEb_id() {
            return eb_id;
        }

        public String getEb_name() {
            return eb_name;
        }

        public String getEnglish_name() {
            return english_name;
        }

        public String getGift_num() {
            return gift_num;
        }

        public String getPurchase_quantity() {
            return purchase_quantity;
        }

        public String getIs_cod() {
            return is_cod;
        }

        public String getIs_gift() {
            return is_gift;
        }

        public String getIs_must_buy() {
            return is_must_buy;
        }

        public String getMax_buy_num() {
            return max_buy_num;
        }

        public String getMax_point() {
            return max_point;
        }

        public String getMin_buy_num() {
            return min_buy_num;
        }

        public String getOriginal_quantity() {
            return original_quantity;
        }

        public String getPc_level1_id() {
            return pc_level1_id;
        }

        public String getPc_level2_id() {
            return pc_level2_id;
        }

        public String getPc_level3_id() {
            return pc_level3_id;
        }

        public String getPid() {
            return pid;
        }

        public String getProduct_name() {
            return product_name;
        }


        public String getRemaining_quantity() {
            return remaining_quantity;
        }

        public String getSale_count() {
            return sale_count;
        }


        /**
         * Returns the stored text unchanged. Product.getSale_price formats its value through
         * BigDecimalUtil, so the same figure may print differently for a gift and for a product.
         */
        public String getSale_price() {
            return sale_price;
        }

        public String getSell_point_title() {
            return sell_point_title;
        }

        public String getShow_status() {
            return show_status;
        }

        public String getStock() {
            return stock;
        }

        public String getStorage_id() {
            return storage_id;
        }


        public String getTransparent_image() {
            return product_main_image;
        }

        /**
         * Returns null until setPromotion_id has been called, since this field has no default.
         */
        public String getPromotion_id() {
            return promotion_id;
        }


        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

    }
}
