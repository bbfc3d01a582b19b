/*
 * Sums the balances of the chosen gift cards as the deduction and formats them for display.
 * setValue zeroes the sum but keeps the card list.
 */
package com.selvavo.business.trade.model;

import com.selvavo.business.user.beans.GiftResponseBean;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.LogCat;

import java.util.ArrayList;

public class PayGiftImpl implements PayObject {

	private double couponCash = 0.00; // 礼品卡金额

	private ArrayList<GiftResponseBean> currentData;

	public void setCurrentData(ArrayList<GiftResponseBean> currentData) {
		this.currentData = currentData;
		// The sum is rebuilt from zero on each call, so a null or empty list gives 0.0; for
		// example, balances 50 and 20 give 70.0.
		couponCash = 0.00;
		if (CollectionUtil.notEmpty(currentData)) {
			for (GiftResponseBean bean : currentData) {
				couponCash += Double.parseDouble(String.valueOf(bean.getBALANCE()));
			}
		}
	}

	@Override
	public double getValue() {
		LogCat.e("礼品卡金额 ： " + couponCash);
		return couponCash;
	}

	/*
	 * 重置礼品卡金额
	 */
	public void setValue() {
		// currentData is left in place, so getGiftCardNo still lists the cards while getValue
		// returns 0.
		couponCash = 0.00; // 初始化

	}

	public String getGiftCardNo() {
		StringBuilder builder = new StringBuilder();
		if (!CollectionUtil.notEmpty(currentData)) {
			builder.append("不使用");
		} else {
			for (GiftResponseBean bean : currentData) {
				builder.append(bean.getBALANCE() + "元").append(";");
			}
			// Removes the last semicolon, so the entries are joined by semicolons with none at the
			// end.
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}

		}

		return builder.toString();
	}

}
