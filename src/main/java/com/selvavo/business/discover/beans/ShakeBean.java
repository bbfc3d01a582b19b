/*
 * Models a response made of message, status and a result list of entries. Each entry holds card,
 * code, count, product and coupon values as strings, plus a nested code message object. There are
 * accessors only, with no validation or conversion, so every number or time arrives as text and
 * the reader must parse it. The nested classes are static, so any tool that builds objects by
 * reflection can create them without an enclosing instance.
 */
package com.selvavo.business.discover.beans;

import java.util.List;

public class ShakeBean {

    /**
     * status is a string, so any success test is a string comparison made by the caller.
     */
    private String message;
    private String status;

    /**
     * getResult returns this list itself, not a copy, and it stays null until setResult is called.
     */
    private List<ResultEntity> result;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Each entry keeps upper-case, underscore field names. Any name-based mapping onto these
     * fields depends on that exact spelling, including CODE_MESSAGE.
     */
    public static class ResultEntity {
        private String CARD_MONEY;
        private String CODE;

        /**
         * This is the only field of ResultEntity that is not a String. It holds a
         * CODEMESSAGEEntity with its own description, content and title.
         */
        private CODEMESSAGEEntity CODE_MESSAGE;
        private String IMG_PATH;
        private String LEVEL;
        private String NAME;
        private String PASSWORD;
        private String TYPE;
        /**
         * USER_DAY_TIMES and USER_DREW_TIMES hold their values as text. If the text is "3",
         * Integer.parseInt gives 3, and it throws NumberFormatException for null or non-digit
         * text.
         */
        private String USER_DAY_TIMES;
        private String USER_DREW_TIMES;
        /**
         * The four product fields are strings as well. A price such as "99.00" needs new
         * BigDecimal or Double.parseDouble before it can be used as a number.
         */
        private String PID;
        private String PRODUCTNAME;
        private String PRODUCTPRICE;
        private String PRODUCTPIC;

        /**
         * The product accessors come first, ahead of the rest. Their order in the class has no
         * effect on how they are called.
         */
        public String getPID() {
            return PID;
        }

        public void setPID(String PID) {
            this.PID = PID;
        }

        public String getPRODUCTNAME() {
            return PRODUCTNAME;
        }

        public void setPRODUCTNAME(String PRODUCTNAME) {
            this.PRODUCTNAME = PRODUCTNAME;
        }

        public String getPRODUCTPRICE() {
            return PRODUCTPRICE;
        }

        public void setPRODUCTPRICE(String PRODUCTPRICE) {
            this.PRODUCTPRICE = PRODUCTPRICE;
        }

        public String getPRODUCTPIC() {
            return PRODUCTPIC;
        }

        public void setPRODUCTPIC(String PRODUCTPIC) {
            this.PRODUCTPIC = PRODUCTPIC;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        /**
         * setCARD_NO assigns CARD_NO, which is declared further down. Java resolves fields by
         * name, so this works.
         */
        public void setCARD_NO(String CARD_NO) {
            this.CARD_NO = CARD_NO;
        }

        public void setUSER_DREW_TIMES(String USER_DREW_TIMES) {
            this.USER_DREW_TIMES = USER_DREW_TIMES;
        }

        public void setPARTICIPANT_NUM(String PARTICIPANT_NUM) {
            this.PARTICIPANT_NUM = PARTICIPANT_NUM;
        }

        public void setCOUPON_END_TIME(String COUPON_END_TIME) {
            this.COUPON_END_TIME = COUPON_END_TIME;
        }

        public void setCARD_MONEY(String CARD_MONEY) {
            this.CARD_MONEY = CARD_MONEY;
        }

        public void setUSER_DAY_TIMES(String USER_DAY_TIMES) {
            this.USER_DAY_TIMES = USER_DAY_TIMES;
        }

        public void setLEVEL(String LEVEL) {
            this.LEVEL = LEVEL;
        }

        public void setPASSWORD(String PASSWORD) {
            this.PASSWORD = PASSWORD;
        }

        public void setIMG_PATH(String IMG_PATH) {
            this.IMG_PATH = IMG_PATH;
        }

        public void setCODE_MESSAGE(CODEMESSAGEEntity CODE_MESSAGE) {
            this.CODE_MESSAGE = CODE_MESSAGE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        public String getNAME() {
            return NAME;
        }

        public String getCARD_NO() {
            return CARD_NO;
        }

        public String getUSER_DREW_TIMES() {
            return USER_DREW_TIMES;
        }

        public String getPARTICIPANT_NUM() {
            return PARTICIPANT_NUM;
        }

        public String getCOUPON_END_TIME() {
            return COUPON_END_TIME;
        }

        /**
         * These three fields follow the methods that read and write them. Declaration position
         * does not change behaviour.
         */
        private String CARD_NO;
        private String PARTICIPANT_NUM;
        private String COUPON_END_TIME;

        public String getCARD_MONEY() {
            return CARD_MONEY;
        }

        public String getUSER_DAY_TIMES() {
            return USER_DAY_TIMES;
        }

        public String getLEVEL() {
            return LEVEL;
        }

        /**
         * Like the other getters, this returns whatever was last set, or null if its setter has
         * not been called.
         */
        public String getPASSWORD() {
            return PASSWORD;
        }

        public String getIMG_PATH() {
            return IMG_PATH;
        }

        public CODEMESSAGEEntity getCODE_MESSAGE() {
            return CODE_MESSAGE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public String getCODE() {
            return CODE;
        }

        /**
         * A static nested holder of DESCRIPTION, CONTENT and TITLE strings. It is reached through
         * getCODE_MESSAGE, which returns null until setCODE_MESSAGE is called.
         */
        public static class CODEMESSAGEEntity {
            private String DESCRIPTION;
            private String CONTENT;
            private String TITLE;

            public void setDESCRIPTION(String DESCRIPTION) {
                this.DESCRIPTION = DESCRIPTION;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getDESCRIPTION() {
                return DESCRIPTION;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public String getTITLE() {
                return TITLE;
            }
        }
    }
}
