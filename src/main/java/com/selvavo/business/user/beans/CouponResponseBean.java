/*
 * Describes one coupon, with card, amount, validity, store and terminal fields, plus UI state for
 * selection and an expanded validity view. Two getters classify TERMINAL_TYPE by substring tests:
 * getPlatformName picks a display label, and getPlatform picks a numeric code that it also stores
 * in the platform field. The date getters cut off anything after the first space and keep the
 * shortened text in the field. The class implements Parcelable, and writeToParcel must write
 * fields in the same order and types that the Parcel constructor reads them.
 */
package com.selvavo.business.user.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvavo.utils.Parser;

public class CouponResponseBean implements Parcelable {
	private String BIND_USER_ID;
	private String CARD_NAME = "";
	private String CARD_NO;
	private String CASH;
	private String COUPON_BATCH_ID;
	private String END_DATE;
	private String REMARK;
	private String SOURCE;
	private int STATUS;
	private String TERMINAL_TYPE;
	private String USE_END_DATE;
	private String USE_QUOTA;
	private String USE_START_DATE;
	private int platform;// 适用平台

	private String BIND_END_TIME;
	private String BIND_START_TIME;
	private String OPERATE_DATE;
	private String ORDER_OPERATE_DATE;
	private String STORE_ID;
	private String STORE_NAME;
	private String STORE_TYPE;

	private boolean isSelected = false;// 是否选择
	private String COUPON_SHIPPING = "";// true可以运费抵用券,false 不可以 运费抵用券

	/**
	 * Public and outside the parcel, so a copy recreated through CREATOR always starts with isOpen
	 * false.
	 */
	public boolean isOpen = false;// 优惠券有效期是否展开

	/**
	 * Classifies TERMINAL_TYPE by substring tests. A mobile token (iphone, ipad or andriodphone)
	 * with no wap or pc gives APP专享, and wap or pc with no mobile token gives PC专享. Any mix, and
	 * any value with none of the five tokens, gives 全站通用. For example "iphone,ipad" gives APP专享,
	 * "pc,wap" gives PC专享 and "pc,iphone" gives 全站通用; a null or empty value returns "".
	 */
	public String getPlatformName() {
		String label;
		if (TextUtils.isEmpty(TERMINAL_TYPE)) {
			label = "";
		} else if ((TERMINAL_TYPE.contains("iphone")
				|| TERMINAL_TYPE.contains("ipad")
				|| TERMINAL_TYPE.contains("andriodphone"))
				&& !TERMINAL_TYPE.contains("wap")
				&& !TERMINAL_TYPE.contains("pc")) {
			label = "APP专享";
		} else if ((TERMINAL_TYPE.contains("wap")
				|| TERMINAL_TYPE.contains("pc"))
				&& !TERMINAL_TYPE.contains("iphone")
				&& !TERMINAL_TYPE.contains("ipad")
				&& !TERMINAL_TYPE.contains("andriodphone")) {
			label = "PC专享";
		} else {
			label = "全站通用";
		}

		return label;
	}

