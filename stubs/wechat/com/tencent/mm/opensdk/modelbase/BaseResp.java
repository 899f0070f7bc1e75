// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): a small working replacement, not the real SDK.
package com.tencent.mm.opensdk.modelbase;

/** An answer from WeChat. */
public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        /**
         * Only ERR_OK here; the SDK defines more codes.
         */
        int ERR_OK = 0;
    }
}
