/*
 * Collects an order submission as public fields for the receiver address, payment, invoice and
 * flags, plus nested per-seller OrderItem entries with ProDetail lines and PayWay payment entries.
 * Callers fill the fields directly. getOrderItems and getPayDetailStr then turn order_items and
 * paydetails into JSON array strings with Gson. When a list is null or empty they fall back to the
 * orderItems and payDetailStr fields, which are "[]" unless reassigned.
 * OrderItem.setProduct_detail overwrites that item's promotion_id, so a value assigned to
 * promotion_id before that call is lost.
 */
package com.selvavo.business.trade.beans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.LogCat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderParam {
    public static class ProDetail {

        public String order_pro_id;
        public String quantity;
        public String is_gift;
        // 赠品对应的promotion_id
        public String promotion_id;
        public String product_id;
        // 关联购买/赠品所属的商品
        public String parent_id;
        public String quantity_in_group = "1";
    }

    public String order_type = "0";
    public String delivery_no;
    public String delivery_pw;

    public static class OrderItem {
        public String order_desc;
        public String promotion_id;
        public String seller_id;
        public String shipping_option;
        public String shipping_method_id;


        /**
         * Private, so callers set it through setProduct_detail, which keeps promotion_id in step.
         * Gson still emits it as product_detail in getOrderItems because it reads fields directly.
         */
        private ArrayList<ProDetail> product_detail;


        public ArrayList<ProDetail> getProduct_detail() {
            return product_detail;
        }

        /**
         * Stores the list by reference. When the list is non-empty, replaces promotion_id with the
         * distinct order_pro_id values, in first-seen order and joined by commas; for example, ids
         * a, b, a give "a,b". A null or empty list leaves promotion_id unchanged. "0" is stored
         * only when the joined text is empty, which happens when the sole distinct id is an empty
         * string.
         */
        public void setProduct_detail(ArrayList<ProDetail> product_detail) {
            this.product_detail = product_detail;
            if (CollectionUtil.notEmpty(product_detail)) {
                // 去重后用逗号拼接，作为 promotion_id
                List<String> promotionids = new ArrayList<>();
                for (ProDetail proDetail : product_detail) {
                    if (!promotionids.contains(proDetail.order_pro_id)) {
                        promotionids.add(proDetail.order_pro_id);
                    }
                }
                if (promotionids.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < promotionids.size(); i++) {
                        stringBuilder.append(promotionids.get(i));
                        if (i != promotionids.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                    if (TextUtils.isEmpty(stringBuilder.toString())) {
                        this.promotion_id = "0";
                    } else {
                        this.promotion_id = stringBuilder.toString();
                    }
                }
            }

        }
    }

    public ArrayList<OrderItem> order_items;
    // 暂时为空
    public String inviter_info = "";

    public String province_id;
    public String city_id;
    public String district_id;
    public String country_id;

    public String address;
    public String zip_code;
    public String mobile;
    public String phone;
    public String shipping_phone_confirm = "1";
    public String receiver;

    public String payment_method_id;
    public ArrayList<PayWay> paydetails = new ArrayList<>();
    public String invoice_type; // 发票开具类型 无，普通，专票 1无发票/2普通/3专票
    public String invoice_title;

    public String invoice_cotent;


    // 22 Android
    public String order_way = "22";
    public String client_sig;
    public String COOKIE_USER_LEVEL_ID;
    public String COOKIE_USER_ID;

    /**
     * 是否分单0不分单1分单
     */
    public String split_package = "0";

    /**
     * 不分单时，不用传，分单时，且单中有酒类别时传
     */
    public String wineicopath = "";

    /**
     * 是否显示张贴餐桌标识0不显示（默认），1显示，加V会员提交才起作用
     */
    public String is_show_wineico = "0";

    /**
     * 是否出示身份证 1 是，0 否
     */
    public String is_shfee = "1";

    public static class PayWay {
        /*sellerid : xxxx
        * paymentno :xxxxxxxx
        * paymentpw :xxxxxxxx
        * paymentmethodid :ONLINE,AMOUNT,DVCARD,PASSCARD,BONUS,COUPON,cibl......
        * paymentamount :xxx.00
        */

        public String sellerid;
        public String paymentno;
        public String paymentpw;
        public String paymentmethodid;
        public String paymentamount;

    }

    public String payDetailStr = "[]";
    public String orderItems="[]";

    /**
     * Serializes each PayWay separately with Gson and joins the results inside brackets. The comma
     * after the last element is deleted before "]" is appended; that step needs at least one
     * element, which the size check guarantees. Gson leaves out null fields by default, so an
     * unset paymentpw does not appear.
     */
    public String getPayDetailStr() {


        if (paydetails != null && paydetails.size() > 0) {
            Gson gson = new Gson();

            StringBuilder jsonArray = new StringBuilder("[");
            for (PayWay detail : paydetails) {
                String item = gson.toJson(detail);
                jsonArray.append(item.toString() + ",");
            }
            jsonArray.deleteCharAt(jsonArray.length() - 1).append("]");

            LogCat.e(" jsonArray PayDetail count = " + paydetails.size());
            return jsonArray.toString();
        } else {
            return payDetailStr;
        }
    }

    /**
     * Uses the same bracket-and-comma assembly as getPayDetailStr, applied to order_items. Each
     * OrderItem's JSON includes its private product_detail list, and the whole result is logged at
     * error level.
     */
    public String getOrderItems() {
        if (CollectionUtil.notEmpty(order_items)) {
            Gson gson = new Gson();

            StringBuilder jsonArray = new StringBuilder("[");
            for (OrderItem detail : order_items) {
                String item = gson.toJson(detail);
                jsonArray.append(item.toString() + ",");
            }
            jsonArray.deleteCharAt(jsonArray.length() - 1).append("]");

            LogCat.e(" jsonArray OrderItems = " + jsonArray.toString());
            return jsonArray.toString();
        } else {
            return orderItems;
        }

    }

    //获取线上支付实际支付金额
    public double getOnlinePayAmount() {
        // Returns the amount of the first entry whose paymentmethodid equals "ONLINE", so "12.50"
        // gives 12.5. Later ONLINE entries are ignored, and 0 is returned when there is none. A
        // null id reached before a match throws NullPointerException, and a non-numeric amount
        // makes BigDecimal throw NumberFormatException.
        if (CollectionUtil.notEmpty(paydetails)) {
            for (PayWay payDetail : paydetails) {
                if (payDetail.paymentmethodid.equals("ONLINE")) {
                    return new BigDecimal(payDetail.paymentamount).doubleValue();
                }
            }
        }

        return 0;
    }


}
