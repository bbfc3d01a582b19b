/*
 * Common type for payment options that lower the amount due, each reporting its deduction.
 */
package com.selvavo.business.trade.model;

/**
 * 关于支付的基类，只需要返回抵扣的金额数
 */
public interface PayObject {

	double getValue(); // 获取该支付条件抵扣的金额
}
