package com.letv.loginsdk.bean;

/**
 * What came with a reply besides the bean: the server's error code (1014 = token expired) and its
 * message. Never null in a callback.
 */
public class DataHull {
    public int errMsg;
    public String message;
}
