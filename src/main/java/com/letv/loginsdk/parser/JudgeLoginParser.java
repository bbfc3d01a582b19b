package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.JudgeLoginBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * checkTk: status 1 with the token's uid; an expired token is status 0 with errorCode 1014.
 */
public class JudgeLoginParser extends LetvBaseParser<JudgeLoginBean> {

    @Override
    protected JudgeLoginBean parseData(JSONObject json) throws JSONException {
        JudgeLoginBean judgeLoginBean = new JudgeLoginBean();
        judgeLoginBean.uid = getString(getBean(json), "uid");
        return judgeLoginBean;
    }
}
