/*
 * Carries the values of a login result in twenty-three String fields, with a plain getter and
 * setter for each and no other logic. Twenty fields share a COOKIE_ prefix; the other three hold a
 * result code, a result message and a default flag. Nothing is validated, parsed or derived, so
 * every value reads back exactly as it was set, and a field that was never set reads back as null.
 * Unlike the gift card bean, it does not implement Parcelable.
 */
package com.selvavo.business.user.beans;

public class LoginBean {

    /**
     * Flags, ids, dates and the timeout are all strings. A caller that needs a number, date or
     * boolean must convert the text itself, and a null or malformed value fails at that
     * conversion, not here.
     */
    private String COOKIE_BIND_FLAG;
    private String COOKIE_LINKDATA;
    private String COOKIE_LOGIN_TYPE;
    private String COOKIE_NICKNAME;
    private String COOKIE_PAY_PASSWORD;
    private String COOKIE_SESSION_ID;
    private String COOKIE_S_LINKDATA;
    private String COOKIE_S_TOKEN_ID;
    /**
     * No unit or range is enforced on the timeout; the string "abc" is stored as readily as "30".
     */
    private String COOKIE_TIMEOUT;
    private String COOKIE_TOKEN_DATE;
    private String COOKIE_TOKEN_ID;
    private String COOKIE_USER_CITY;
    private String COOKIE_USER_CITY_ID;
    private String COOKIE_USER_ID;
    private String COOKIE_USER_IP;
    private String COOKIE_USER_LEVEL_ID;
    private String COOKIE_USER_NAME;
    private String COOKIE_USER_PROVINCE;
    private String COOKIE_USER_PROVINCE_ID;
    private String COOKIE_USER_TYPE;
    /**
     * The result code is a String rather than an int, so checks against expected codes need equals
     * rather than ==. A missing code is null, not 0.
     */
    private String RESULT_CODE;
    private String RESULT_MESSAGE;
    /**
     * This is the only lower-case field, and its accessors keep that spelling as setIs_default and
     * getIs_default, so callers must use those exact names.
     */
    private String is_default;

    /**
     * Each setter stores its argument as given, including null or an empty string, and replaces
     * any earlier value without keeping it.
     */
    public void setCOOKIE_BIND_FLAG(String COOKIE_BIND_FLAG) {
        this.COOKIE_BIND_FLAG = COOKIE_BIND_FLAG;
    }

    public void setCOOKIE_LINKDATA(String COOKIE_LINKDATA) {
        this.COOKIE_LINKDATA = COOKIE_LINKDATA;
    }

    public void setCOOKIE_LOGIN_TYPE(String COOKIE_LOGIN_TYPE) {
        this.COOKIE_LOGIN_TYPE = COOKIE_LOGIN_TYPE;
    }

    public void setCOOKIE_NICKNAME(String COOKIE_NICKNAME) {
        this.COOKIE_NICKNAME = COOKIE_NICKNAME;
    }

    public void setCOOKIE_PAY_PASSWORD(String COOKIE_PAY_PASSWORD) {
        this.COOKIE_PAY_PASSWORD = COOKIE_PAY_PASSWORD;
    }

    public void setCOOKIE_SESSION_ID(String COOKIE_SESSION_ID) {
        this.COOKIE_SESSION_ID = COOKIE_SESSION_ID;
    }

    public void setCOOKIE_S_LINKDATA(String COOKIE_S_LINKDATA) {
        this.COOKIE_S_LINKDATA = COOKIE_S_LINKDATA;
    }

    public void setCOOKIE_S_TOKEN_ID(String COOKIE_S_TOKEN_ID) {
        this.COOKIE_S_TOKEN_ID = COOKIE_S_TOKEN_ID;
    }

    public void setCOOKIE_TIMEOUT(String COOKIE_TIMEOUT) {
        this.COOKIE_TIMEOUT = COOKIE_TIMEOUT;
    }

    public void setCOOKIE_TOKEN_DATE(String COOKIE_TOKEN_DATE) {
        this.COOKIE_TOKEN_DATE = COOKIE_TOKEN_DATE;
    }

    public void setCOOKIE_TOKEN_ID(String COOKIE_TOKEN_ID) {
        this.COOKIE_TOKEN_ID = COOKIE_TOKEN_ID;
    }

