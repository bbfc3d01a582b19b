package com.selvavo.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @com.selvavo.utils.annotations.CloseTitle
 * @description 用于Activity类上，隐藏标题栏
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CloseTitle {

	
}
