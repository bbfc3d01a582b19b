package com.selvavo.common.events;

/**
 * @description： 地址增加时，进行通知
 */
public class NewAddressEvent {
}
