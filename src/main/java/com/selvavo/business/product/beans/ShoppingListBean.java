/*
 * Holds one shopping-list line (names, id, count, unit price, image, promotion name, gift flag) as
 * strings and moves it between Android components as a Parcelable. The image and price getters
 * shape the stored values for display. writeToParcel and the Parcel constructor copy the fields in
 * one fixed order.
 */
package com.selvavo.business.product.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvavo.utils.BigDecimalUtil;

public class ShoppingListBean implements Parcelable {

    private String ChName;
    private String EnName;
    private String productId;
    private String saleCount;
    private String singlePrice;
    private String productImage;

    /**
     * Starts as "", so a bean built with the no-arg constructor has an empty promotion name. A
     * parcel can bring back null if null was written.
     */
    private String cuxiaoName = "";

    private boolean isGift = false;

    public ShoppingListBean() {

    }

    public String getProductImage() {

        // This writes back into the field. The contains check keeps repeated calls from adding the
        // host a second time. A null or empty value skips the prefix and gives "" (the list's
        // Uri.parse takes no null).
        if (!TextUtils.isEmpty(productImage) && !productImage.contains("http://img1.shop.example/")) {
            productImage = "http://img1.shop.example/" + productImage;
        }

        return TextUtils.isEmpty(productImage) ? "" : productImage + "!198x198";
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getChName() {
        return ChName;
    }

    public void setChName(String ChName) {
        this.ChName = ChName;
    }

    public String getEnName() {
        return EnName;
    }

    public void setEnName(String EnName) {
        this.EnName = EnName;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getSinglePrice() {
        // The raw value stays in the field and is what writeToParcel sends; only this getter
        // passes it through BigDecimalUtil.formatAmount.
        return BigDecimalUtil.formatAmount(singlePrice).toString();
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCuxiaoName() {
        return cuxiaoName;
    }

    public void setCuxiaoName(String cuxiaoName) {
        this.cuxiaoName = cuxiaoName;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below, so a new
        // field goes at the same place in both. productImage goes out as currently stored, so
        // after a getProductImage call it already carries the host, and the contains check then
        // keeps the host from being added twice.
        dest.writeString(this.productImage);
        dest.writeString(this.ChName);
        dest.writeString(this.EnName);
        dest.writeString(this.saleCount);
        dest.writeString(this.singlePrice);
        dest.writeString(this.productId);
        dest.writeString(this.cuxiaoName);
        // One byte stands for the flag; the reader takes any nonzero byte as true.
        dest.writeByte(this.isGift ? (byte) 1 : (byte) 0);
    }

    protected ShoppingListBean(Parcel in) {
        this.productImage = in.readString();
        this.ChName = in.readString();
        this.EnName = in.readString();
        this.saleCount = in.readString();
        this.singlePrice = in.readString();
        this.productId = in.readString();
        this.cuxiaoName = in.readString();
        this.isGift = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShoppingListBean> CREATOR = new Parcelable.Creator<ShoppingListBean>() {
        @Override
        public ShoppingListBean createFromParcel(Parcel source) {
            return new ShoppingListBean(source);
        }

        @Override
        public ShoppingListBean[] newArray(int size) {
            return new ShoppingListBean[size];
        }
    };
}
