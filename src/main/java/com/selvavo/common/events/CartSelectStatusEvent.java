/*
 * Holds one public boolean, all, whose value comes from the constructor.
 */
package com.selvavo.common.events;

public class CartSelectStatusEvent {
    public boolean all;

    public CartSelectStatusEvent(boolean all) {
        super();
        this.all = all;
    }
}
