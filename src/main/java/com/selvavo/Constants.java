/*
 * Holds app-wide constants; here one fallback mobile-site URL for sharing.
 */
package com.selvavo;

public class Constants {

    /**
     * 手机网站，分享应用时没有在线参数 SHAREURL 的地址
     */
    public static final String wapUrl = "http://m.shop.example";
}
