/*
 * Holds a single public isModifying flag that defaults to false.
 */
package com.selvavo.common.events;

public class ModifyShopCartEvent {

    public boolean isModifying;
}
