/*
 * parseData reads no field of the JSON and returns a new, empty UpdateUserInfoBean for every reply
 * it is given.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.UpdateUserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoParser extends LetvBaseParser<UpdateUserInfoBean> {

    @Override
    protected UpdateUserInfoBean parseData(JSONObject json) throws JSONException {
        return new UpdateUserInfoBean();
    }
}
