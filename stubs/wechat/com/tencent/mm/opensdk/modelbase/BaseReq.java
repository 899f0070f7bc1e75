// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): a small working replacement, not the real SDK.
package com.tencent.mm.opensdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
}
