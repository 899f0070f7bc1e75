/*
 * Runs a paid check. A tap on commit validates the name, phone and ID number fields, then gets an
 * Alipay order string from mOrderModel. It pays that order with PayTask on
 * ThreadPoolManager.sSlowPool, since payV2 blocks until the payment ends, and only after a success
 * status sends the three values to mVerifyModel. A reply with code "000000" opens
 * NetBlackReportActivity with the reply's data and closes this screen.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.alipay.sdk.app.PayTask
import com.fastlib.annotation.ContentView
import com.fastlib.app.task.ThreadPoolManager
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.OrderInterface_G
import com.fenbezo.sevenbuy.model.VerifyInterface_G
import com.fenbezo.sevenbuy.model.response.ResponseNetBlack
import com.fenbezo.sevenbuy.model.response.VerifyResponse

@ContentView(R.layout.act_verify_entrance)
class NetBlackActivity:TitleBarActivity(){
    private val mVerifyModel = VerifyInterface_G()
    val mOrderModel = OrderInterface_G()

    override fun init() {
        mTitleBar.title.text="网黑逾期查询"
        findViewById<Button>(R.id.commit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The trimmed values are captured at the tap, so editing the fields while paying
                // does not change what is sent afterwards.
                var nameStr=findViewById<EditText>(R.id.name).text.toString().trim()
                var phoneStr=findViewById<EditText>(R.id.phone).text.toString().trim()
                var idNumStr=findViewById<EditText>(R.id.idNum).text.toString().trim()
                // Fields are checked as name, then phone, then ID number; only the first empty one
                // gets an error and focus, and nothing is paid until all three are filled.
                if(TextUtils.isEmpty(nameStr)){
                    findViewById<EditText>(R.id.name).error="请输入姓名"
                    findViewById<EditText>(R.id.name).requestFocus()
                }else if(TextUtils.isEmpty(phoneStr)){
                    findViewById<EditText>(R.id.phone).error="请输入手机号"
                    findViewById<EditText>(R.id.phone).requestFocus()
                }else if(TextUtils.isEmpty(idNumStr)){
                    findViewById<EditText>(R.id.idNum).error="请输入身份证号"
                    findViewById<EditText>(R.id.idNum).requestFocus()
                }else{
                    // The order id is "order" plus the current milliseconds, e.g.
                    // order1234567890123; the amount is passed as the string "0.01".
                    mOrderModel.aliPay("order"+System.currentTimeMillis(),"0.01","查询支付",object :SimpleListener<String>(){
                        override fun onResponseListener(request: Request?, result: String?) {
                            ThreadPoolManager.sSlowPool.execute(object :Runnable{
                                override fun run() {
                                    var payTask=PayTask(this@NetBlackActivity)
                                    var map=payTask.payV2(result,true)
                                    // Statuses other than the two handled below are ignored;
                                    // "9000" calls the verification from the pool thread.
                                    var resultStatus=map.get("resultStatus")
                                    // resultStatus as reported by the Alipay SDK
                                    when(resultStatus){
                                        "6000"->N.showShort("取消支付")
                                        "9000" -> requestVerifyNetBlack(nameStr,idNumStr,phoneStr)
                                    }
                                }
                            })
                        }

                    })
                }
            }
        })
    }
    /**
     * Arguments go as name, ID number, phone. Only a non-null reply with code "000000" moves on,
     * and any other reply gives no message.
     */
    fun requestVerifyNetBlack(name:String,idNum:String,phone:String){
        mVerifyModel.verifyNetBlack(name,idNum,phone, object:SimpleListener<VerifyResponse<ResponseNetBlack>>(){
            override fun onResponseListener(request: Request?, result: VerifyResponse<ResponseNetBlack>?) {
                if (null!=result&&result.code=="000000"){
                    startActivity(Intent(this@NetBlackActivity,NetBlackReportActivity::class.java).apply {
                        putExtra(NetBlackReportActivity.ARG_SER_NET_BLACK,result.data)
                    })
                    // Closing the form here means pressing back from the report skips it.
                    finish()
                }
            }
        } )
    }
}
