/*
 * Declares an empty interface that types can implement as a marker; it adds no methods.
 */
package com.selvavo.business.baseClass.beans;

public interface ParamObject {

}
