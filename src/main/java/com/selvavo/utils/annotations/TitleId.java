/*
 * Runtime-retained class annotation holding one int title id, which falls back to the fixed
 * default below when omitted.
 */
package com.selvavo.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 设置标题
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TitleId {
	int titleId() default 2130968765;
}
