package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.ClientSendCodeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * clientSendCode: a refusal is a bean too (status, errorCode, message), since the pages show it.
 */
public class ClientSendCodeParser extends LetvBaseParser<ClientSendCodeBean> {

    @Override
    protected boolean canParse(JSONObject json) {
        return true;
    }

    @Override
    protected ClientSendCodeBean parseData(JSONObject json) throws JSONException {
        ClientSendCodeBean bean = new ClientSendCodeBean();
        bean.status = getString(json, "status");
        bean.errorCode = json.optInt("errorCode");
        bean.message = getString(json, "message");
        return bean;
    }
}
