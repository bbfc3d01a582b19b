package com.selvavo.business.user.beans;

/**
 * Reply of the address insert and update calls. Only its presence is checked.
 */
public class UpdateAddressResponse {
}
