/*
 * Contract for dimming or restoring an activity window's background; both base activities in this
 * package implement it.
 */
package com.selvavo.business.baseClass.activity;

public interface BackControl {
	void setBackgroundGray(boolean gray);
}
