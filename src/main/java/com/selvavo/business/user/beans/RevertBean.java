/*
 * Carries one paged list response: client fields such as os, port and format, a group of COOKIE_
 * prefixed session and user fields, paging values, and a list of ListEntity records, each with its
 * own ItemListEntity lines. Most members only store and return values. Some getters convert
 * instead. ListEntity derives a status label from the numeric status_id with a switch, parses
 * status_id to an int, and formats rs_order_amount with FormatUitls.priceKeepTwo. ItemListEntity
 * builds a full image address from goods_img and parses its quantity text to an int.
 */
package com.selvavo.business.user.beans;

import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.Parser;

import java.util.List;

public class RevertBean {

    /**
     * Client-side values set through setters and read back as plain strings, with no conversion in
     * this class.
     */
    private String version_code;
    private String os;
    private String port;
    private String client_sig;
    private String format;
    private String CHANNEL;
    //    返回字段
    private String COOKIE_USER_ID;
    /**
     * An int, unlike page_num and show_num, which stay text.
     */
    private int count;
    /**
     * Paging values kept as text exactly as set; nothing in this class parses them.
     */
    private String page_num;
    private String show_num;
    /**
     * Records of the response, each a ListEntity with its own item lines.
     */
    private List<ListEntity> list;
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
    private String COOKIE_USER_IP;
    private String COOKIE_USER_LEVEL_ID;
    private String COOKIE_USER_NAME;
    private String COOKIE_USER_PROVINCE;
    private String COOKIE_USER_PROVINCE_ID;
    private String COOKIE_USER_TYPE;


    //getter setter

