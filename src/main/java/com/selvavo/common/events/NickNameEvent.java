package com.selvavo.common.events;

/**
 * @description： nickName Saved
 */
public class NickNameEvent {
}
