package com.letv.loginsdk.bean;

/**
 * updateUserInfo: nothing is read; the state of the reply says whether the change was taken.
 */
public class UpdateUserInfoBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
}
