/*
 * Hooks the network layer's request lifecycle: a logged-in user's credentials are added before
 * launch, URLs and raw JSON replies are logged, and responses whose code is not CODE_SUCCESS go
 * through the error handler, which shows a short message or forces a logout and opens the login
 * screen.
 */
package com.talvaro.installmentloans.model

import android.content.Intent
import android.util.Log
import com.fastlib.net.Request
import com.fastlib.net.listener.GlobalListener
import com.fastlib.utils.ContextHolder
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.account.activity.LoginActivity
import com.fenbezo.sevenbuy.model.response.Response

class AppGlobalListener : GlobalListener() {
    override fun onLaunchRequestBefore(request: Request) {
        // Credentials are attached only while logged in, so anonymous requests go out without
        // userId or token.
        if (UserManager.getInstance().isLogin) {
            request.put("userId", UserManager.getInstance().user.id)
            request.put("token", UserManager.getInstance().user.token)
        }
    }

    override fun onRequestLaunched(request: Request) {
        Log.d(TAG, "----------> ${request.url}")
    }

    override fun onTranslateJson(r: Request?, json: String?): String {
        Log.d(TAG, "<---------- $r")
        if (json != null) {
            // Print the JSON in 3000-character chunks
            var i = 0
            // Example: 7000 characters are logged as 0–3000 and 3000–6000 in the loop, then
            // 6000–7000 on the line below.
            while (i + 3000 < json.length) {
                Log.d(TAG, json.substring(i, i + 3000))
                i += 3000
            }
            if (i < json.length) Log.d(TAG, json.substring(i))
        }
        return super.onTranslateJson(r, json)
    }

    override fun onResponseListener(r: Request?, result: Any?, result2: Any?): Any? {
        // Failed business codes become a SessionException so they share the error UI, while the
        // response is still passed on unchanged.
        if (result is Response<*> && result.code != CODE_SUCCESS) {
            onErrorListener(r, SessionException(result.code, result.msg))
        }
        return super.onResponseListener(r, result, result2)
    }

    override fun onErrorListener(r: Request?, error: Exception?): Exception {
        Log.d(TAG, "<---------- $r\n")
        // EmptyException is tested first because it is a SessionException subclass and would
        // otherwise take that branch.
        if (error is EmptyException) N.showShort("\u6570\u636e\u5f02\u5e38") else if (error is SessionException) {
            if (error.message != null) {
                if (error.message!!.contains("\u9700\u8981\u91cd\u65b0\u767b\u5f55")) {
                    UserManager.getInstance().logout()
                    ContextHolder.getContext().startActivity(Intent(ContextHolder.getContext(), LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } else N.showShort(error.message)
            } else N.showShort(error.message)
        } else N.showShort("\u7f51\u7edc\u5f02\u5e38")
        return super.onErrorListener(r, error)
    }

    companion object {
        const val CODE_SUCCESS = 0
        private const val TAG = "Net"
    }
}
