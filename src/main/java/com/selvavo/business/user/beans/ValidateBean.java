package com.selvavo.business.user.beans;

/**
 * Result of the return check: the amount refunded for the chosen items. returnAll is set by the
 * client when the whole order is returned.
 */
public class ValidateBean {

    private String amount;
    private boolean returnAll;

    public String getAmount() {
        return amount;
    }

    public boolean isReturnAll() {
        return returnAll;
    }

    public void setReturnAll(boolean returnAll) {
        this.returnAll = returnAll;
    }
}