	public String getCOUPON_SHIPPING() {
		return COUPON_SHIPPING;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setBIND_USER_ID(String BIND_USER_ID) {
		this.BIND_USER_ID = BIND_USER_ID;
	}

	public void setCARD_NAME(String CARD_NAME) {
		this.CARD_NAME = CARD_NAME;
	}

	public void setCARD_NO(String CARD_NO) {
		this.CARD_NO = CARD_NO;
	}

	public void setCASH(String CASH) {
		this.CASH = CASH;
	}

	public void setCOUPON_BATCH_ID(String COUPON_BATCH_ID) {
		this.COUPON_BATCH_ID = COUPON_BATCH_ID;
	}

	public void setEND_DATE(String END_DATE) {
		this.END_DATE = END_DATE;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public void setSOURCE(String SOURCE) {
		this.SOURCE = SOURCE;
	}

	public void setSTATUS(int STATUS) {
		this.STATUS = STATUS;
	}

	public void setTERMINAL_TYPE(String TERMINAL_TYPE) {
		this.TERMINAL_TYPE = TERMINAL_TYPE;
	}

	public void setUSE_END_DATE(String USE_END_DATE) {
		this.USE_END_DATE = USE_END_DATE;
	}

	public void setUSE_QUOTA(String USE_QUOTA) {
		this.USE_QUOTA = USE_QUOTA;
	}

	public void setUSE_START_DATE(String USE_START_DATE) {
		this.USE_START_DATE = USE_START_DATE;
	}

	public String getBIND_USER_ID() {
		return BIND_USER_ID;
	}

	public String getCARD_NAME() {
		return CARD_NAME;
	}

	public String getCARD_NO() {
		return CARD_NO;
	}

	public String getCASH() {
		return CASH;
	}

	public String getCOUPON_BATCH_ID() {
		return COUPON_BATCH_ID;
	}

	public String getEND_DATE() {
		return END_DATE;
	}

	public String getREMARK() {
		return REMARK;
	}

	public String getSOURCE() {
		return SOURCE;
	}

	public int getSTATUS() {
		return STATUS;
	}

	public String getTERMINAL_TYPE() {
		return TERMINAL_TYPE;
	}

	public String getUSE_END_DATE() {
		// Keeps only the text before the first space, dropping a time part, and writes the
		// shortened value back into the field, so writeToParcel also sends the short form. The
		// field must be non-null, since contains on null throws NullPointerException, and a value
		// with a leading space leaves an empty string.
		if (USE_END_DATE.contains(" ")) {
			USE_END_DATE = USE_END_DATE.split(" ")[0];
		}
		return USE_END_DATE;
	}

	public String getUSE_QUOTA() {
		return USE_QUOTA;
	}

	public String getUSE_START_DATE() {
		// Same trimming as getUSE_END_DATE, applied to USE_START_DATE with the same write-back and
		// the same null rule.
		if (USE_START_DATE.contains(" ")) {
			USE_START_DATE = USE_START_DATE.split(" ")[0];
		}
		return USE_START_DATE;
	}

	/**
	 * Maps TERMINAL_TYPE to a code and caches it in platform. A null or empty value gives 3, a
	 * value containing the whole list "pc,wap,iphone,ipad,andriodphone" gives 1, and any other
	 * value with a mobile token gives 2. The full-list test must come first because that list also
	 * contains mobile tokens. A value such as "pc,wap" matches no branch and returns whatever
	 * platform already held: 0 on a new instance, or the parceled value after a round trip.
	 */
	public int getPlatform() {
		if (TextUtils.isEmpty(TERMINAL_TYPE)) {
			platform = 3;
		} else if (TERMINAL_TYPE.contains("pc,wap,iphone,ipad,andriodphone")) {
			platform = 1;
		} else if (TERMINAL_TYPE.contains("iphone")
				|| TERMINAL_TYPE.contains("ipad")
				|| TERMINAL_TYPE.contains("andriodphone")) {
			platform = 2;
		}
		return platform;
	}

	public void setBIND_END_TIME(String BIND_END_TIME) {
		this.BIND_END_TIME = BIND_END_TIME;
	}

	public void setBIND_START_TIME(String BIND_START_TIME) {
		this.BIND_START_TIME = BIND_START_TIME;
	}

	public void setOPERATE_DATE(String OPERATE_DATE) {
		this.OPERATE_DATE = OPERATE_DATE;
	}

	public void setORDER_OPERATE_DATE(String ORDER_OPERATE_DATE) {
		this.ORDER_OPERATE_DATE = ORDER_OPERATE_DATE;
	}

	public void setSTORE_ID(String STORE_ID) {
		this.STORE_ID = STORE_ID;
	}

	public void setSTORE_NAME(String STORE_NAME) {
		this.STORE_NAME = STORE_NAME;
	}

	public void setSTORE_TYPE(String STORE_TYPE) {
		this.STORE_TYPE = STORE_TYPE;
	}

	public void setCOUPON_SHIPPING(String COUPON_SHIPPING) {
		this.COUPON_SHIPPING = COUPON_SHIPPING;
	}

	public String getBIND_END_TIME() {
		return BIND_END_TIME;
	}

	public String getBIND_START_TIME() {
		return BIND_START_TIME;
	}

	public String getOPERATE_DATE() {
		return OPERATE_DATE;
	}

	public String getORDER_OPERATE_DATE() {
		return ORDER_OPERATE_DATE;
	}

	public String getSTORE_ID() {
		return STORE_ID;
	}

	public String getSTORE_NAME() {
		return STORE_NAME;
	}

	/**
	 * Parses STORE_TYPE with Parser.parseInt, while the field and the parcel keep the string.
	 */
	public int getSTORE_TYPE() {
		return Parser.parseInt(STORE_TYPE);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.BIND_USER_ID);
		dest.writeString(this.CARD_NAME);
		dest.writeString(this.CARD_NO);
		dest.writeString(this.CASH);
		dest.writeString(this.COUPON_BATCH_ID);
		dest.writeString(this.END_DATE);
		dest.writeString(this.REMARK);
		dest.writeString(this.SOURCE);
		dest.writeInt(this.STATUS);
		dest.writeString(this.TERMINAL_TYPE);
		dest.writeString(this.USE_END_DATE);
		dest.writeString(this.USE_QUOTA);
		dest.writeString(this.USE_START_DATE);
		dest.writeInt(this.platform);
		dest.writeString(this.BIND_END_TIME);
		dest.writeString(this.BIND_START_TIME);
		dest.writeString(this.OPERATE_DATE);
		dest.writeString(this.ORDER_OPERATE_DATE);
		dest.writeString(this.STORE_ID);
		dest.writeString(this.STORE_NAME);
		dest.writeString(this.STORE_TYPE);
		dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
		dest.writeString(this.COUPON_SHIPPING);
	}

	public CouponResponseBean() {
	}

	protected CouponResponseBean(Parcel in) {
		this.BIND_USER_ID = in.readString();
		this.CARD_NAME = in.readString();
		this.CARD_NO = in.readString();
		this.CASH = in.readString();
		this.COUPON_BATCH_ID = in.readString();
		this.END_DATE = in.readString();
		this.REMARK = in.readString();
		this.SOURCE = in.readString();
		this.STATUS = in.readInt();
		this.TERMINAL_TYPE = in.readString();
		this.USE_END_DATE = in.readString();
		this.USE_QUOTA = in.readString();
		this.USE_START_DATE = in.readString();
		this.platform = in.readInt();
		this.BIND_END_TIME = in.readString();
		this.BIND_START_TIME = in.readString();
		this.OPERATE_DATE = in.readString();
		this.ORDER_OPERATE_DATE = in.readString();
		this.STORE_ID = in.readString();
		this.STORE_NAME = in.readString();
		this.STORE_TYPE = in.readString();
		// Any non-zero byte counts as selected, matching the 1 or 0 written for isSelected.
		this.isSelected = in.readByte() != 0;
		this.COUPON_SHIPPING = in.readString();
	}

	/**
	 * Framework hook for rebuilding coupons from a parcel; createFromParcel uses the protected
	 * constructor, and newArray returns an array of nulls of the given size.
	 */
	public static final Parcelable.Creator<CouponResponseBean> CREATOR = new Parcelable.Creator<CouponResponseBean>() {
		public CouponResponseBean createFromParcel(Parcel source) {
			return new CouponResponseBean(source);
		}

		public CouponResponseBean[] newArray(int size) {
			return new CouponResponseBean[size];
		}
	};
}
