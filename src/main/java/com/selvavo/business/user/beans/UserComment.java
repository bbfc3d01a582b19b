/*
 * Holds one page of goods entries together with a block of string settings and an int count, each
 * set and read through plain accessors. Each list entry describes one goods line and can hold a
 * list of RepList items with content text and a creation time. Three entry getters transform on
 * read: the image getter adds a fixed image-host prefix, the name getter falls back to the product
 * name, and the price getter formats through FormatUitls. No method checks the page fields or the
 * count against the list size.
 */
package com.selvavo.business.user.beans;

import android.text.TextUtils;

import com.selvavo.utils.FormatUitls;

import java.util.List;

public class UserComment {

    private String CHANNEL;
    private String COOKIE_BIND_FLAG;
    private String COOKIE_CPS_ID;
    private String COOKIE_LOGIN_TYPE;
    private String COOKIE_NICKNAME;
    private String COOKIE_PAY_PASSWORD;
    private String COOKIE_SESSION_ID;
    private String COOKIE_TOKEN_DATE;
    private String COOKIE_TOKEN_ID;
    private String COOKIE_USER_CITY;
    private String COOKIE_USER_CITY_ID;
    private String COOKIE_USER_ID;
    private String COOKIE_USER_IP;
    private String COOKIE_USER_LEVEL_ID;
    private String COOKIE_USER_NAME;
    private String COOKIE_USER_PROVINCE;
    private String COOKIE_USER_PROVINCE_ID;
    private String COOKIE_USER_TYPE;
    private String client_sig;
    /**
     * The only primitive field, so it reads 0 until setCount runs, while every other field reads
     * null. Nothing here compares it with the size of list.
     */
    private int count;
    private String format;
    private String os;
    /**
     * page_num and show_num are kept as strings, and no arithmetic is done on them here.
     */
    private String page_num;
    private String port;
    private String show_num;
    private String version_code;
    /**
     * Stored and returned as the same reference, since neither accessor copies it, so changes made
     * through getList are seen by every holder of this object. It reads null until setList runs.
     */
    private List<ListEntity> list;

    public void setCHANNEL(String CHANNEL) {
        this.CHANNEL = CHANNEL;
    }

    public void setCOOKIE_BIND_FLAG(String COOKIE_BIND_FLAG) {
        this.COOKIE_BIND_FLAG = COOKIE_BIND_FLAG;
    }

    public void setCOOKIE_CPS_ID(String COOKIE_CPS_ID) {
        this.COOKIE_CPS_ID = COOKIE_CPS_ID;
    }

    public void setCOOKIE_LOGIN_TYPE(String COOKIE_LOGIN_TYPE) {
        this.COOKIE_LOGIN_TYPE = COOKIE_LOGIN_TYPE;
    }

    public void setCOOKIE_NICKNAME(String COOKIE_NICKNAME) {
        this.COOKIE_NICKNAME = COOKIE_NICKNAME;
    }

    public void setCOOKIE_PAY_PASSWORD(String COOKIE_PAY_PASSWORD) {
        this.COOKIE_PAY_PASSWORD = COOKIE_PAY_PASSWORD;
    }

    public void setCOOKIE_SESSION_ID(String COOKIE_SESSION_ID) {
        this.COOKIE_SESSION_ID = COOKIE_SESSION_ID;
    }

    public void setCOOKIE_TOKEN_DATE(String COOKIE_TOKEN_DATE) {
        this.COOKIE_TOKEN_DATE = COOKIE_TOKEN_DATE;
    }

    public void setCOOKIE_TOKEN_ID(String COOKIE_TOKEN_ID) {
        this.COOKIE_TOKEN_ID = COOKIE_TOKEN_ID;
    }

    public void setCOOKIE_USER_CITY(String COOKIE_USER_CITY) {
        this.COOKIE_USER_CITY = COOKIE_USER_CITY;
    }

    public void setCOOKIE_USER_CITY_ID(String COOKIE_USER_CITY_ID) {
        this.COOKIE_USER_CITY_ID = COOKIE_USER_CITY_ID;
    }

    public void setCOOKIE_USER_ID(String COOKIE_USER_ID) {
        this.COOKIE_USER_ID = COOKIE_USER_ID;
    }

    public void setCOOKIE_USER_IP(String COOKIE_USER_IP) {
        this.COOKIE_USER_IP = COOKIE_USER_IP;
    }

    public void setCOOKIE_USER_LEVEL_ID(String COOKIE_USER_LEVEL_ID) {
        this.COOKIE_USER_LEVEL_ID = COOKIE_USER_LEVEL_ID;
    }

    public void setCOOKIE_USER_NAME(String COOKIE_USER_NAME) {
        this.COOKIE_USER_NAME = COOKIE_USER_NAME;
    }

    public void setCOOKIE_USER_PROVINCE(String COOKIE_USER_PROVINCE) {
        this.COOKIE_USER_PROVINCE = COOKIE_USER_PROVINCE;
    }

