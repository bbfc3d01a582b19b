/*
 * Holds an account-balance amount as a PayObject deduction and turns it into a one-entry payment
 * detail list.
 */
package com.selvavo.business.trade.model;

import com.selvavo.business.trade.beans.OrderParam;

import java.util.ArrayList;

public class PayBalanceImpl implements PayObject {

	private double balance = 0.00; // 余额

	public void setBalance(double balance) {
		this.balance = balance;
	}

	// 获取余额支付的金额
	@Override
	public double getValue() {
		return balance;

	}

	public ArrayList<OrderParam.PayWay> getParam() {
		ArrayList<OrderParam.PayWay> list = new ArrayList<>();
		OrderParam.PayWay payParam = new OrderParam.PayWay();
		payParam.paymentmethodid = "ACC-VA";
		payParam.sellerid = "-1";
		// The amount is the text form of the double, so a balance of 10 is sent as "10.0".
		payParam.paymentamount = getValue() + "";
		payParam.paymentno = "0";
		payParam.paymentpw = "0";
		list.add(payParam);
		return list;
	}

}
