package com.letv.loginsdk.bean;

/**
 * getMsgChannel: the number an SMS registration is sent to.
 */
public class MessageChannelBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;

    public String reg;

    public String getReg() {
        return reg;
    }
}
