/*
 * Holds one gift card record in sixteen mutable fields and lets it move between Android components
 * as a Parcelable. Values are set and read through plain accessors with no checks. writeToParcel
 * and the Parcel constructor copy every field in the same fixed sequence, so CREATOR can rebuild
 * an equal object on the other side. The selection flag is part of that sequence, so a card marked
 * selected stays marked after the round trip.
 */
package com.selvavo.business.user.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftResponseBean implements Parcelable {
    /**
     * Amounts, dates and identifiers are all kept as the raw strings given to the setters. Nothing
     * here parses or formats them, so any arithmetic or date comparison must convert them first.
     */
    private String BALANCE;          // 余额
    private String BIND_DATE;        // 绑定日期
    private String BIND_END_DATE;    // 绑定到期日
    private String BIND_USER_ID;     // 绑定用户ID
    private String BUY_USER_ID;      // 购买用户ID
    private String CARD_NO;          // 卡号
    private String CARD_TYPE;        // 卡类型
    private String END_DATE;
    private String GIFT_CARD_BATCH_ID;// 批次ID
    private String NOMINAL_VALUE;    // 面值
    private String PASSWORD;         // 密码
    private String PID;
    /**
     * STATUS is the only int field; it stays 0 when the object comes from the no-argument
     * constructor and is never set.
     */
    private int STATUS;
    private String USE_END_DATE;     // 使用结束时间
    private String USE_START_DATE;   // 使用开始时间
    /**
     * This flag is not filled from the record but toggled by callers through setIsSelected. It is
     * still written into the parcel as one byte, so it survives transfer.
     */
    private boolean isSelected = false;//是否选中


    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public void setBIND_DATE(String BIND_DATE) {
        this.BIND_DATE = BIND_DATE;
    }

    public void setBIND_END_DATE(String BIND_END_DATE) {
        this.BIND_END_DATE = BIND_END_DATE;
    }

    public void setBIND_USER_ID(String BIND_USER_ID) {
        this.BIND_USER_ID = BIND_USER_ID;
    }

    public void setBUY_USER_ID(String BUY_USER_ID) {
        this.BUY_USER_ID = BUY_USER_ID;
    }

    public void setCARD_NO(String CARD_NO) {
        this.CARD_NO = CARD_NO;
    }

    public void setCARD_TYPE(String CARD_TYPE) {
        this.CARD_TYPE = CARD_TYPE;
    }

    public void setEND_DATE(String END_DATE) {
        this.END_DATE = END_DATE;
    }

    public void setGIFT_CARD_BATCH_ID(String GIFT_CARD_BATCH_ID) {
        this.GIFT_CARD_BATCH_ID = GIFT_CARD_BATCH_ID;
    }

    public void setNOMINAL_VALUE(String NOMINAL_VALUE) {
        this.NOMINAL_VALUE = NOMINAL_VALUE;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public void setUSE_END_DATE(String USE_END_DATE) {
        this.USE_END_DATE = USE_END_DATE;
    }

    public void setUSE_START_DATE(String USE_START_DATE) {
        this.USE_START_DATE = USE_START_DATE;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public String getBIND_DATE() {
        return BIND_DATE;
    }

    public String getBIND_END_DATE() {
        return BIND_END_DATE;
    }

    public String getBIND_USER_ID() {
        return BIND_USER_ID;
    }

    public String getBUY_USER_ID() {
        return BUY_USER_ID;
    }

    public String getCARD_NO() {
        return CARD_NO;
    }

    public String getCARD_TYPE() {
        return CARD_TYPE;
    }

    public String getEND_DATE() {
        return END_DATE;
    }

    public String getGIFT_CARD_BATCH_ID() {
        return GIFT_CARD_BATCH_ID;
    }

    public String getNOMINAL_VALUE() {
        return NOMINAL_VALUE;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public String getPID() {
        return PID;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public String getUSE_END_DATE() {
        return USE_END_DATE;
    }

    public String getUSE_START_DATE() {
        return USE_START_DATE;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors; the content is only strings,
     * one int and one byte.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in a fixed order that the Parcel constructor must read back in exactly the
     * same order and type. Adding, removing or reordering a field on only one side shifts every
     * later read and corrupts the rebuilt object. A null string is written as null and read back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.BALANCE);
        dest.writeString(this.BIND_DATE);
        dest.writeString(this.BIND_END_DATE);
        dest.writeString(this.BIND_USER_ID);
        dest.writeString(this.BUY_USER_ID);
        dest.writeString(this.CARD_NO);
        dest.writeString(this.CARD_TYPE);
        dest.writeString(this.END_DATE);
        dest.writeString(this.GIFT_CARD_BATCH_ID);
        dest.writeString(this.NOMINAL_VALUE);
        dest.writeString(this.PASSWORD);
        dest.writeString(this.PID);
        dest.writeInt(this.STATUS);
        dest.writeString(this.USE_END_DATE);
        dest.writeString(this.USE_START_DATE);
        // The boolean goes out as a byte: true becomes 1 and false becomes 0, and the reader
        // treats any non-zero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Used when the bean is built field by field through setters; every field starts as null, 0 or
     * false.
     */
    public GiftResponseBean() {
    }

    /**
     * Reads the same sequence writeToParcel produced: twelve strings, the STATUS int, two more
     * strings, then the selection byte.
     */
    protected GiftResponseBean(Parcel in) {
        this.BALANCE = in.readString();
        this.BIND_DATE = in.readString();
        this.BIND_END_DATE = in.readString();
        this.BIND_USER_ID = in.readString();
        this.BUY_USER_ID = in.readString();
        this.CARD_NO = in.readString();
        this.CARD_TYPE = in.readString();
        this.END_DATE = in.readString();
        this.GIFT_CARD_BATCH_ID = in.readString();
        this.NOMINAL_VALUE = in.readString();
        this.PASSWORD = in.readString();
        this.PID = in.readString();
        this.STATUS = in.readInt();
        this.USE_END_DATE = in.readString();
        this.USE_START_DATE = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR to unparcel the type. createFromParcel
     * delegates to the protected constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Creator<GiftResponseBean> CREATOR = new Creator<GiftResponseBean>() {
        @Override
        public GiftResponseBean createFromParcel(Parcel source) {
            return new GiftResponseBean(source);
        }

        @Override
        public GiftResponseBean[] newArray(int size) {
            return new GiftResponseBean[size];
        }
    };
}
