/*
 * Declares an empty class with no fields or methods.
 */
package com.selvavo.business.trade.model;

public class PayCalculate {

}