    public void setCOOKIE_USER_CITY(String COOKIE_USER_CITY) {
        this.COOKIE_USER_CITY = COOKIE_USER_CITY;
    }

    public void setCOOKIE_USER_CITY_ID(String COOKIE_USER_CITY_ID) {
        this.COOKIE_USER_CITY_ID = COOKIE_USER_CITY_ID;
    }

    public void setCOOKIE_USER_ID(String COOKIE_USER_ID) {
        this.COOKIE_USER_ID = COOKIE_USER_ID;
    }

    public void setCOOKIE_USER_IP(String COOKIE_USER_IP) {
        this.COOKIE_USER_IP = COOKIE_USER_IP;
    }

    public void setCOOKIE_USER_LEVEL_ID(String COOKIE_USER_LEVEL_ID) {
        this.COOKIE_USER_LEVEL_ID = COOKIE_USER_LEVEL_ID;
    }

    public void setCOOKIE_USER_NAME(String COOKIE_USER_NAME) {
        this.COOKIE_USER_NAME = COOKIE_USER_NAME;
    }

    public void setCOOKIE_USER_PROVINCE(String COOKIE_USER_PROVINCE) {
        this.COOKIE_USER_PROVINCE = COOKIE_USER_PROVINCE;
    }

    public void setCOOKIE_USER_PROVINCE_ID(String COOKIE_USER_PROVINCE_ID) {
        this.COOKIE_USER_PROVINCE_ID = COOKIE_USER_PROVINCE_ID;
    }

    public void setCOOKIE_USER_TYPE(String COOKIE_USER_TYPE) {
        this.COOKIE_USER_TYPE = COOKIE_USER_TYPE;
    }

    public void setRESULT_CODE(String RESULT_CODE) {
        this.RESULT_CODE = RESULT_CODE;
    }

    public void setRESULT_MESSAGE(String RESULT_MESSAGE) {
        this.RESULT_MESSAGE = RESULT_MESSAGE;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    /**
     * Each getter returns the stored reference directly and gives null until its setter has run.
     */
    public String getCOOKIE_BIND_FLAG() {
        return COOKIE_BIND_FLAG;
    }

    public String getCOOKIE_LINKDATA() {
        return COOKIE_LINKDATA;
    }

    public String getCOOKIE_LOGIN_TYPE() {
        return COOKIE_LOGIN_TYPE;
    }

    public String getCOOKIE_NICKNAME() {
        return COOKIE_NICKNAME;
    }

    public String getCOOKIE_PAY_PASSWORD() {
        return COOKIE_PAY_PASSWORD;
    }

    public String getCOOKIE_SESSION_ID() {
        return COOKIE_SESSION_ID;
    }

    public String getCOOKIE_S_LINKDATA() {
        return COOKIE_S_LINKDATA;
    }

    public String getCOOKIE_S_TOKEN_ID() {
        return COOKIE_S_TOKEN_ID;
    }

    public String getCOOKIE_TIMEOUT() {
        return COOKIE_TIMEOUT;
    }

    public String getCOOKIE_TOKEN_DATE() {
        return COOKIE_TOKEN_DATE;
    }

    public String getCOOKIE_TOKEN_ID() {
        return COOKIE_TOKEN_ID;
    }

    public String getCOOKIE_USER_CITY() {
        return COOKIE_USER_CITY;
    }

    public String getCOOKIE_USER_CITY_ID() {
        return COOKIE_USER_CITY_ID;
    }

    public String getCOOKIE_USER_ID() {
        return COOKIE_USER_ID;
    }

    public String getCOOKIE_USER_IP() {
        return COOKIE_USER_IP;
    }

    public String getCOOKIE_USER_LEVEL_ID() {
        return COOKIE_USER_LEVEL_ID;
    }

    public String getCOOKIE_USER_NAME() {
        return COOKIE_USER_NAME;
    }

    public String getCOOKIE_USER_PROVINCE() {
        return COOKIE_USER_PROVINCE;
    }

    public String getCOOKIE_USER_PROVINCE_ID() {
        return COOKIE_USER_PROVINCE_ID;
    }

    public String getCOOKIE_USER_TYPE() {
        return COOKIE_USER_TYPE;
    }

    public String getRESULT_CODE() {
        return RESULT_CODE;
    }

    public String getRESULT_MESSAGE() {
        return RESULT_MESSAGE;
    }

    public String getIs_default() {
        return is_default;
    }
}
