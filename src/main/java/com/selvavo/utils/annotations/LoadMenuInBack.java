/*
 * Marker annotation for classes with no members, kept at runtime so code can test for it by
 * reflection.
 */
package com.selvavo.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LoadMenuInBack {

    	
}
