/*
 * Runtime-retained marker for ViewHolder fields, read by reflection, giving the view id the field
 * binds to and whether its data needs processing (false unless set).
 */
package com.selvavo.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @com.selvavo.utils.annotations.AdapterItemInfo
 * @description ListView Adapter中的ViewHolder，判断每个元素是否需要处理数据，处理成什么格式
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdapterItemInfo {

	int viewId();
	boolean needDealData() default false;
}
