/*
 * Collects a name, phone number and ID number, takes a payment through an order created by
 * OrderInterface_G, and requests the simple net-loan report only after the payment result allows
 * it. Control runs from the commit click through validation, the aliPay order request and a
 * PayTask call on a background pool. It then reaches requestVerifyLoanSimple, which opens
 * NetLoanReportActivity with the returned data and closes this screen.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.content.Intent
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.fastlib.app.task.ThreadPoolManager
import com.fastlib.annotation.ContentView
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.OrderInterface_G
import com.fenbezo.sevenbuy.model.VerifyInterface_G
import com.fenbezo.sevenbuy.model.response.ResponseLoanSimple
import com.fenbezo.sevenbuy.model.response.VerifyResponse
import kotlinx.android.synthetic.main.act_verify_entrance.*

@ContentView(R.layout.act_verify_entrance)
class NetLoanVerifySimpleActivity : TitleBarActivity() {
    // Both request models are bound to moduleLife; mVerifyModel fetches the report and mOrderModel
    // creates the payment order.
    val mVerifyModel = VerifyInterface_G(moduleLife)
    val mOrderModel = OrderInterface_G(moduleLife)

    override fun init() {
        mTitleBar.title.text = "网贷数据（简）"
        commit.setOnClickListener {
            val nameStr = name.text.toString().trim()
            val phoneStr = phone.text.toString().trim()
            val idNumStr = idNum.text.toString().trim()
            // Fields are checked in the order name, phone, ID; only the first empty one gets an
            // error and focus, and nothing is sent until all three are filled. Because of the
            // trim, whitespace-only input counts as empty.
            if (TextUtils.isEmpty(nameStr)) {
                name.error = "请输入姓名"
                name.requestFocus()
            } else if (TextUtils.isEmpty(phoneStr)) {
                phone.error = "请输入手机号"
                phone.requestFocus()
            } else if (TextUtils.isEmpty(idNumStr)) {
                idNum.error = "请输入身份证号"
                idNum.requestFocus()
            } else {
                // The order number is "order" plus the current time in milliseconds, with a fixed
                // amount of 0.01; the response string is the order info handed to PayTask.
                mOrderModel.aliPay("order" + System.currentTimeMillis().toString(), "0.01", "查询支付", object : SimpleListener<String>() {
                    override fun onResponseListener(r: Request?, result: String?) {
                        // payV2 blocks while the payment UI runs, so it is called on the slow
                        // thread pool rather than the main thread.
                        ThreadPoolManager.sSlowPool.execute {
                            val payTask = PayTask(this@NetLoanVerifySimpleActivity)
                            val payResult = payTask.payV2(result, true)
                            // Only two statuses are handled: 6000 shows a cancel toast and 9000
                            // starts the verification; any other status does nothing.
                            when (payResult["resultStatus"]) {
                                "6000" -> N.showShort("取消支付")
                                "9000" -> requestVerifyLoanSimple(nameStr, idNumStr, phoneStr)
                            }
                        }
                    }
                })
            }
        }
    }

    internal fun requestVerifyLoanSimple(name: String, idNum: String, phone: String) {
        mVerifyModel.verifyLoanSimple(name, idNum, phone, object : SimpleListener<VerifyResponse<ResponseLoanSimple>>() {
            override fun onResponseListener(r: Request?, result: VerifyResponse<ResponseLoanSimple>?) {
                // Any response other than code 000000, including a null one, shows the server
                // message and stops.
                if (result == null || result.code != "000000") {
                    N.showLong(result?.msg)
                    return
                }
                // The report data goes under the key that NetLoanReportActivity reads through
                // @LocalData, and finish removes this form from the back stack.
                startActivity(Intent(this@NetLoanVerifySimpleActivity, NetLoanReportActivity::class.java)
                        .putExtra(NetLoanReportActivity.ARG_SER_LOAN_DATA, result.data))
                finish()
            }
        })
    }
}
