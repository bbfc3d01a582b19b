package com.selvavo.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @com.selvavo.utils.annotations.NeedLimitNumber
 * @description 添加购物车的时候数量不能小于商品的起订量
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NeedLimitNumber {

	
}
