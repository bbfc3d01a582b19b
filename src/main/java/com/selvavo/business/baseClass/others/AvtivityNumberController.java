/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvavo.business.baseClass.others;

public class AvtivityNumberController {
}
