/*
 * Holds the WeChat access token, its lifetime, the refresh token and the openid, readable through
 * getters. toString prints only the openid and the lifetime.
 */
package com.letv.loginsdk.bean;

/**
 * The WeChat code-to-token reply.
 */
public class WXLoginBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * It is public and not transient, so it is still written when the bean is serialized, even
     * though toString leaves it out.
     */
    public String mWxAccessToken;
    public long mWxExpiresIn;
    public String mRefreshToken;
    public String mOpenId;

    public String getmWxAccessToken() {
        return mWxAccessToken;
    }

    public long getmWxExpiresIn() {
        return mWxExpiresIn;
    }

    public String getmRefreshToken() {
        return mRefreshToken;
    }

    public String getmOpenId() {
        return mOpenId;
    }

    @Override
    public String toString() {
        // the tokens are left out: this is logged
        return "WXLoginBean{openid=" + mOpenId + ", expiresIn=" + mWxExpiresIn + "}";
    }
}
