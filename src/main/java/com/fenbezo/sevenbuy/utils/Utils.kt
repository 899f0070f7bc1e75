/*
 * Starts an Alipay payment off the UI thread and reports its outcome back on the UI thread.
 */
package com.fenbezo.sevenbuy.utils

import android.app.Activity

import com.alipay.sdk.app.PayTask
import com.fastlib.app.task.ThreadPoolManager
import com.fastlib.utils.N

class Utils{

    companion object {

        fun callAlipay(orderCommand: String, activity: Activity, successCall: () -> Unit) {
            // payV2 blocks until the payment flow ends, so it runs on the slow pool and not on the
            // main thread.
            ThreadPoolManager.sSlowPool.execute {
                val payTask = PayTask(activity)
                val result = payTask.payV2(orderCommand, true)
                activity.runOnUiThread {
                    // Only status 9000 calls successCall and 6000 shows a cancel toast; every
                    // other status is ignored.
                    when (result["resultStatus"]) {
                        "9000" -> successCall()
                        "6000" -> N.showShort("取消支付")
                    }
                }
            }
        }
    }
}
