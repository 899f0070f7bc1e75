// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): a small working replacement, not the real SDK.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** WeChat sign-in request and answer. */
public final class SendAuth {
    private SendAuth() {
    }

    /**
     * No checkArgs here, unlike the SDK.
     */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
