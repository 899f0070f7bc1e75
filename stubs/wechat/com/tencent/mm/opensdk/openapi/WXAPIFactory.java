// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): a small working replacement, not the real SDK.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * Context and appId are ignored, and sendReq always succeeds, unlike the SDK.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    /** No WeChat app here: requests go nowhere, answers come only through handleIntent. */
    static final class Api implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return true;
        }

        /** Turns the callback extras errCode, code and state into a SendAuth.Resp. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("errCode")) return false;
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("errCode", 0);
            resp.code = intent.getStringExtra("code");
            resp.state = intent.getStringExtra("state");
            handler.onResp(resp);
            return true;
        }
    }
}
