/*
 * Plain bean carrying a failed request's status code and error message; the status is the only
 * value it exposes for reading.
 */
package com.selvavo.business.baseClass.beans;

/**
 * A failed request, posted on EventBus.
 */
public class NetworkErrorBean {
    private int status;
    private String errorMsg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
