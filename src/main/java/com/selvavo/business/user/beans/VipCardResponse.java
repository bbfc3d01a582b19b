package com.selvavo.business.user.beans;

/**
 * One VIP recharge order of the list reply. No caller reads a field of it.
 */
public class VipCardResponse {
}
