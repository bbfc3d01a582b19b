package com.selvavo.business.user.beans;

/**
 * Reply of the getReturnReason query. No caller reads a field of it.
 */
public class ReasonBean {
}
