/*
 * Wraps a single public boolean, all, taken from the constructor argument.
 */
package com.selvavo.common.events;

public class CartSelectEvent {
    public boolean all;

    public CartSelectEvent(boolean all) {
        super();
        this.all = all;
    }
}
