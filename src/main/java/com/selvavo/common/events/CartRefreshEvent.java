/*
 * Carries one flag, no_freshAdapter, which stays false unless set.
 */
package com.selvavo.common.events;

public class CartRefreshEvent {

    public boolean no_freshAdapter = false;
}
