package com.letv.loginsdk.bean;

/**
 * checkMobileExists: result "1" = the number is already registered.
 */
public class ChechMobBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;

    public String result;

    public String getResult() {
        return result;
    }
}
