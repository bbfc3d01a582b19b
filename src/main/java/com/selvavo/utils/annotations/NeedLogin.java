package com.selvavo.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @com.selvavo.utils.annotations.NeedLogin
 * @description 用于Activity类上，跳转之前判断用户是否已登录，未登录跳转到带参数的登录页面
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NeedLogin {

    	
}
