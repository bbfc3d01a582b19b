/*
 * Handles the WeChat token reply in two steps. parse copies errcode and errmsg into the hull for
 * every reply, then calls parseData only when access_token holds a value. A body that is not JSON
 * makes the JSONObject constructor throw JSONException. parseData then fills a WXLoginBean, with
 * expires_in defaulting to 0.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.WXLoginBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WeChat code-to-token reply: {"access_token","expires_in","refresh_token","openid"}, or
 * {"errcode","errmsg"} on failure.
 */
public class WxLoginParser extends LetvBaseParser<WXLoginBean> {

    @Override
    public WXLoginBean parse(String body, com.letv.loginsdk.bean.DataHull hull) throws JSONException {
        JSONObject json = new JSONObject(body);
        hull.errMsg = json.optInt("errcode");
        hull.message = json.optString("errmsg");
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // returns a null bean and leaves the error in the hull.
        if (json.isNull("access_token")) {
            return null;
        }
        return parseData(json);
    }

    @Override
    protected WXLoginBean parseData(JSONObject json) throws JSONException {
        WXLoginBean bean = new WXLoginBean();
        bean.mWxAccessToken = json.getString("access_token");
        bean.mWxExpiresIn = json.optLong("expires_in");
        bean.mRefreshToken = getString(json, "refresh_token");
        bean.mOpenId = getString(json, "openid");
        return bean;
    }
}
