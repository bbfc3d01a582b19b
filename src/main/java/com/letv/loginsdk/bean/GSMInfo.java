package com.letv.loginsdk.bean;

/**
 * Cell position sent with a password login; zeros when unknown.
 */
public class GSMInfo {
    public double longitude;
    public double latitude;
    public int cid;
    public int lac;
}
