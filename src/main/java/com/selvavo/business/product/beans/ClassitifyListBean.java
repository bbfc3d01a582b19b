/*
 * Models a product list response: top-level strings (maxnum, status, nowpage, QTime, params), a
 * result list of product entries, a crumb object and a tag list. Most accessors only store and
 * return, but five product getters work out their value when read. getIs_mobile_price turns a flag
 * string into a boolean, getSell_point_label parses a JSON array into one SalePoint, and
 * getFinal_price formats through BigDecimalUtil. getImage_src builds a full image path, and
 * getSale_price prefers mobile_price. SalePoint adds a time-window test, isShow, and an apply_to
 * test; its getPicture also adds the host prefix.
 */
package com.selvavo.business.product.beans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassitifyListBean {

    /**
     * maxnum and nowpage are strings, so any paging arithmetic must parse them first; unset, they
     * read as null.
     */
    private String maxnum;
    private String status;
    private String nowpage;
    /**
     * CrumbEntity declares no members, so whatever structure arrives under crumb has no field to
     * land in, and only the presence of the object remains.
     */
    private CrumbEntity crumb;
    private String QTime;
    private String params;
    private List<ResultEntity> result;
    /**
     * tag uses ProductCategoryBean.TagEntity, not the TagEntity nested in this class, so the
     * nested type below is not the element type of this list.
     */
    private List<ProductCategoryBean.TagEntity> tag;

    public String getMaxnum() {
        return maxnum;
    }

    public void setMaxnum(String maxnum) {
        this.maxnum = maxnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNowpage() {
        return nowpage;
    }

    public void setNowpage(String nowpage) {
        this.nowpage = nowpage;
    }

    public CrumbEntity getCrumb() {
        return crumb;
    }

    public void setCrumb(CrumbEntity crumb) {
        this.crumb = crumb;
    }

    public String getQTime() {
        return QTime;
    }

    public void setQTime(String QTime) {
        this.QTime = QTime;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public List<ProductCategoryBean.TagEntity> getTag() {
        return tag;
    }

    public void setTag(List<ProductCategoryBean.TagEntity> tag) {
        this.tag = tag;
    }

    /**
     * Declares no fields or methods, so an instance carries no data.
     */
    public static class CrumbEntity {
    }

    /**
     * One product entry in result. All 37 fields are strings and only image_src starts as ""
     * instead of null. Two getters return a different type from the one their setter takes:
     * getIs_mobile_price returns boolean and getSell_point_label returns SalePoint. Three more,
     * getFinal_price, getImage_src and getSale_price, transform the stored text before returning
     * it.
     */
    public static class ResultEntity {

        private String product_name;
        private String brand;
        private String price;
        /**
         * pro_image is returned unchanged by its getter, unlike image_src, whose getter builds a
         * prefixed, sized path.
         */
        private String pro_image;
        private String pid;
        private String stock;
        private String min_buy_num;
        private String max_buy_num;
        private String final_price;
        private String is_promotion;
        private String promotion_id;
        private String promotion_subtype;
        private String pc_level1_id;
        private String pc_level2_id;
        private String pc_level3_id;
        private String eb_id;
        private String is_visible;
        /**
         * Stored as the raw string from the setter; only the getter turns it into a boolean.
         */
        private String is_mobile_price;
        /**
         * mobile_price is read by getSale_price, where a value other than exactly "0" or "0.0"
         * replaces sale_price.
         */
        private String mobile_price;
        private String promotion_single_id;
        private String is_gift;
        private String is_postal;
        private String brand_id;
        private String show_status;
        private String sale_price;
        private String eb_name;
        private String sale_count;
        private String nick_name;
        /**
         * sell_point_label holds JSON text; its getter parses it into a SalePoint on each call.
         */
        private String sell_point_title;
        private String sell_point_label;
        private String english_name;
        private String country;
        private String business_type;
        private String search_boost;
        private String product_name_hl;
        private String comment_count;
        /**
         * Starting from "" means getImage_src returns "" rather than null while nothing has been
         * set, though calling the setter with null brings null back.
         */
        private String image_src="";

        /**
         * Null or empty text gives false; any other value gives true when Parser.parseInt reads it
         * as non-zero. For example, "1" gives true and "0" gives false.
         */
        public boolean getIs_mobile_price() {
            if (TextUtils.isEmpty(is_mobile_price))
                return false;
            else
                return Parser.parseInt(is_mobile_price) != 0;//非0即优惠
        }

        public void setIs_mobile_price(String is_mobile_price) {
            this.is_mobile_price = is_mobile_price;
        }

        /**
         * Parses sell_point_label on every call with a new Gson, as a JSON array of SalePoint, and
         * keeps only the first element; nothing is cached. Empty or null text returns null without
         * parsing. A parse exception is caught and logged and also yields null, so callers must
         * handle a null result.
         */
        public SalePoint getSell_point_label() {
            SalePoint sell = null;
            if (!TextUtils.isEmpty(sell_point_label)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures the generic List<SalePoint> type,
                // which Gson needs in order to build SalePoint elements instead of generic maps.
                Type type = new TypeToken<List<SalePoint>>() {
                }.getType();
                try {
                    ArrayList<SalePoint> salePoints = gson.fromJson(sell_point_label, type);
                    if (CollectionUtil.notEmpty(salePoints))
                        sell = salePoints.get(0); //需要显示一个角标 只能显示一个
                } catch (Exception e) {
                    LogCat.e("解析商品列表 sell_point_label 失败 ＝ " + e.getMessage());
                }
                // Logs the chosen label through SalePoint.toString, at error level even when
                // parsing succeeded.
                if (sell != null)
                    LogCat.e("sell ＝ " + sell.toString());
            }
            return sell;
        }

        public void setSell_point_label(String sell_point_label) {
            this.sell_point_label = sell_point_label;
        }

        /**
         * Returns the text form of BigDecimalUtil.formatAmount(final_price), never the raw string;
         * how null or malformed input is treated is decided inside formatAmount.
         */
        public String getFinal_price() {
            return BigDecimalUtil.formatAmount(final_price).toString();
        }

        public void setFinal_price(String final_price) {
            this.final_price = final_price;
        }

        public String getPromotion_subtype() {
            return promotion_subtype;
        }

        public void setPromotion_subtype(String promotion_subtype) {
            this.promotion_subtype = promotion_subtype;
        }

        public String getSearch_boost() {
            return search_boost;
        }

        public void setSearch_boost(String search_boost) {
            this.search_boost = search_boost;
        }

        public String getPc_level1_id() {
            return pc_level1_id;
        }

        public void setPc_level1_id(String pc_level1_id) {
            this.pc_level1_id = pc_level1_id;
        }

        public String getEb_id() {
            return eb_id;
        }

        public void setEb_id(String eb_id) {
            this.eb_id = eb_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getIs_postal() {
            return is_postal;
        }

        public void setIs_postal(String is_postal) {
            this.is_postal = is_postal;
        }

        public String getSale_count() {
            return sale_count;
        }

        public void setSale_count(String sale_count) {
            this.sale_count = sale_count;
        }

        public String getMobile_price() {
            return mobile_price;
        }

        public void setMobile_price(String mobile_price) {
            this.mobile_price = mobile_price;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getIs_visible() {
            return is_visible;
        }

        public void setIs_visible(String is_visible) {
            this.is_visible = is_visible;
        }

        public String getMax_buy_num() {
            return max_buy_num;
        }

        public void setMax_buy_num(String max_buy_num) {
            this.max_buy_num = max_buy_num;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getPro_image() {
            return pro_image;
        }

        public void setPro_image(String pro_image) {
            this.pro_image = pro_image;
        }

        /**
         * Builds the path on read without writing back to image_src. If the text lacks the host
         * prefix, the prefix is put in front; if it lacks "!300x300", that suffix is added. Null
         * or empty text is returned unchanged. Example: "p/1.jpg" becomes the prefix plus
         * "p/1.jpg!300x300", while a value already holding both is returned as it is. Both checks
         * use contains, so a match anywhere in the string counts.
         */
        public String getImage_src() {
            String src = image_src;
            if (!TextUtils.isEmpty(src)) {
                if (!src.contains("http://img.shop.example/"))
                    src = "http://img.shop.example/" + src;
                if (!src.contains("!300x300"))
                    src += "!300x300";
            }
            return src;
        }

        public void setImage_src(String image_src) {
            this.image_src = image_src;
        }

        public String getPc_level2_id() {
            return pc_level2_id;
        }

        public void setPc_level2_id(String pc_level2_id) {
            this.pc_level2_id = pc_level2_id;
        }

        public String getShow_status() {
            return show_status;
        }

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getSell_point_title() {
            return sell_point_title;
        }

        public void setSell_point_title(String sell_point_title) {
            this.sell_point_title = sell_point_title;
        }

        /**
         * When mobile_price holds text other than exactly "0" or "0.0", it is copied into
         * sale_price and returned; otherwise the stored sale_price is returned. The copy is
         * written back, so once it happens, sale_price keeps the mobile value even if mobile_price
         * changes later. Example: with mobile_price "9.9" and sale_price "12" it returns "9.9";
         * with mobile_price "0" it returns "12". Text such as "0.00" is not among the excluded
         * values and is copied.
         */
        public String getSale_price() {
            if (mobile_price != null && !mobile_price.isEmpty() && !mobile_price.equals("0") && !mobile_price.equals("0.0"))
                sale_price = mobile_price;
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getPromotion_single_id() {
            return promotion_single_id;
        }

        public void setPromotion_single_id(String promotion_single_id) {
            this.promotion_single_id = promotion_single_id;
        }

        public String getIs_gift() {
            return is_gift;
        }

        public void setIs_gift(String is_gift) {
            this.is_gift = is_gift;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getIs_promotion() {
            return is_promotion;
        }

        public void setIs_promotion(String is_promotion) {
            this.is_promotion = is_promotion;
        }

        public String getProduct_name_hl() {
            return product_name_hl;
        }

        public void setProduct_name_hl(String product_name_hl) {
            this.product_name_hl = product_name_hl;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPc_level3_id() {
            return pc_level3_id;
        }

        public void setPc_level3_id(String pc_level3_id) {
            this.pc_level3_id = pc_level3_id;
        }

        public String getEb_name() {
            return eb_name;
        }

        public void setEb_name(String eb_name) {
            this.eb_name = eb_name;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getMin_buy_num() {
            return min_buy_num;
        }

        public void setMin_buy_num(String min_buy_num) {
            this.min_buy_num = min_buy_num;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getEnglish_name() {
            return english_name;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }
    }

    /**
     * A tag with id, key, name and a list of child key/value pairs. type is the only int field, so
     * a missing value reads as 0 rather than null. All accessors store and return unchanged.
     */
    public static class TagEntity {

        private String id;
        private int type;
        private String key;
        private String name;
        private List<ChildCategoriesEntity> child_categories;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildCategoriesEntity> getChild_categories() {
            return child_categories;
        }

        public void setChild_categories(List<ChildCategoriesEntity> child_categories) {
            this.child_categories = child_categories;
        }

        /**
         * One child entry, a child_key and child_value string pair with plain accessors.
         */
        public static class ChildCategoriesEntity {

            private String child_key;
            private String child_value;

            public String getChild_key() {
                return child_key;
            }

            public void setChild_key(String child_key) {
                this.child_key = child_key;
            }

            public String getChild_value() {
                return child_value;
            }

            public void setChild_value(String child_value) {
                this.child_value = child_value;
            }
        }
    }

    /**
     * One label entry parsed from sell_point_label. It is declared as an inner class rather than a
     * static one, so code outside needs an enclosing ClassitifyListBean instance to construct one
     * directly.
     */
    public class SalePoint {

        private String end_time;              //结束时间
        private String label_name;            //角标名称 例如潮流
        private String picture;               //图片地址
        private String start_time;            //开始时间
        private String apply_to;

        /**
         * end_time takes precedence: when it is present, start_time is ignored and the label shows
         * only while end is strictly greater than now. With only start_time, it shows once start
         * is at or before now. With neither, the result is false.
         */
        public boolean isShow() {
            boolean show = false;
            // The current time is formatted by formatDateYMDHMSs and then passed through the same
            // onlyKeepNum call as the stored times, so both sides of each comparison are longs
            // built the same way from a string.
            long current = FormatUitls.onlyKeepNum(FormatUitls.formatDateYMDHMSs(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(end_time)) {
                long end = FormatUitls.onlyKeepNum(end_time);
                show = (end - current > 0);
            } else if (!TextUtils.isEmpty(start_time)) {
                long start = FormatUitls.onlyKeepNum(start_time);
                show = (start - current <= 0);
            }
            return show;
        }

        /**
         * Returns true only when apply_to parses to 2 or 3; null or empty gives false, and so does
         * any other number, so "3" gives true and "1" gives false.
         */
        public boolean getApply_to() {
            if (!TextUtils.isEmpty(apply_to)) {
                int apply = Parser.parseInt(apply_to);
                return apply == 2 || apply == 3;
            } else
                return false;
        }

        public void setApply_to(String apply_to) {
            this.apply_to = apply_to;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        /**
         * Adds the host prefix when picture is non-empty and lacks it, and writes the result back
         * into picture, so later reads and toString see the full path. Unlike getImage_src, no
         * size suffix is added.
         */
        public String getPicture() {
            if (!TextUtils.isEmpty(picture) && (!picture.contains("http://img.shop.example/")))
                picture = "http://img.shop.example/" + picture;
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /**
         * Prints the raw fields, so picture appears with or without the prefix depending on
         * whether getPicture has run.
         */
        @Override
        public String toString() {
            return "SalePoint{" +
                    "end_time='" + end_time + '\'' +
                    ", label_name='" + label_name + '\'' +
                    ", picture='" + picture + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", apply_to='" + apply_to + '\'' +
                    '}';
        }
    }
}
