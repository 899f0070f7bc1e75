/*
 * Starts a verification for an order, sends the user to a web page to complete it, then polls for
 * the verified data and shows it. verifyJd stores the order id and opens the page. When a result
 * with request code 1 and RESULT_OK comes back, requestJdData fetches the callback data for that
 * order and retries while the reply carries no data. The parsed content fills profile, wealth and
 * credit fields, plus two lists whose adapters are attached in init.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.app.Activity
import android.content.Intent

import com.fastlib.annotation.ContentView
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fastlib.utils.N
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.app.WebViewActivity
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.VerifyInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseCarOnlineCallback
import com.fenbezo.sevenbuy.model.response.ResponseJdDetail
import com.fenbezo.sevenbuy.model.response.ResponseVerifyCallback
import com.fenbezo.sevenbuy.model.response.ResponseVerifyCallbackParam
import com.fenbezo.sevenbuy.model.response.VerifyResponse
import com.fenbezo.sevenbuy.verify.adapter.TaobaoAddressAdapter
import com.fenbezo.sevenbuy.verify.adapter.TaobaoGoodsTradeAdapter
import kotlinx.android.synthetic.main.act_jd_detail.*

@ContentView(R.layout.act_jd_detail)
class JdReportActivity : TitleBarActivity() {
    // Set only by the verifyJd response, and requestJdData dereferences it with !!, so polling
    // must start after that response.
    private var mOrderId:String?=null
    private val mVerifyModel=VerifyInterface_G(moduleLife)

    override fun init() {
        commonlyAddress.setAdapter(TaobaoAddressAdapter())
        commonlyBought.setAdapter(TaobaoGoodsTradeAdapter())

        mVerifyModel.verifyJd(object:SimpleListener<VerifyResponse<ResponseVerifyCallbackParam>>(){
            override fun onResponseListener(r: Request?, result: VerifyResponse<ResponseVerifyCallbackParam>?) {
                mOrderId=result!!.data.order_id
                // The page address is redirect_url with backurl added directly after it, with no
                // separator.
                WebViewActivity.launcherH5(this@JdReportActivity,result.data.redirect_url+result.data.backurl)
            }
        })
    }

    // Retry budget for empty callbacks. It is shared across calls and not reset here, so a later
    // polling round starts from whatever is left.
    internal var mCountdown=3

    fun requestJdData(){
        mVerifyModel.verifyCallbackData(0,mOrderId!!,object:DataListener<ResponseVerifyCallback>(true){
            override fun onDataListener(r: Request, raw: Response<ResponseVerifyCallback>, data: ResponseVerifyCallback?) {
                if(data==null) {
                    // Starting from 3, the first two empty replies bring it to 2 and then 1, and
                    // each schedules another call one second later. The third empty reply brings
                    // it to 0, shows a toast and closes the screen, so at most three requests run.
                    mCountdown--
                    if(mCountdown>0)
                        name.postDelayed({ requestJdData() },1000)
                    else {
                        N.showLong("请稍后再试")
                        finish()
                    }
                }else{
                    val gson=Gson()
                    // content is a JSON string. The TypeToken keeps the nested generic type so
                    // Gson can build ResponseJdDetail inside the wrapper before data is taken out.
                    val jd=gson.fromJson<ResponseCarOnlineCallback<ResponseJdDetail>>(data.content,object : TypeToken<ResponseCarOnlineCallback<ResponseJdDetail>>() {}.type).data

                    name.text=jd.userinfo.real_name
                    phone.text=jd.userinfo.phone_number
                    idCardNum.text=jd.userinfo.card_number

                    remain.text=jd.wealth.total_money
                    fund.text=jd.wealth.fund
                    walletRemain.text=jd.wealth.wallet_money
                    invest.text=jd.wealth.balance

                    ious.text=jd.wealth.credit_limit
                    iousRemain.text=jd.wealth.available_limit
                    iousCurr.text=jd.wealth.credit_waitpay
                    iousOverdue.text=jd.wealth.delinquency_balance

                    (commonlyAddress.adapter as TaobaoAddressAdapter).setData(jd.deliveraddress)
                    (commonlyBought.adapter as TaobaoGoodsTradeAdapter).setData(jd.tradedetails)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode== Activity.RESULT_OK&&requestCode==1){
            requestJdData()
        }
    }
}
