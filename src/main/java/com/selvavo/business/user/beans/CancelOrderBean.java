package com.selvavo.business.user.beans;

/**
 * One cancel reason of the getCancelOrderReason reply. isCheck is the row's state in the reason
 * popup, not part of the reply.
 */
public class CancelOrderBean {

    private String cancelReason;
    private String cancelReasonId;
    private transient boolean isCheck;

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCancelReasonId() {
        return cancelReasonId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
