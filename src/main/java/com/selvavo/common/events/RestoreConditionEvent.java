/*
 * Holds a single public restore flag that defaults to false.
 */
package com.selvavo.common.events;

public class RestoreConditionEvent {

    public boolean restore;
}
