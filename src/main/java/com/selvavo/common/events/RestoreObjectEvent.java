/*
 * Carries one public restore flag, false unless a sender sets it.
 */
package com.selvavo.common.events;

public class RestoreObjectEvent {

    public boolean restore;
}
