package com.letv.loginsdk.bean;

/**
 * A valid-token reply of checkTk: the token's user id.
 */
public class JudgeLoginBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;

    public String uid;
    private String ssoTK;

    public String getUid() {
        return uid;
    }

    public void setSsoTK(String ssoTK) {
        this.ssoTK = ssoTK;
    }
}
