package com.letv.loginsdk.bean;

/**
 * clientSendCode: status "1" = the SMS code was sent; otherwise errorCode (1037/1048 = image
 * captcha needed) and message.
 */
public class ClientSendCodeBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;

    public String status;
    public int errorCode;
    public String message;

    public String getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
