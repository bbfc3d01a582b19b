package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.DataHull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an account-server reply:
 * {"status":1, "errorCode":0, "message":"", "bean":{...} or [...]}
 * status 1 = ok. errorCode and message go to the DataHull. By default a reply with another status
 * carries no bean (the request then reports RESULT_ERROR).
 */
public abstract class LetvBaseParser<T> {

    public T parse(String body, DataHull hull) throws JSONException {
        JSONObject json = new JSONObject(body);
        hull.errMsg = json.optInt("errorCode");
        hull.message = json.optString("message");
        if (!canParse(json)) {
            return null;
        }
        return parseData(json);
    }

    protected boolean canParse(JSONObject json) {
        return json.optInt("status") == 1;
    }

    protected abstract T parseData(JSONObject json) throws JSONException;

    protected JSONObject getBean(JSONObject json) {
        JSONObject bean = json.optJSONObject("bean");
        return bean != null ? bean : new JSONObject();
    }

    protected JSONArray getBeanArray(JSONObject json) {
        JSONArray array = json.optJSONArray("bean");
        return array != null ? array : new JSONArray();
    }

    /** the string at name, "" when absent or null */
    protected static String getString(JSONObject json, String name) {
        return json.isNull(name) ? "" : json.optString(name);
    }
}
