// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), which no registry serves:
// the pay request OnlinePayActivity fills in. The stand-in IWXAPI never sends it anywhere.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
