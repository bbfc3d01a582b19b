package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.DataHull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account server's clock reply: the body as text (it is only logged).
 */
public class ServiceTimeParser extends LetvBaseParser<String> {

    @Override
    public String parse(String body, DataHull hull) throws JSONException {
        return body;
    }

    @Override
    protected String parseData(JSONObject json) throws JSONException {
        return json.toString();
    }
}
