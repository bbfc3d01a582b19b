package com.selvavo.business.trade.beans;

/**
 * 商家
 */
public class ShopBean {
}
