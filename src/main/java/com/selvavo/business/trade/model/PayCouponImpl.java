/*
 * Holds the chosen coupon and reports its CASH as the deduction; it reports zero, shown as "不使用",
 * when none is chosen.
 */
package com.selvavo.business.trade.model;

import com.selvavo.business.user.beans.CouponResponseBean;

public class PayCouponImpl implements PayObject {

	private double couponCash = 0.00; // 优惠券
	private String store_id;

	public void setCurrentDate(CouponResponseBean currentDate) {
		this.currentDate = currentDate;
		// CASH is parsed from its text form, so it must read as a number or setCurrentDate throws
		// NumberFormatException.
		this.couponCash = currentDate == null ? 0.00 : Double.parseDouble(String.valueOf(currentDate.getCASH()));
	}

	private CouponResponseBean currentDate;

	/**
	 * 如果currentDate 不等于空，才有返回值
	 */
	@Override
	public double getValue() {
		return currentDate == null ? 0 : couponCash;
	}

	public String getCouponCardNo() {
		StringBuilder builder = new StringBuilder();
		if (currentDate == null) {
			builder.append("不使用");
		} else {
			builder.append(currentDate.getCASH()).append("元");
		}
		return builder.toString();
	}

}