    public void setCOOKIE_USER_ID(String COOKIE_USER_ID) {
        this.COOKIE_USER_ID = COOKIE_USER_ID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public void setShow_num(String show_num) {
        this.show_num = show_num;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getCOOKIE_USER_ID() {
        return COOKIE_USER_ID;
    }

    public int getCount() {
        return count;
    }

    public String getPage_num() {
        return page_num;
    }

    public String getShow_num() {
        return show_num;
    }

    public List<ListEntity> getList() {
        return list;
    }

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

    public void setFormat(String format) {
        this.format = format;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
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

    public String getFormat() {
        return format;
    }

    public String getOs() {
        return os;
    }

    public String getPort() {
        return port;
    }

    public String getVersion_code() {
        return version_code;
    }


    /**
     * One record with order ids, amounts, contact fields, a numeric status and its item lines. The
     * status label and the amount are worked out when their getters are called.
     */
    public static class ListEntity {
        private String create_at;
        private String ps_name;
        private String mobile;
        private String remaining_time;
        private String rs_order_no;
        private String update_at;
        /**
         * Kept as text. getStatus_id and getStatus_name both parse it with Parser.parseInt each
         * time they are called.
         */
        private String status_id;
        private String receiver;
        private String REALNAME;
        private String NICKNAME;
        private String MOBILE;
        private String LEVEL_NAME;
        private String order_amount;
        private String order_id;
        private String ec_id;
        private String user_id;
        private String telphone;
        private String ec_name;
        /**
         * Can be set directly, but getStatus_name overwrites it whenever status_id parses to one
         * of the listed codes.
         */
        private String status_name;
        private String rs_storage_id;
        private String ec_no;
        private String customer_phone;
        private String seller_id;
        /**
         * Item lines of this record; the getter returns this list as stored.
         */
        private List<ItemListEntity> itemList;
        /**
         * Raw amount text; getRs_order_amount returns it after FormatUitls.priceKeepTwo.
         */
        private String rs_order_amount;

        public String getCustomer_phone() {
            return customer_phone;
        }

        public void setCustomer_phone(String customer_phone) {
            this.customer_phone = customer_phone;
        }

        public String getRs_storage_id() {
            return rs_storage_id;
        }

        public void setRs_storage_id(String rs_storage_id) {
            this.rs_storage_id = rs_storage_id;
        }

        /**
         * Parses status_id and picks a fixed Chinese label for the codes 0 to 7 and 109 to 111,
         * writing it into status_name before returning it. This getter therefore changes the
         * object's state. For example, status_id "109" stores and returns the label under case
         * 109. Any other parsed value matches no case, so the method returns whatever status_name
         * already held, from setStatus_name or an earlier call.
         */
        public String getStatus_name() {
            switch (Parser.parseInt(status_id)) {
                case 0:
                    status_name = "待审核";
                    break;
                case 1:
                    status_name = "申请通过";
                    break;
                case 2:
                    status_name = "结束";
                    break;
                case 3:
                    status_name = "准备入库";
                    break;
                case 4:
                    status_name = "入库完成";
                    break;
                case 5:
                    status_name = "退货拒收";
                    break;
                case 6:
                    status_name = "退/换货完成";
                    break;
                case 7:
                    status_name = "退款中";
                    break;
                case 109:
                    status_name = "申请拒绝";
                    break;
                case 110:
                    status_name = "取消";
                    break;
                case 111:
                    status_name = "拒绝退款";
                    break;
            }

            // Reached for matched and unmatched codes alike; only a matched code has changed the
            // field.
            return status_name;
        }


        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        /**
         * A value set here is returned by getStatus_name only while status_id parses to a code
         * outside the switch.
         */
        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setLEVEL_NAME(String LEVEL_NAME) {
            this.LEVEL_NAME = LEVEL_NAME;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public void setNICKNAME(String NICKNAME) {
            this.NICKNAME = NICKNAME;
        }

        public void setREALNAME(String REALNAME) {
            this.REALNAME = REALNAME;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setEc_id(String ec_id) {
            this.ec_id = ec_id;
        }

        public void setEc_name(String ec_name) {
            this.ec_name = ec_name;
        }

        public void setEc_no(String ec_no) {
            this.ec_no = ec_no;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }


        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPs_name(String ps_name) {
            this.ps_name = ps_name;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public void setRemaining_time(String remaining_time) {
            this.remaining_time = remaining_time;
        }

        public void setRs_order_amount(String rs_order_amount) {
            this.rs_order_amount = rs_order_amount;
        }

        public void setRs_order_no(String rs_order_no) {
            this.rs_order_no = rs_order_no;
        }


        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }


        /**
         * Stored as text; the getter returns the parsed int, so the types of the setter and getter
         * differ.
         */
        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }



        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }


        public void setItemList(List<ItemListEntity> itemList) {
            this.itemList = itemList;
        }

        public String getLEVEL_NAME() {
            return LEVEL_NAME;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public String getNICKNAME() {
            return NICKNAME;
        }

        public String getREALNAME() {
            return REALNAME;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getEc_id() {
            return ec_id;
        }

        public String getEc_name() {
            return ec_name;
        }

        public String getEc_no() {
            return ec_no;
        }

        public String getMobile() {
            return mobile;
        }


        public String getOrder_id() {
            return order_id;
        }

        public String getPs_name() {
            return ps_name;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getRemaining_time() {
            return remaining_time;
        }

        /**
         * Returns the output of FormatUitls.priceKeepTwo on the stored text rather than the text
         * itself.
         */
        public String getRs_order_amount() {
            return FormatUitls.priceKeepTwo(rs_order_amount);
        }

        public String getRs_order_no() {
            return rs_order_no;
        }

        public String getSeller_id() {
            return seller_id;
        }


        /**
         * Returns the int that Parser.parseInt makes from the stored text. This is the same value
         * getStatus_name switches on.
         */
        public int getStatus_id() {
            return Parser.parseInt(status_id);
        }


        public String getTelphone() {
            return telphone;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public String getUser_id() {
            return user_id;
        }

        public List<ItemListEntity> getItemList() {
            return itemList;
        }

        /**
         * One item line of a record. Every value is kept as text; quantity is parsed and goods_img
         * is expanded by their getters.
         */
        public static class ItemListEntity {
            private String product_id;
            private String product_name;
            private String english_name;
            private String final_price;
            private String product_price;
            /**
             * Kept as text; getQuantity parses it to an int on each call.
             */
            private String quantity;
            private String is_gift;
            private String show_status;
            private String item_id;
            /**
             * Holds only the image path; getGoods_img adds the host prefix and a size suffix.
             */
            private String goods_img;


            public void setEnglish_name(String english_name) {
                this.english_name = english_name;
            }

            public void setFinal_price(String final_price) {
                this.final_price = final_price;
            }

            /**
             * Stores the path as given; prefix and suffix are added only when the getter is
             * called.
             */
            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public void setIs_gift(String is_gift) {
                this.is_gift = is_gift;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setShow_status(String show_status) {
                this.show_status = show_status;
            }

            public String getEnglish_name() {
                return english_name;
            }

            public String getFinal_price() {
                return final_price;
            }

            /**
             * Joins the image host prefix, the stored path and the fixed "!175x175" suffix on
             * every call, with no check on the path. A null path is joined as the text null, and a
             * path that already holds the prefix gets it a second time.
             */
            public String getGoods_img() {
                return "http://img1.shop.example/" + goods_img + "!175x175";
            }

            public String getIs_gift() {
                return is_gift;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_price() {
                return product_price;
            }

            /**
             * Parses the stored quantity text with Parser.parseInt on each call, so the setter
             * takes a String while this getter returns an int.
             */
            public int getQuantity() {
                return Parser.parseInt(quantity);
            }

            public String getShow_status() {
                return show_status;
            }
        }
    }
}
