/*
 * Holds eight String fields named after order states plus a total, each with a getter and setter
 * and no other logic.
 */
package com.selvavo.business.user.beans;

public class OrderCountResponse {
    /**
     * The counts stay as text, so a caller must parse them before doing arithmetic. Nothing here
     * checks that TOTAL equals the sum of the other fields. A count that was never set is null,
     * not 0.
     */
    private String CANCEL;
    private String FINISH;
    private String RETURNINGORDER;
    private String TOTAL;
    private String WAITDELIVERY;
    private String WAIT_COMMENT;
    private String WAITPAY;
    private String WAITSEND;

    public String getCANCEL() {
        return CANCEL;
    }

    public void setCANCEL(String CANCEL) {
        this.CANCEL = CANCEL;
    }

    public String getFINISH() {
        return FINISH;
    }

    public void setFINISH(String FINISH) {
        this.FINISH = FINISH;
    }

    public String getRETURNINGORDER() {
        return RETURNINGORDER;
    }

    public void setRETURNINGORDER(String RETURNINGORDER) {
        this.RETURNINGORDER = RETURNINGORDER;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    public String getWAITDELIVERY() {
        return WAITDELIVERY;
    }

    public void setWAITDELIVERY(String WAITDELIVERY) {
        this.WAITDELIVERY = WAITDELIVERY;
    }

    public String getWAITPAY() {
        return WAITPAY;
    }

    public void setWAITPAY(String WAITPAY) {
        this.WAITPAY = WAITPAY;
    }

    public String getWAITSEND() {
        return WAITSEND;
    }

    public void setWAITSEND(String WAITSEND) {
        this.WAITSEND = WAITSEND;
    }

    public String getWAIT_COMMENT() {
        return WAIT_COMMENT;
    }

    public void setWAIT_COMMENT(String WAIT_COMMENT) {
        this.WAIT_COMMENT = WAIT_COMMENT;
    }
}
