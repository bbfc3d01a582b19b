/*
 * Declares one call that takes the QQ, Weibo and WeChat app credentials and a redirect URL.
 */
package com.letv.loginsdk.callback;

public interface InitThirdLoginInterface {
    void initThirdLogin(String QQAPPID, String QQAPPKEY, String SinaAPPKEY, String redirect_url, String WXAPPID, String WXAPPSECRET);
}
