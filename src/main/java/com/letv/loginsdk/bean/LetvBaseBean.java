package com.letv.loginsdk.bean;

import java.io.Serializable;

/**
 * Common type of the beans the SDK hands to the app's LoginSuccessCallBack. Serializable, because
 * a UserBean travels in a Bundle under "userBean".
 */
public class LetvBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
