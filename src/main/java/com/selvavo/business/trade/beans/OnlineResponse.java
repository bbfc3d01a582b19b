/*
 * Holds the pay reply for both payment routes in one object: content for Alipay, and the remaining
 * fields for the WeChat pay request. Each field matches the JSON key of the same name, except
 * packageX, which the annotation maps. The getters and setters only pass values through and do no
 * checking.
 */
package com.selvavo.business.trade.beans;

import com.google.gson.annotations.SerializedName;

/**
 * What the pay call returns for one order: content is the Alipay order string; the other fields
 * are the WeChat pay request ("package" is a Java keyword, hence packageX).
 */
public class OnlineResponse {

    private String content;
    private String noncestr;
    private String appid;
    /**
     * Without this annotation Gson would look for a "packageX" key and leave the field null.
     */
    @SerializedName("package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Like every field here, timestamp is kept as a String, so no number parsing happens in this
     * class.
     */
    private String timestamp;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
