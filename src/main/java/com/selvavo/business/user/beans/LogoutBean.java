package com.selvavo.business.user.beans;

/**
 * One element of the logout reply. No caller reads a field of it; a non-empty array means success.
 */
public class LogoutBean {
}
