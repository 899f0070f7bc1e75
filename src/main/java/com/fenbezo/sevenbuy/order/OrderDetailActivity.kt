/*
 * Shows one order passed in by the opening screen and lets the user take it by paying through
 * Alipay. The order fills the mOrder field before init copies its fields into the layout's text
 * views. Tapping commit sends the order id through grabOrder. The string it returns is handed to
 * PayTask.payV2 on a background pool. The result is read back on the UI thread: "9000" shows a
 * toast and closes the screen, "6000" shows a short toast, and any other status does nothing.
 */
package com.fenbezo.sevenbuy.order

import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.fastlib.annotation.Bind
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fastlib.app.task.ThreadPoolManager
import com.fastlib.net.Request
import com.fastlib.utils.N
import com.fastlib.utils.TimeUtil
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.OrderInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseOrder
import java.util.Date

@ContentView(R.layout.act_order_detail)
class OrderDetailActivity : TitleBarActivity() {
    companion object{
        /**
         * Key under which the caller supplies the order that fills mOrder.
         */
        const val ARG_SER_ORDER="order"
    }

    /**
     * Must be set before init runs, since reading an unset lateinit property throws.
     */
    @LocalData(ARG_SER_ORDER)
    lateinit var mOrder:ResponseOrder
    val mOrderModel= OrderInterface_G(moduleLife)

    override fun init() {
        findViewById<TextView>(R.id.name).text=mOrder.name
        // createTime is treated as epoch milliseconds and formatted as year-month-day.
        findViewById<TextView>(R.id.publishTime).text="申请时间："+TimeUtil.dateToString(Date(mOrder.createTime),"yyyy-MM-dd")
        findViewById<TextView>(R.id.price).text="￥"+mOrder.amount
        findViewById<TextView>(R.id.timeLimit).text="${mOrder.deadline}个月"
        val rentTypeArray=resources.getStringArray(R.array.rentType)
        // A type outside the array's range shows the fallback text; with a three-item array, type
        // 5 falls back.
        findViewById<TextView>(R.id.rentType).text=if(mOrder.type in 0..rentTypeArray.lastIndex) rentTypeArray[mOrder.type] else "未知"
        findViewById<TextView>(R.id.rentSpec).text=mOrder.model
        findViewById<TextView>(R.id.age).text=mOrder.user.age.toString()
        findViewById<TextView>(R.id.address).text=mOrder.user.province+mOrder.user.city+mOrder.user.area+mOrder.user.address
        findViewById<TextView>(R.id.education).text=mOrder.user.education
        findViewById<TextView>(R.id.creditCardAmount).text=mOrder.user.creditLimit
    }

    @Bind(R.id.commit)
    private fun commit(){
        mOrderModel.grabOrder(mOrder.id.toString(),object : DataListener<String>(){
            override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                // the Alipay payment call blocks, so it runs off the UI thread
                ThreadPoolManager.sSlowPool.execute {
                    val payTask = PayTask(this@OrderDetailActivity)
                    val result = payTask.payV2(data, true)
                    // Toasts and finish must run on the UI thread, so the pay result is handled
                    // there.
                    runOnUiThread {
                        when (result["resultStatus"])
                        {
                            "9000"
                            ->{
                                N.showLong("接单成功")
                                finish()
                            }
                            "6000"
                            ->N.showShort("取消支付")
                        }
                    }
                }
            }
        })
    }
}
