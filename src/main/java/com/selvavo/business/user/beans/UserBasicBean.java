/*
 * Carries one user's profile as plain string fields and lets it cross Android component boundaries
 * as a Parcelable. Values arrive through the setters, and a nested ExtendInfo holder, once
 * attached, feeds the three like getters. A few getters derive a value instead of returning a
 * field: the GPS text joins the province, city and district names, and the portrait getter adds a
 * fixed image-host prefix. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order, and CREATOR is the entry point Android uses to rebuild the bean.
 */
package com.selvavo.business.user.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBasicBean implements Parcelable {

    /**
     * Optional. While it is null, the like getters return whatever they last copied, which starts
     * as null. It is not written to the parcel, so a bean rebuilt through CREATOR has it null.
     */
    private ExtendInfo extendInfo;


    private String ADRESS_DETAIL;
    private String BIRTHDAY;
    private String CITY_ID;
    private String CITY_NAME;
    private String CREATE_AT;
    private String DISTRICT_ID;
    private String DISTRICT_NAME;
    private String E_MAIL;
    private String IDENTITY_CARD;
    private String IS_ACTIVE;
    private String IS_AUTH_EMAIL;
    private String IS_AUTH_MOBILE;
    private String IS_MARRY;
    private String LEVEL_NAME;
    private String MARKET_ID;
    private String MOBILE;
    private String NICKNAME;
    private String PORTRAIT_URL;
    private String PROVINCE_ID;
    private String PROVINCE_NAME;
    private String REALNAME;
    private String SALARY;
    /**
     * Defaults to "1" for a bean made with the no-arg constructor. The Parcel constructor
     * overwrites it with whatever was written, null included.
     */
    private String SEX = "1";
    private String SIGNATURE;
    private String UPDATE_AT;
    private String USER_ID;
    private String USER_LEVEL_ID;
    private String USER_NAME;
    /**
     * Only the parcel code touches this field. getGPSText builds its text from the name fields and
     * never reads or stores it, so it stays null unless a parcel supplied a value.
     */
    private String GPSText;
    /**
     * Starts at "0". writeToParcel does not include it, so a bean rebuilt from a parcel also holds
     * "0" from this initializer rather than the sender's value.
     */
    private String point = "0";
    private String balance;

    public UserBasicBean() {
    }

    /**
     * Rebuilt on each call by appending the province, city and district names, each followed by
     * one space, so the result always ends with a space: "Zhejiang", "Hangzhou" and "Xihu" give
     * "Zhejiang Hangzhou Xihu ". StringBuilder appends a null name as the text "null", so callers
     * see that word rather than a gap.
     */
    public String getGPSText() {
        StringBuilder gps=new StringBuilder();
        gps.append(PROVINCE_NAME).append(" ");
        gps.append(CITY_NAME).append(" ");
        gps.append(DISTRICT_NAME).append(" ");
        return gps.toString();
    }

    /**
     * Caches for the three like getters. They have no setters, so they change only when a getter
     * copies from extendInfo.
     */
    private String likeWine;
    private String likeCountry;
    private String likePrice;
    /**
     * With extendInfo attached, copies its wine-type value into likeWine and returns it, null
     * included. Without it, returns the last copied value, so detaching extendInfo does not clear
     * an earlier result.
     */
    public String getLikeWine() {

        if (extendInfo!=null)
            likeWine=extendInfo.getWINE_TYPE_FAVOR();
        return likeWine;
    }

    /**
     * Follows the same copy-then-return pattern as getLikeWine, reading the region value.
     */
    public String getLikeCountry() {

        if (extendInfo!=null)
            likeCountry=extendInfo.getWINE_REGION_FAVOR();
        return likeCountry;
    }

    /**
     * Follows the same pattern for the price value; the cached field is refreshed only when this
     * getter is called.
     */
    public String getLikePrice() {

        if (extendInfo!=null)
            likePrice=extendInfo.getWINE_PRICE_FAVOR();

        return likePrice;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setADRESS_DETAIL(String ADRESS_DETAIL) {
        this.ADRESS_DETAIL = ADRESS_DETAIL;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public void setCITY_ID(String CITY_ID) {
        this.CITY_ID = CITY_ID;
    }

    public void setCITY_NAME(String CITY_NAME) {
        this.CITY_NAME = CITY_NAME;
    }

    public void setCREATE_AT(String CREATE_AT) {
        this.CREATE_AT = CREATE_AT;
    }

    public void setDISTRICT_ID(String DISTRICT_ID) {
        this.DISTRICT_ID = DISTRICT_ID;
    }

    public void setDISTRICT_NAME(String DISTRICT_NAME) {
        this.DISTRICT_NAME = DISTRICT_NAME;
    }

    public void setE_MAIL(String E_MAIL) {
        this.E_MAIL = E_MAIL;
    }

    public void setIDENTITY_CARD(String IDENTITY_CARD) {
        this.IDENTITY_CARD = IDENTITY_CARD;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public void setIS_AUTH_EMAIL(String IS_AUTH_EMAIL) {
        this.IS_AUTH_EMAIL = IS_AUTH_EMAIL;
    }

    public void setIS_AUTH_MOBILE(String IS_AUTH_MOBILE) {
        this.IS_AUTH_MOBILE = IS_AUTH_MOBILE;
    }

    public void setIS_MARRY(String IS_MARRY) {
        this.IS_MARRY = IS_MARRY;
    }

    public void setLEVEL_NAME(String LEVEL_NAME) {
        this.LEVEL_NAME = LEVEL_NAME;
    }

    public void setMARKET_ID(String MARKET_ID) {
        this.MARKET_ID = MARKET_ID;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public void setPORTRAIT_URL(String PORTRAIT_URL) {
        this.PORTRAIT_URL = PORTRAIT_URL;
    }

    public void setPROVINCE_ID(String PROVINCE_ID) {
        this.PROVINCE_ID = PROVINCE_ID;
    }

    public void setPROVINCE_NAME(String PROVINCE_NAME) {
        this.PROVINCE_NAME = PROVINCE_NAME;
    }

    public void setREALNAME(String REALNAME) {
        this.REALNAME = REALNAME;
    }

    public void setSALARY(String SALARY) {
        this.SALARY = SALARY;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public void setSIGNATURE(String SIGNATURE) {
        this.SIGNATURE = SIGNATURE;
    }

    public void setUPDATE_AT(String UPDATE_AT) {
        this.UPDATE_AT = UPDATE_AT;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public void setUSER_LEVEL_ID(String USER_LEVEL_ID) {
        this.USER_LEVEL_ID = USER_LEVEL_ID;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }


    public String getADRESS_DETAIL() {
        return ADRESS_DETAIL;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public String getCITY_ID() {
        return CITY_ID;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public String getCREATE_AT() {
        return CREATE_AT;
    }

    public String getDISTRICT_ID() {
        return DISTRICT_ID;
    }

    public String getDISTRICT_NAME() {
        return DISTRICT_NAME;
    }

    public String getE_MAIL() {
        return E_MAIL;
    }

    public String getIDENTITY_CARD() {
        return IDENTITY_CARD;
    }

    public String getIS_ACTIVE() {
        return IS_ACTIVE;
    }

    public String getIS_AUTH_EMAIL() {
        return IS_AUTH_EMAIL;
    }

    public String getIS_AUTH_MOBILE() {
        return IS_AUTH_MOBILE;
    }

    public String getIS_MARRY() {
        return IS_MARRY;
    }

    public String getLEVEL_NAME() {
        return LEVEL_NAME;
    }

    public String getMARKET_ID() {
        return MARKET_ID;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    /**
     * Never returns null: each read appends the stored path to a fixed image-host prefix, so a
     * null path yields the prefix followed by "null" and an empty path yields the bare prefix. The
     * setter and the parcel keep the unprefixed path, so the prefix is never applied twice.
     */
    public String getPORTRAIT_URL() {
        return "http://img1.winestore.example/"+PORTRAIT_URL;
    }

    public String getPROVINCE_ID() {
        return PROVINCE_ID;
    }

    public String getPROVINCE_NAME() {
        return PROVINCE_NAME;
    }

    public String getREALNAME() {
        return REALNAME;
    }

    public String getSALARY() {
        return SALARY;
    }

    public String getSEX() {
        return SEX;
    }

    public String getSIGNATURE() {
        return SIGNATURE;
    }

    public String getUPDATE_AT() {
        return UPDATE_AT;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public String getUSER_LEVEL_ID() {
        return USER_LEVEL_ID;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    /**
     * Static nested holder for extra profile values. It is not Parcelable and stays out of the
     * parcel, and the outer bean reads only its three favor getters.
     */
    public static class ExtendInfo
    {



        private String CONSUMPTION_COUNT;
        private String CONSUMPTION_SUM;
        private String INVITATION_CODE;
        private String INVITATION_CODE_ID;
        private String LEVEL_START_TIME;
        private String USER_ID;
        private String USER_LEVEL_ID;
        private String WINE_PRICE_FAVOR;
        private String WINE_REGION_FAVOR;
        private String WINE_TYPE_FAVOR;

        public void setCONSUMPTION_COUNT(String CONSUMPTION_COUNT) {
            this.CONSUMPTION_COUNT = CONSUMPTION_COUNT;
        }

        public void setCONSUMPTION_SUM(String CONSUMPTION_SUM) {
            this.CONSUMPTION_SUM = CONSUMPTION_SUM;
        }

        public void setINVITATION_CODE(String INVITATION_CODE) {
            this.INVITATION_CODE = INVITATION_CODE;
        }

        public void setINVITATION_CODE_ID(String INVITATION_CODE_ID) {
            this.INVITATION_CODE_ID = INVITATION_CODE_ID;
        }

        public void setLEVEL_START_TIME(String LEVEL_START_TIME) {
            this.LEVEL_START_TIME = LEVEL_START_TIME;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public void setUSER_LEVEL_ID(String USER_LEVEL_ID) {
            this.USER_LEVEL_ID = USER_LEVEL_ID;
        }

        public void setWINE_PRICE_FAVOR(String WINE_PRICE_FAVOR) {
            this.WINE_PRICE_FAVOR = WINE_PRICE_FAVOR;
        }

        public void setWINE_REGION_FAVOR(String WINE_REGION_FAVOR) {
            this.WINE_REGION_FAVOR = WINE_REGION_FAVOR;
        }

        public void setWINE_TYPE_FAVOR(String WINE_TYPE_FAVOR) {
            this.WINE_TYPE_FAVOR = WINE_TYPE_FAVOR;
        }

        public String getCONSUMPTION_COUNT() {
            return CONSUMPTION_COUNT;
        }

        public String getCONSUMPTION_SUM() {
            return CONSUMPTION_SUM;
        }

        public String getINVITATION_CODE() {
            return INVITATION_CODE;
        }

        public String getINVITATION_CODE_ID() {
            return INVITATION_CODE_ID;
        }

        public String getLEVEL_START_TIME() {
            return LEVEL_START_TIME;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public String getUSER_LEVEL_ID() {
            return USER_LEVEL_ID;
        }

        public String getWINE_PRICE_FAVOR() {
            return WINE_PRICE_FAVOR;
        }

        public String getWINE_REGION_FAVOR() {
            return WINE_REGION_FAVOR;
        }

        public String getWINE_TYPE_FAVOR() {
            return WINE_TYPE_FAVOR;
        }
    }

    /**
     * Zero means the parcel holds no file descriptors; every value written is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 30 strings in declaration order. Parcel records no field names, so the Parcel
     * constructor must read them in exactly this sequence, and adding, removing or reordering a
     * line here needs the same change there. writeString accepts null, and the matching readString
     * returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ADRESS_DETAIL);
        dest.writeString(this.BIRTHDAY);
        dest.writeString(this.CITY_ID);
        dest.writeString(this.CITY_NAME);
        dest.writeString(this.CREATE_AT);
        dest.writeString(this.DISTRICT_ID);
        dest.writeString(this.DISTRICT_NAME);
        dest.writeString(this.E_MAIL);
        dest.writeString(this.IDENTITY_CARD);
        dest.writeString(this.IS_ACTIVE);
        dest.writeString(this.IS_AUTH_EMAIL);
        dest.writeString(this.IS_AUTH_MOBILE);
        dest.writeString(this.IS_MARRY);
        dest.writeString(this.LEVEL_NAME);
        dest.writeString(this.MARKET_ID);
        dest.writeString(this.MOBILE);
        dest.writeString(this.NICKNAME);
        dest.writeString(this.PORTRAIT_URL);
        dest.writeString(this.PROVINCE_ID);
        dest.writeString(this.PROVINCE_NAME);
        dest.writeString(this.REALNAME);
        dest.writeString(this.SALARY);
        dest.writeString(this.SEX);
        dest.writeString(this.SIGNATURE);
        dest.writeString(this.UPDATE_AT);
        dest.writeString(this.USER_ID);
        dest.writeString(this.USER_LEVEL_ID);
        dest.writeString(this.USER_NAME);
        // GPSText is written from the field, not from getGPSText, so the derived name text is not
        // what gets sent.
        dest.writeString(this.GPSText);
        dest.writeString(this.balance);
    }

    /**
     * Field initializers run before this body, so SEX starts as "1" and point as "0". The reads
     * then overwrite SEX but leave point, extendInfo and the three like caches as initialized.
     */
    protected UserBasicBean(Parcel in) {
        this.ADRESS_DETAIL = in.readString();
        this.BIRTHDAY = in.readString();
        this.CITY_ID = in.readString();
        this.CITY_NAME = in.readString();
        this.CREATE_AT = in.readString();
        this.DISTRICT_ID = in.readString();
        this.DISTRICT_NAME = in.readString();
        this.E_MAIL = in.readString();
        this.IDENTITY_CARD = in.readString();
        this.IS_ACTIVE = in.readString();
        this.IS_AUTH_EMAIL = in.readString();
        this.IS_AUTH_MOBILE = in.readString();
        this.IS_MARRY = in.readString();
        this.LEVEL_NAME = in.readString();
        this.MARKET_ID = in.readString();
        this.MOBILE = in.readString();
        this.NICKNAME = in.readString();
        this.PORTRAIT_URL = in.readString();
        this.PROVINCE_ID = in.readString();
        this.PROVINCE_NAME = in.readString();
        this.REALNAME = in.readString();
        this.SALARY = in.readString();
        this.SEX = in.readString();
        this.SIGNATURE = in.readString();
        this.UPDATE_AT = in.readString();
        this.USER_ID = in.readString();
        this.USER_LEVEL_ID = in.readString();
        this.USER_NAME = in.readString();
        this.GPSText = in.readString();
        this.balance = in.readString();
    }

    /**
     * Android finds this public static field by name when rebuilding beans from a parcel, so it
     * must keep its name and modifiers. createFromParcel simply delegates to the protected
     * constructor.
     */
    public static final Creator<UserBasicBean> CREATOR = new Creator<UserBasicBean>() {
        @Override
        public UserBasicBean createFromParcel(Parcel source) {
            return new UserBasicBean(source);
        }

        @Override
        public UserBasicBean[] newArray(int size) {
            return new UserBasicBean[size];
        }
    };
}
