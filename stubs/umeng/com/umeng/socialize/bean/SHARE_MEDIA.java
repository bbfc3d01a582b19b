// Stand-in for the Umeng social share SDK's platform list (com.umeng.socialize, not served by any registry): the
// platforms the app shares to, each with the package of its client app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /**
     * Package name of the platform's client app, which does the sharing.
     */
    public String getClientPackage() {
        return clientPackage;
    }
}