    public void setCOOKIE_USER_PROVINCE_ID(String COOKIE_USER_PROVINCE_ID) {
        this.COOKIE_USER_PROVINCE_ID = COOKIE_USER_PROVINCE_ID;
    }

    public void setCOOKIE_USER_TYPE(String COOKIE_USER_TYPE) {
        this.COOKIE_USER_TYPE = COOKIE_USER_TYPE;
    }

    public void setClient_sig(String client_sig) {
        this.client_sig = client_sig;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setShow_num(String show_num) {
        this.show_num = show_num;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getCHANNEL() {
        return CHANNEL;
    }

    public String getCOOKIE_BIND_FLAG() {
        return COOKIE_BIND_FLAG;
    }

    public String getCOOKIE_CPS_ID() {
        return COOKIE_CPS_ID;
    }

    public String getCOOKIE_LOGIN_TYPE() {
        return COOKIE_LOGIN_TYPE;
    }

    public String getCOOKIE_NICKNAME() {
        return COOKIE_NICKNAME;
    }

    public String getCOOKIE_PAY_PASSWORD() {
        return COOKIE_PAY_PASSWORD;
    }

    public String getCOOKIE_SESSION_ID() {
        return COOKIE_SESSION_ID;
    }

    public String getCOOKIE_TOKEN_DATE() {
        return COOKIE_TOKEN_DATE;
    }

    public String getCOOKIE_TOKEN_ID() {
        return COOKIE_TOKEN_ID;
    }

    public String getCOOKIE_USER_CITY() {
        return COOKIE_USER_CITY;
    }

    public String getCOOKIE_USER_CITY_ID() {
        return COOKIE_USER_CITY_ID;
    }

    public String getCOOKIE_USER_ID() {
        return COOKIE_USER_ID;
    }

    public String getCOOKIE_USER_IP() {
        return COOKIE_USER_IP;
    }

    public String getCOOKIE_USER_LEVEL_ID() {
        return COOKIE_USER_LEVEL_ID;
    }

    public String getCOOKIE_USER_NAME() {
        return COOKIE_USER_NAME;
    }

    public String getCOOKIE_USER_PROVINCE() {
        return COOKIE_USER_PROVINCE;
    }

    public String getCOOKIE_USER_PROVINCE_ID() {
        return COOKIE_USER_PROVINCE_ID;
    }

    public String getCOOKIE_USER_TYPE() {
        return COOKIE_USER_TYPE;
    }

    public String getClient_sig() {
        return client_sig;
    }

    public int getCount() {
        return count;
    }

    public String getFormat() {
        return format;
    }

    public String getOs() {
        return os;
    }

    public String getPage_num() {
        return page_num;
    }

    public String getPort() {
        return port;
    }

    public String getShow_num() {
        return show_num;
    }

    public String getVersion_code() {
        return version_code;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One entry of list. Its goods name, image and price getters derive their values; the other
     * getters return fields unchanged.
     */
    public static class ListEntity {

        private String comment_goods_id;
        private String english_name;
        private String goods_img;
        private String goods_name;
        private String order_id;
        private String pid;
        private String ps_name;
        private String sale_id;
        private String sale_price;
        private String show_status;
        private List<RepList> rep_list;
        private String product_name;

        public void setComment_goods_id(String comment_goods_id) {
            this.comment_goods_id = comment_goods_id;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPs_name(String ps_name) {
            this.ps_name = ps_name;
        }

        public void setSale_id(String sale_id) {
            this.sale_id = sale_id;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public String getComment_goods_id() {
            return comment_goods_id;
        }

        public String getEnglish_name() {
            return english_name;
        }

        /**
         * Prefixes the stored path with a fixed image host on every call, as the portrait getter
         * in UserBasicBean does. A null path produces the prefix plus "null".
         */
        public String getGoods_img() {
            return "http://img1.winestore.example/"+goods_img;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, and in either case goods_name is overwritten
         * with product_name. Later reads then keep returning that value even if setProduct_name
         * changes afterwards. Example: goods_name "" and product_name "Merlot" return "Merlot" and
         * store it; if product_name is also null, null is returned and the check repeats on the
         * next call.
         */
        public String getGoods_name() {

            if (TextUtils.isEmpty(goods_name))
                goods_name=product_name;
            return goods_name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPid() {
            return pid;
        }

        public String getPs_name() {
            return ps_name;
        }

        public String getSale_id() {
            return sale_id;
        }

        /**
         * Formats on every call through FormatUitls.priceKeepTwo. The field keeps the raw string
         * that setSale_price received, so repeated calls never reformat an already formatted
         * value.
         */
        public String getSale_price() {
            return FormatUitls.priceKeepTwo(sale_price);
        }

        public String getShow_status() {
            return show_status;
        }

        /**
         * Returns the raw field, which is also the fallback that getGoods_name copies when
         * goods_name is empty.
         */
        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        /**
         * Static nested pair of reply content and creation time, both held as strings with no
         * parsing or validation.
         */
        public static class RepList {
            private String content;
            private String create_at;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Returned exactly as set; this class does no date parsing.
             */
            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }
        }
    }
}
