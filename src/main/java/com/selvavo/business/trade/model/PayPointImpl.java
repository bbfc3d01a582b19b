/*
 * A PayObject whose deduction is the balance set through setBalance. The point text is stored
 * separately, and getValue does not read it.
 */
package com.selvavo.business.trade.model;

public class PayPointImpl implements PayObject {

	private double balance = 0.00; // 余额
	private String point = "0";

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	// 获取余额支付的金额
	@Override
	public double getValue() {
		return balance;

	}

}
