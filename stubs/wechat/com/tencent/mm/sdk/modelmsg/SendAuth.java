// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), which no registry serves:
// the sign-in request the login screen fills in. The stand-in IWXAPI never sends it anywhere.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {

    public static class Req extends BaseReq {

        public String scope;
        public String state;
    }
}
