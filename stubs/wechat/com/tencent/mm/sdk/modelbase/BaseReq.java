// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), which no registry serves:
// the base of the requests the app hands to IWXAPI.sendReq. It carries no data of its own here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
