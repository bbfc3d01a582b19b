/*
 * Reads the "reg" string of the "bean" object into a MessageChannelBean. The value is "" when
 * absent, and the bean is built only for a status-1 reply.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.MessageChannelBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageChannelParser extends LetvBaseParser<MessageChannelBean> {

    @Override
    protected MessageChannelBean parseData(JSONObject json) throws JSONException {
        MessageChannelBean bean = new MessageChannelBean();
        bean.reg = getString(getBean(json), "reg");
        return bean;
    }
}
