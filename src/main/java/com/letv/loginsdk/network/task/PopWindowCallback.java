package com.letv.loginsdk.network.task;

/**
 * What a pop-up picker hands back; each picker calls the one it fills.
 */
public abstract class PopWindowCallback {

    /** e-mail hint, birthday ("yyyy-MM-dd") or gender label; "" when nothing was chosen */
    public void getCallBackData(String returnResult) {
    }

    /** area picker: province and city */
    public void getAreaCallBackData(String province, String city) {
    }
}
