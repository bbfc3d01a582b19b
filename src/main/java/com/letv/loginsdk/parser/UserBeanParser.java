/*
 * Builds a UserBean from a login or register reply in two layers. The outcome fields (status,
 * errorCode, message) come from the top-level object. The account fields (uid, ssoTK, names,
 * pictures, mobile, email) come from the object that getBean yields. A missing number reads as 0
 * through optInt.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login / register replies. A failed login is a bean too (status 0, errorCode, message), since the
 * pages show its code.
 */
public class UserBeanParser extends LetvBaseParser<UserBean> {

    /**
     * Accepts every reply, so a failed login also reaches parseData and becomes a bean that
     * carries its errorCode and message.
     */
    @Override
    protected boolean canParse(JSONObject json) {
        return true;
    }

    @Override
    protected UserBean parseData(JSONObject json) throws JSONException {
        UserBean userBean = new UserBean();
        userBean.setStatus(json.optInt("status"));
        userBean.setErrorCode(json.optInt("errorCode"));
        userBean.setMessage(getString(json, "message"));
        JSONObject bean = getBean(json);
        userBean.setUid(getString(bean, "uid"));
        userBean.setSsoTK(getString(bean, "ssoTK"));
        userBean.setUsername(getString(bean, "username"));
        userBean.setNickname(getString(bean, "nickname"));
        userBean.setPicture(getString(bean, "picture"));
        userBean.setPicture200x200(getString(bean, "picture200x200"));
        userBean.setPicture70x70(getString(bean, "picture70x70"));
        userBean.setPicture50x50(getString(bean, "picture50x50"));
        userBean.setMobile(getString(bean, "mobile"));
        userBean.setEmail(getString(bean, "email"));
        return userBean;
    }
}
