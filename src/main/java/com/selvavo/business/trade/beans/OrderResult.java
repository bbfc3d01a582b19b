/*
 * Holds an order id, an amount string and a payment method id, read through getters, and carries
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor handle
 * ON_AMOUNT, PAYMENT_METHOD_ID and order_id in the same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.selvavo.business.trade.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderResult implements Parcelable{

    private String ON_AMOUNT;
    private String PAYMENT_METHOD_ID;
    private String order_id;

    public void setON_AMOUNT(String ON_AMOUNT) {
        this.ON_AMOUNT = ON_AMOUNT;
    }

    public void setPAYMENT_METHOD_ID(String PAYMENT_METHOD_ID) {
        this.PAYMENT_METHOD_ID = PAYMENT_METHOD_ID;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getON_AMOUNT() {
        return ON_AMOUNT;
    }

    public String getPAYMENT_METHOD_ID() {
        return PAYMENT_METHOD_ID;
    }

    public String getOrder_id() {
        return order_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ON_AMOUNT);
        dest.writeString(this.PAYMENT_METHOD_ID);
        dest.writeString(this.order_id);
    }


    public OrderResult() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping either side would put, for
     * example, the amount into PAYMENT_METHOD_ID.
     */
    protected OrderResult(Parcel in) {
        this.ON_AMOUNT = in.readString();
        this.PAYMENT_METHOD_ID = in.readString();
        this.order_id = in.readString();
    }

    public static final Parcelable.Creator<OrderResult> CREATOR = new Parcelable.Creator<OrderResult>() {
        @Override
        public OrderResult createFromParcel(Parcel source) {
            return new OrderResult(source);
        }

        @Override
        public OrderResult[] newArray(int size) {
            return new OrderResult[size];
        }
    };
}
