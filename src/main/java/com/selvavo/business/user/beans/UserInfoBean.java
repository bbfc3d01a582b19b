package com.selvavo.business.user.beans;

/**
 * Reply of the personal info query. No caller reads a field of it.
 */
public class UserInfoBean {
}
