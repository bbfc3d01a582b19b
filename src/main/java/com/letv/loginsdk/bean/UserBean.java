/*
 * Carries the outcome and the account of a login or register reply in private fields with getters
 * and setters. LoginSuccess.callBack saves getSsoTK as the SDK's current token, passes the whole
 * bean to the app's callback and puts it in a Bundle as a Serializable. Because of that Bundle,
 * every field must stay serializable.
 */
package com.letv.loginsdk.bean;

/**
 * A login / register reply: status 1 = ok, 0 = failed with errorCode and message; the account
 * fields come from the reply's "bean" object under the same names.
 */
public class UserBean extends LetvBaseBean {
    /**
     * Changing this value makes a UserBean serialized with the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * When never set, it stays 0, which reads as a failed reply.
     */
    private int status;
    private int errorCode;
    private String message;
    private String uid;
    /**
     * LoginSuccess.callBack saves this as the current token, and LoginSdkLogout later clears it by
     * writing an empty string.
     */
    private String ssoTK;
    private String username;
    private String nickname;
    private String picture;
    /**
     * Avatar URLs in three fixed sizes, kept beside the full picture.
     */
    private String picture200x200;
    private String picture70x70;
    private String picture50x50;
    private String mobile;
    private String email;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSsoTK() {
        return ssoTK;
    }

    public void setSsoTK(String ssoTK) {
        this.ssoTK = ssoTK;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPicture200x200() {
        return picture200x200;
    }

    public void setPicture200x200(String picture200x200) {
        this.picture200x200 = picture200x200;
    }

    public String getPicture70x70() {
        return picture70x70;
    }

    public void setPicture70x70(String picture70x70) {
        this.picture70x70 = picture70x70;
    }

    public String getPicture50x50() {
        return picture50x50;
    }

    public void setPicture50x50(String picture50x50) {
        this.picture50x50 = picture50x50;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
