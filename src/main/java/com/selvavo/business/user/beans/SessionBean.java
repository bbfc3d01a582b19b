/*
 * Holds a result code and message as strings, with plain setters and getters and a readable
 * toString.
 */
package com.selvavo.business.user.beans;

public class SessionBean {

    private String RESULT_CODE;
    private String RESULT_MESSAGE;


    public void setRESULT_CODE(String RESULT_CODE) {
        this.RESULT_CODE = RESULT_CODE;
    }

    public void setRESULT_MESSAGE(String RESULT_MESSAGE) {
        this.RESULT_MESSAGE = RESULT_MESSAGE;
    }

    public String getRESULT_CODE() {
        return RESULT_CODE;
    }

    public String getRESULT_MESSAGE() {
        return RESULT_MESSAGE;
    }

    /**
     * Prints both fields in quotes inside SessionBean{...}; a null field prints as null.
     */
    @Override
    public String toString() {
        return "SessionBean{" +
                "RESULT_CODE='" + RESULT_CODE + '\'' +
                ", RESULT_MESSAGE='" + RESULT_MESSAGE + '\'' +
                '}';
    }
}
