/*
 * Holds one private flag, selectAll, which starts false.
 */
package com.selvavo.common.events;

public class SelectEvent {

    private boolean selectAll = false;
}
