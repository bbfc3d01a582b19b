package com.selvavo.business.discover.beans;

/**
 * Reply of the pick-up card binding. Success comes as a string result, so no field is read.
 */
public class BindingCardBean {
}
