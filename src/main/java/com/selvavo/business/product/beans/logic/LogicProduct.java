/*
 * Holds one cart or order line, either a regular product or a promotion gift, filled from a
 * Product or a ShopCarBean gift entry by the two initial methods. Getters shape raw values for
 * display: price through BigDecimalUtil.formatAmount, the image through a host and size suffix,
 * and totals through BigDecimalUtil.multy. requestAmountJson sends the raw fields to an amount
 * request. writeToParcel and the Parcel constructor move most of the state between Android
 * components in one fixed order.
 */
package com.selvavo.business.product.beans.logic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvavo.business.product.beans.Product;
import com.selvavo.business.trade.beans.ShopCarBean;
import com.selvavo.business.trade.beans.logic.LogicCuxiao;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogicProduct implements Parcelable {

    /**
     * These four flags start false. isSuite and isLastSuite are not written to the parcel, so they
     * come back false after unparcelling.
     */
    private boolean fakeProduct = false;
    private boolean isSuite = false;
    private boolean isLastSuite = false;
    private boolean isPickup = false;

    private String cuxiaoName = "";

    /**
     * These public fields default to "0" and are read and written both directly and through the
     * accessors.
     */
    public String cuxiao_id_order = "0";
    public String sub_type = "0";
    public String sub_type_order = "0";
    private String business_type = "1";

    /**
     * Cache for getTotalPirce. It starts at "0.00", is overwritten whenever price and count are
     * both present, and is parcelled as whatever it last held.
     */
    private String totalPirce = "0.00";
    private String yunfei = "0.00";
    /**
     * Not parcelled, so a copy read from a parcel has it back at "".
     */
    private String suite_final_price = "";

    private String pickUpPrice;

    private int fakeCuxiaoType;
    public String fakeName;
    public String id;
    public String name;
    public String price;
    public String egName;
    public int maxBuy;
    public String imageUrl;
    public String fakeContent;

    private String cardNo;

    private String cardPwd;


    public String getSuite_final_price() {

        // This multiplies the per-unit suite price by the count with the same amount helper as
        // getTotalPirce, so the result is a decimal amount rather than a float.
        String per = BigDecimalUtil.formatAmount(suite_final_price).toString();
        // The count goes through the amount helper too, so it reaches multy as an amount string.
        String count = BigDecimalUtil.formatAmount(sale_count).toString();

        return BigDecimalUtil.multy(per, count);
    }

    public void setSuite_final_price(String suite_final_price) {
        this.suite_final_price = suite_final_price;
    }

    public String getPickUpPrice() {
        return pickUpPrice;
    }

    public void setPickUpPrice(String pickUpPrice) {
        this.pickUpPrice = pickUpPrice;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public String sale_count;
    private String shop_id;
    public String cuxiao_id;

    /**
     * Attached promotion object. It is not written to the parcel, so a copy read from a parcel has
     * it null.
     */
    private LogicCuxiao cuxiaoObject;

    public LogicCuxiao getCuxiaoObject() {
        return cuxiaoObject;
    }

    public void setCuxiaoObject(LogicCuxiao cuxiaoObject) {
        this.cuxiaoObject = cuxiaoObject;
    }

    public String getCuxiaoName() {
        return cuxiaoName;
    }

    public void setCuxiaoName(String cuxiaoName) {
        this.cuxiaoName = cuxiaoName;
    }

    // total price equals price * sale_count when both are known
    public String getTotalPirce() {

        // Recomputes only when both raw strings are non-empty; otherwise it returns the last
        // stored total, or "0.00" if none was stored. Example: price "12.50" and sale_count "3"
        // store and return the product of the two as BigDecimalUtil.multy formats it. This uses
        // the raw price, not the formatted value of getPrice.
        if (!(TextUtils.isEmpty(price) || TextUtils.isEmpty(sale_count))) {

            totalPirce = BigDecimalUtil.multy(price, sale_count);
        }

        return totalPirce;
    }

    public String getYunfei() {
        return yunfei;
    }

    public void setYunfei(String yunfei) {
        this.yunfei = yunfei;
    }

    public boolean isPickup() {
        return isPickup;
    }

    public void setIsPickup(boolean isPickup) {
        this.isPickup = isPickup;
    }

    /**
     * Set from the source's check_status in both initial methods, and parcelled.
     */
    private boolean selected;


    private boolean checkedOnModify;

    public boolean isCheckedOnModify() {
        return checkedOnModify;
    }

    public void setCheckedOnModify(boolean checkedOnModify) {
        this.checkedOnModify = checkedOnModify;
    }

    public int getFakeCuxiaoType() {
        return fakeCuxiaoType;
    }

    public void setFakeCuxiaoType(int fakeCuxiaoType) {
        this.fakeCuxiaoType = fakeCuxiaoType;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getCuxiao_id_order() {
        return cuxiao_id_order;
    }

    public void setCuxiao_id_order(String cuxiao_id_order) {
        this.cuxiao_id_order = cuxiao_id_order;
    }

    public String getImageUrl() {
        // The host and the size suffix are added on every read with no check for an existing
        // prefix, so imageUrl must hold a relative path. A null or empty one gives "".
        return TextUtils.isEmpty(imageUrl) ? "" : "http://img1.shop.example/" + imageUrl + "!198x198";
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFakeName() {
        return fakeName;
    }

    public void setFakeName(String fakeName) {
        this.fakeName = fakeName;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Formatting happens only on read; requestAmountJson and getTotalPirce use the raw price
     * field.
     */
    public String getPrice() {
        return BigDecimalUtil.formatAmount(price).toString();
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEgName() {
        return egName;
    }

    public void setEgName(String egName) {
        this.egName = egName;
    }

    /**
     * This flag and isGiftCanSelected are set by the gift initial method but not parcelled, so
     * both read false after a round trip through a Parcel.
     */
    private boolean isGiftSelected;

    public boolean isGiftSelected() {
        return isGiftSelected;
    }

    public void setIsGiftSelected(boolean isGiftSelected) {
        this.isGiftSelected = isGiftSelected;
    }

    private boolean isGiftCanSelected;

    public boolean isGiftCanSelected() {
        return isGiftCanSelected;
    }

    public void setIsGiftCanSelected(boolean isGiftCanSelected) {
        this.isGiftCanSelected = isGiftCanSelected;
    }

    public String getFakeContent() {
        return fakeContent;
    }

    public void setFakeContent(String fakeContent) {
        this.fakeContent = fakeContent;
    }

    public String getSale_count() {
        return sale_count;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getCuxiao_id() {
        return cuxiao_id;
    }

    public void setCuxiao_id(String cuxiao_id) {
        this.cuxiao_id = cuxiao_id;
    }

    /**
     * for gift
     */
    private boolean isGift;

    public boolean isGift() {
        return isGift;
    }

    public void setIsGift(boolean isGift) {
        this.isGift = isGift;
    }

    /**
     * Filled only by initial(Product) when the product has gifts, and parcelled as a typed list.
     */
    private List<LogicInnerGift> gifts;

    public List<LogicInnerGift> getGifts() {
        return gifts;
    }

    public void setGifts(List<LogicInnerGift> gifts) {
        this.gifts = gifts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private String shipping_fee_template_id;

    /**
     * This id and shipping_fee_template_id are set only by initial(Product), and are read only by
     * requestAmountJson and the parcel.
     */
    private String pc_level3_id;

    public boolean isFakeProduct() {
        return fakeProduct;
    }

    public void setFakeProduct(boolean fakeProduct) {
        this.fakeProduct = fakeProduct;
    }

    public LogicProduct() {
    }


    /**
     * Builds the body of an amount request from the raw fields, without the formatting the getters
     * apply. On Android a put with a null value removes the name, so an unset field is left out of
     * the object instead of being sent as null. An exception is only printed, and whatever was put
     * so far is still returned.
     */
    public JSONObject requestAmountJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pid", id);
            json.put("final_price", price);
            json.put("pur_quantity", sale_count);
            json.put("pc_level3_id", pc_level3_id);
            json.put("template_id", shipping_fee_template_id);
            json.put("seller_id", shop_id);
            json.put("business_type", business_type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


    public boolean isSuite() {
        return isSuite;
    }

    public void setIsSuite(boolean isSuite) {
        this.isSuite = isSuite;
    }

    public boolean isLastSuite() {
        return isLastSuite;
    }

    public void setIsLastSuite(boolean isLastSuite) {
        this.isLastSuite = isLastSuite;
    }


    /**
     * A null product leaves this object unchanged. Each call overwrites the scalar fields below.
     * gifts is replaced only when the product carries a non-empty gift list, so an earlier list
     * survives a call with none.
     */
    public void initial(Product p) {
        if (p != null) {
            sale_count = p.getPurchase_quantity();
            name = p.getProduct_name();
            id = p.getPid();
            // Reads the public final_price field directly rather than through a getter.
            price = p.final_price;
            cuxiao_id = p.getPromotion_id();
            egName = p.getEnglish_name();
            imageUrl = p.getTransparent_image();
            // Only the exact text "1" counts as checked; null, "0" or anything else gives false.
            selected = "1".equals(p.getCheck_status());
            sub_type = p.getSub_type();
            // Parsed once here; Parser decides what bad or missing text gives.
            maxBuy = Parser.parseInt(p.getMax_buy_num());
            cuxiao_id_order = p.getOrder_promotion_id();
            pc_level3_id = p.getPc_level3_id();
            shipping_fee_template_id = p.getShipping_fee_template_id();
            business_type = p.getBusiness_type();
            List<Product.GiftEntity> gifts = p.getGift();
            if (CollectionUtil.notEmpty(gifts)) {
                this.gifts = new ArrayList<>();
                // Each gift entry is wrapped in a new LogicInnerGift, initialised from it and
                // added in source order.
                for (Product.GiftEntity en : gifts) {
                    LogicInnerGift ingift = new LogicInnerGift();
                    ingift.initial(en);
                    this.gifts.add(ingift);
                }
            }
        }
    }

    /**
     * Builds a gift line. The same promotionId goes into both cuxiao_id and cuxiao_id_order,
     * isGift is forced true, and check_status feeds both selected and isGiftSelected. Fields not
     * set here, such as shop_id, sub_type and gifts, keep their current values, and a null p
     * leaves everything as it was, cuxiaoName included.
     */
    public void initial(ShopCarBean.OGiftEntity p, String promotionId, String cuxiaoName) {
        if (p != null) {
            sale_count = p.getGift_num();
            name = p.getProduct_name();
            id = p.getPid();
            price = p.getFinal_price();
            egName = p.getEnglish_name();
            imageUrl = p.getTransparent_image();
            selected = "1".equals(p.getCheck_status());
            cuxiao_id = promotionId;
            cuxiao_id_order = promotionId;
            isGift = true;
            isGiftSelected = "1".equals(p.getCheck_status());
            isGiftCanSelected = "1".equals(p.getCan_check());
            this.cuxiaoName = cuxiaoName;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor, field for field.
        // isSuite, isLastSuite, suite_final_price, cuxiaoObject, isGiftSelected and
        // isGiftCanSelected are not written, so they fall back to their defaults on the other
        // side.
        dest.writeByte(fakeProduct ? (byte) 1 : (byte) 0);
        dest.writeByte(isPickup ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fakeCuxiaoType);
        dest.writeString(this.fakeName);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.egName);
        dest.writeInt(this.maxBuy);
        dest.writeString(this.imageUrl);
        dest.writeString(this.fakeContent);
        dest.writeString(this.sale_count);
        dest.writeString(this.shop_id);
        dest.writeString(this.cuxiao_id);
        dest.writeString(this.cuxiaoName);
        dest.writeString(this.cuxiao_id_order);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkedOnModify ? (byte) 1 : (byte) 0);
        dest.writeString(this.sub_type);
        dest.writeString(this.sub_type_order);
        dest.writeByte(this.isGift ? (byte) 1 : (byte) 0);
        dest.writeString(this.business_type);
        dest.writeString(this.shipping_fee_template_id);
        dest.writeString(this.pc_level3_id);
        // Goes out as cached, so it holds the result of the last getTotalPirce call or the
        // restored value, not a fresh product.
        dest.writeString(this.totalPirce);
        dest.writeString(this.yunfei);
        dest.writeString(this.cardNo);
        dest.writeString(this.cardPwd);
        dest.writeString(this.pickUpPrice);
        // A null gifts list is written as a marker, and createTypedArrayList then gives back null,
        // so null survives the round trip.
        dest.writeTypedList(gifts);
    }

    protected LogicProduct(Parcel in) {
        this.fakeProduct = in.readByte() != 0;
        this.isPickup = in.readByte() != 0;
        this.fakeCuxiaoType = in.readInt();
        this.fakeName = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.egName = in.readString();
        this.maxBuy = in.readInt();
        this.imageUrl = in.readString();
        this.fakeContent = in.readString();
        this.sale_count = in.readString();
        this.shop_id = in.readString();
        this.cuxiao_id = in.readString();
        this.cuxiaoName = in.readString();
        this.cuxiao_id_order = in.readString();
        this.selected = in.readByte() != 0;
        this.checkedOnModify = in.readByte() != 0;
        this.sub_type = in.readString();
        this.sub_type_order = in.readString();
        this.isGift = in.readByte() != 0;
        this.business_type = in.readString();
        this.shipping_fee_template_id = in.readString();
        this.pc_level3_id = in.readString();
        this.totalPirce = in.readString();
        this.yunfei = in.readString();
        this.cardNo = in.readString();
        this.cardPwd = in.readString();
        this.pickUpPrice = in.readString();
        this.gifts = in.createTypedArrayList(LogicInnerGift.CREATOR);
    }

    public static final Parcelable.Creator<LogicProduct> CREATOR = new Parcelable.Creator<LogicProduct>() {
        @Override
        public LogicProduct createFromParcel(Parcel source) {
            return new LogicProduct(source);
        }

        @Override
        public LogicProduct[] newArray(int size) {
            return new LogicProduct[size];
        }
    };
}
