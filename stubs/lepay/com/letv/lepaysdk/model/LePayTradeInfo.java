// Stand-in for the LePay SDK class com.letv.lepaysdk.model.LePayTradeInfo (missing from the
// project's partial copy of that SDK): the trade that LePayApi.doPay turns into a param string.
package com.letv.lepaysdk.model;

public class LePayTradeInfo {

    private String ip;
    private String service;
    private String app_key;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getApp_key() {
        return app_key;
    }

    @Override
    public String toString() {
        return "service=" + service + "&ip=" + ip + "&app_key=" + app_key;
    }
}
