package com.selvavo.business.product.beans;

/**
 * 有用信息bean
 */
public class ProductInfoBean {
}
