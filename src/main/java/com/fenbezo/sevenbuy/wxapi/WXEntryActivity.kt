/*
 * Receives WeChat SDK callbacks: the launching or re-delivered intent is passed to the shared API
 * object, which calls back onResp. A successful sign-in response's code is exchanged over HTTP for
 * an openid and unionid, which are broadcast as EventAuthWechat. Failed or foreign responses close
 * the activity at once, and the exchange closes it whether it succeeds or fails.
 */
package com.fenbezo.sevenbuy.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.fastlib.app.EventObserver
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.AppApplication
import com.fenbezo.sevenbuy.model.event.EventAuthWechat
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's callback: exchanges a sign-in code for openid/unionid and posts [EventAuthWechat].
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A false result means the intent was not for the SDK. sWxApi must already be initialised,
        // or the !! throws.
        if (!AppApplication.sWxApi!!.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() in step with the latest callback.
        setIntent(intent)
        if (!AppApplication.sWxApi!!.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // Only a successful SendAuth response continues; cancelled, denied or non-auth responses
        // just close the activity.
        if (resp !is SendAuth.Resp || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish()
            return
        }
        // The URL is the configurable sWechatApiUrl base plus the OAuth token path, so tests can
        // point it at a local server.
        Request("get", AppApplication.sWechatApiUrl + "sns/oauth2/access_token")
            .put("appid", getString(R.string.wechat_app_id))
            .put("code", resp.code)
            .put("grant_type", "authorization_code")
            .setListener(object : SimpleListener<JsonObject>() {
                override fun onResponseListener(r: Request?, result: JsonObject?) {
                    val openId = result?.get("openid")
                    // A body without openid, such as an error reply, posts nothing but still
                    // finishes the activity. A missing or null unionid is sent as an empty string.
                    if (openId != null && !openId.isJsonNull) {
                        val unionid = result.get("unionid")
                        EventObserver.getInstance().sendEvent(this@WXEntryActivity,
                            EventAuthWechat(openId.asString, if (unionid == null || unionid.isJsonNull) "" else unionid.asString))
                    }
                    finish()
                }

                override fun onErrorListener(r: Request?, error: Exception?) {
                    super.onErrorListener(r, error)
                    finish()
                }
            }).start()
    }
}
