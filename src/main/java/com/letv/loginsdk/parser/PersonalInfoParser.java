/*
 * Turns a profile reply into a PersonalInfoBean: every profile field is read from the object that
 * getBean returns, and text fields go through the base class's getString helper. Numbers use
 * optInt, so an absent or non-numeric status or gender becomes 0.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.PersonalInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoParser extends LetvBaseParser<PersonalInfoBean> {

    @Override
    protected PersonalInfoBean parseData(JSONObject json) throws JSONException {
        JSONObject bean = getBean(json);
        PersonalInfoBean info = new PersonalInfoBean();
        // Status is read from the outer reply object, not from the nested bean object.
        info.status = json.optInt("status");
        info.username = getString(bean, "username");
        info.uid = getString(bean, "uid");
        info.picture = getString(bean, "picture");
        info.picture200x200 = getString(bean, "picture200x200");
        info.picture70x70 = getString(bean, "picture70x70");
        info.picture50x50 = getString(bean, "picture50x50");
        info.nickname = getString(bean, "nickname");
        info.mobile = getString(bean, "mobile");
        info.email = getString(bean, "email");
        info.gender = bean.optInt("gender");
        info.birthday = getString(bean, "birthday");
        info.address = getString(bean, "address");
        return info;
    }
}
