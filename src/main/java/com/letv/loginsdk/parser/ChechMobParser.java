/*
 * Reads the "bean" object's "result" string. A missing bean reads as an empty object, which gives
 * "".
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.ChechMobBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChechMobParser extends LetvBaseParser<ChechMobBean> {

    @Override
    protected ChechMobBean parseData(JSONObject json) throws JSONException {
        ChechMobBean bean = new ChechMobBean();
        bean.result = getString(getBean(json), "result");
        return bean;
    }
}
