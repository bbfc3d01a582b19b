/*
 * Runtime-retained class annotation whose two string arrays are read in parallel, the field name
 * at each index matching the parameter name at the same index.
 */
package com.selvavo.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @com.selvavo.utils.annotations.Param
 * @description 字段名与参数名一一对应
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Param {

	String[] fieldName();
	String[] paramName();
}
