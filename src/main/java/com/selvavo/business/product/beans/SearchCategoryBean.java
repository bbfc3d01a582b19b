/*
 * Holds a search result listing with the same top-level shape as ProductCategoryBean: message,
 * status and paging strings, a crumb, tags and product rows. Tags reuse
 * ProductCategoryBean.TagEntity. The rows and the crumb use this class's own nested types.
 * ResultEntity repeats the 34 string fields of ProductCategoryBean.ResultEntity, while CrumbEntity
 * holds two lists whose element type is left open. All accessors store and return references
 * without parsing, copying or validation.
 */
package com.selvavo.business.product.beans;

import java.util.List;

/**
 * Not a subclass of ProductCategoryBean, so code that handles both listings deals with each type
 * separately even where their fields match.
 */
public class SearchCategoryBean {


    private String message;
    /**
     * This class's CrumbEntity, not ProductCategoryBean.CrumbEntity; its lists carry no element
     * type.
     */
    private CrumbEntity crumb;
    private String maxnum;
    private String QTime;
    private String status;
    /**
     * Shares ProductCategoryBean.TagEntity, so tags from either bean can go through the same code,
     * isSort included.
     */
    private List<ProductCategoryBean.TagEntity> tag;
    private String nowpage;
    /**
     * Rows of this class's own ResultEntity. They can't be placed in a ProductCategoryBean result
     * list without copying their fields.
     */
    private List<ResultEntity> result;
    private String params;


    public void setMessage(String message) {
        this.message = message;
    }

    public void setMaxnum(String maxnum) {
        this.maxnum = maxnum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNowpage(String nowpage) {
        this.nowpage = nowpage;
    }

    public void setCrumb(CrumbEntity crumb) {
        this.crumb = crumb;
    }

    public void setQTime(String QTime) {
        this.QTime = QTime;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Keeps the caller's list reference; later changes to that list are visible through getResult.
     */
    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * Stores the list reference as given, so it is shared with the caller.
     */
    public void setTag(List<ProductCategoryBean.TagEntity> tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public String getMaxnum() {
        return maxnum;
    }

    public String getStatus() {
        return status;
    }

    public String getNowpage() {
        return nowpage;
    }

    public CrumbEntity getCrumb() {
        return crumb;
    }

    public String getQTime() {
        return QTime;
    }

    public String getParams() {
        return params;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public List<ProductCategoryBean.TagEntity> getTag() {
        return tag;
    }


    /**
     * Declares the same 34 fields as ProductCategoryBean.ResultEntity in the same order, with the
     * accessors in a different order. With no shared supertype, a field added to one class is not
     * present in the other.
     */
    public static class ResultEntity {
        private String product_name_hl;
        private String pc_level1_id;
        private String eb_id;
        private String promotion_subtype;
        private String is_postal;
        private String product_name;
        private String sale_count;
        private String mobile_price;
        private String promotion_id;
        private String nick_name;
        private String is_visible;
        private String max_buy_num;
        private String stock;
        private String pro_image;
        private String search_boost;
        private String image_src;
        private String pc_level2_id;
        private String show_status;
        private String comment_count;
        private String sell_point_title;
        /**
         * Kept as text beside price and mobile_price; this class never compares or converts the
         * three.
         */
        private String sale_price;
        private String promotion_single_id;
        private String is_gift;
        private String brand_id;
        private String pid;
        private String is_promotion;
        private String country;
        private String price;
        private String pc_level3_id;
        private String eb_name;
        private String brand;
        private String min_buy_num;
        private String business_type;
        /**
         * Like every field in the row, a plain string with no default, so it is null until set.
         */
        private String english_name;

        public void setPromotion_subtype(String promotion_subtype) {
            this.promotion_subtype = promotion_subtype;
        }

        public void setSearch_boost(String search_boost) {
            this.search_boost = search_boost;
        }

        public void setPc_level1_id(String pc_level1_id) {
            this.pc_level1_id = pc_level1_id;
        }

        public void setEb_id(String eb_id) {
            this.eb_id = eb_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setIs_postal(String is_postal) {
            this.is_postal = is_postal;
        }

        public void setSale_count(String sale_count) {
            this.sale_count = sale_count;
        }

        public void setMobile_price(String mobile_price) {
            this.mobile_price = mobile_price;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setIs_visible(String is_visible) {
            this.is_visible = is_visible;
        }

        public void setMax_buy_num(String max_buy_num) {
            this.max_buy_num = max_buy_num;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setPro_image(String pro_image) {
            this.pro_image = pro_image;
        }

        public void setImage_src(String image_src) {
            this.image_src = image_src;
        }

        public void setPc_level2_id(String pc_level2_id) {
            this.pc_level2_id = pc_level2_id;
        }

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setSell_point_title(String sell_point_title) {
            this.sell_point_title = sell_point_title;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setPromotion_single_id(String promotion_single_id) {
            this.promotion_single_id = promotion_single_id;
        }

        public void setIs_gift(String is_gift) {
            this.is_gift = is_gift;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setIs_promotion(String is_promotion) {
            this.is_promotion = is_promotion;
        }

        public void setProduct_name_hl(String product_name_hl) {
            this.product_name_hl = product_name_hl;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPc_level3_id(String pc_level3_id) {
            this.pc_level3_id = pc_level3_id;
        }

        public void setEb_name(String eb_name) {
            this.eb_name = eb_name;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setMin_buy_num(String min_buy_num) {
            this.min_buy_num = min_buy_num;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }

        public String getPromotion_subtype() {
            return promotion_subtype;
        }

        public String getSearch_boost() {
            return search_boost;
        }

        public String getPc_level1_id() {
            return pc_level1_id;
        }

        public String getEb_id() {
            return eb_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getIs_postal() {
            return is_postal;
        }

        public String getSale_count() {
            return sale_count;
        }

        public String getMobile_price() {
            return mobile_price;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getIs_visible() {
            return is_visible;
        }

        public String getMax_buy_num() {
            return max_buy_num;
        }

        public String getStock() {
            return stock;
        }

        public String getPro_image() {
            return pro_image;
        }

        public String getImage_src() {
            return image_src;
        }

        public String getPc_level2_id() {
            return pc_level2_id;
        }

        public String getShow_status() {
            return show_status;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getSell_point_title() {
            return sell_point_title;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getPromotion_single_id() {
            return promotion_single_id;
        }

        public String getIs_gift() {
            return is_gift;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getPid() {
            return pid;
        }

        public String getIs_promotion() {
            return is_promotion;
        }

        public String getProduct_name_hl() {
            return product_name_hl;
        }

        public String getCountry() {
            return country;
        }

        public String getPrice() {
            return price;
        }

        public String getPc_level3_id() {
            return pc_level3_id;
        }

        public String getEb_name() {
            return eb_name;
        }

        public String getBrand() {
            return brand;
        }

        public String getMin_buy_num() {
            return min_buy_num;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public String getEnglish_name() {
            return english_name;
        }
    }

    /**
     * Holds both lists as List<?>, so elements come out as Object and readers must check and cast
     * them. Through these references nothing but null can be added.
     */
    public static class CrumbEntity {

        /**
         * The spelling is used as is; its accessors are setFeild and getFeild to match.
         */
        private List<?> feild;
        private List<?> category;

        public void setFeild(List<?> feild) {
            this.feild = feild;
        }

        public void setCategory(List<?> category) {
            this.category = category;
        }

        /**
         * Returns the stored list, or null if setFeild was never called.
         */
        public List<?> getFeild() {
            return feild;
        }

        public List<?> getCategory() {
            return category;
        }
    }
}
