package com.letv.loginsdk.constant;

public class LoginConstant {
    /** Package of the Weibo client: its sign-in is used only when it is installed. */
    public static final String PACKAGE_NAME_SINA = "com.sina.weibo";
}
