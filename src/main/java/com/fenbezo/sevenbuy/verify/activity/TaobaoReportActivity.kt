/*
 * Runs a Taobao data check: init prepares the address and purchase lists, starts the check through
 * the verify model, keeps the returned order id and opens the returned web page. When a result
 * with request code 1 and RESULT_OK arrives, requestTaobaoDetail polls for the collected data with
 * that order id, retrying on empty replies. It then parses the embedded JSON into the text fields
 * and both lists.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView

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
import com.fenbezo.sevenbuy.model.response.ResponseTaobaoDetail
import com.fenbezo.sevenbuy.model.response.ResponseVerifyCallback
import com.fenbezo.sevenbuy.model.response.ResponseVerifyCallbackParam
import com.fenbezo.sevenbuy.model.response.VerifyResponse
import com.fenbezo.sevenbuy.verify.adapter.TaobaoAddressAdapter
import com.fenbezo.sevenbuy.verify.adapter.TaobaoGoodsTradeAdapter

@ContentView(R.layout.act_taobao_detail)
class TaobaoReportActivity : TitleBarActivity() {
    private var mOrderId:String?=null
    private val mVerifyModel=VerifyInterface_G(moduleLife)
    /**
     * Retry budget shared by every call of requestTaobaoDetail; it is decremented on each empty
     * reply and never reset.
     */
    var mCountDown=3

    override fun init() {
        // The adapters are set here so that the casts in requestTaobaoDetail find exactly these
        // types.
        findViewById<RecyclerView>(R.id.commonlyAddress).adapter=TaobaoAddressAdapter()
        findViewById<RecyclerView>(R.id.commonlyBought).adapter=TaobaoGoodsTradeAdapter()

        mVerifyModel.verifyTaobao(object :SimpleListener<VerifyResponse<ResponseVerifyCallbackParam>>(){
            override fun onResponseListener(r: Request?, result: VerifyResponse<ResponseVerifyCallbackParam>?) {
                // requestTaobaoDetail asserts this id non-null, so it must be set here before any
                // query runs.
                mOrderId=result!!.data.order_id
                // The page address is redirect_url followed directly by backurl, with no separator
                // added.
                WebViewActivity.launcherH5(this@TaobaoReportActivity,result.data.redirect_url+result.data.backurl)
            }
        })
    }

    /**
     * 查询淘宝资料
     */
    fun requestTaobaoDetail(){
        mVerifyModel.verifyCallbackData(1,mOrderId!!,object :DataListener<ResponseVerifyCallback>(true){
            override fun onDataListener(r: Request, raw: Response<ResponseVerifyCallback>, data: ResponseVerifyCallback?) {
                if(data==null){
                    // Pre-decrement from 3: the first empty reply leaves 2 and retries after 1000
                    // ms, the second leaves 1 and retries, and the third reaches 0 and closes the
                    // screen, so at most three queries are made.
                    if(--mCountDown==0){
                        N.showLong("请稍后查询")
                        finish()
                    }else findViewById<TextView>(R.id.nick).postDelayed({requestTaobaoDetail()},1000)   //重试
                }else{
                    // content is itself a JSON string; the anonymous TypeToken keeps the generic
                    // arguments that erasure would drop, so Gson builds a ResponseTaobaoDetail
                    // inside the wrapper.
                    val taobao=Gson().fromJson<ResponseCarOnlineCallback<ResponseTaobaoDetail>>(data.content,object :TypeToken<ResponseCarOnlineCallback<ResponseTaobaoDetail>>(){}.type).data
                    findViewById<TextView>(R.id.nick).text=taobao.userinfo.nick
                    findViewById<TextView>(R.id.name).text=taobao.userinfo.real_name
                    findViewById<TextView>(R.id.phone).text=taobao.userinfo.phone_number
                    findViewById<TextView>(R.id.alipayAccount).text=taobao.userinfo.alipay_account
                    findViewById<TextView>(R.id.firstOrderTime).text=taobao.userinfo.first_ordertime
                    // alipaywealth is asserted non-null here, so the following lines read it
                    // directly.
                    findViewById<TextView>(R.id.alipayRemain).text=taobao.alipaywealth!!.balance
                    findViewById<TextView>(R.id.balanceRemain).text=taobao.alipaywealth.total_quotient
                    findViewById<TextView>(R.id.balanceIncome).text=taobao.alipaywealth.total_profit
                    findViewById<TextView>(R.id.huabeiLimit).text=taobao.alipaywealth.huabei_creditamount
                    findViewById<TextView>(R.id.huabeiRemain).text=taobao.alipaywealth.huabei_totalcreditamount
                    (findViewById<RecyclerView>(R.id.commonlyAddress).adapter as TaobaoAddressAdapter).setData(taobao.deliveraddress)
                    (findViewById<RecyclerView>(R.id.commonlyBought).adapter as TaobaoGoodsTradeAdapter).setData(taobao.tradedetails)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this result starts the query; any other result leaves the screen waiting.
        if(requestCode==1&&resultCode== Activity.RESULT_OK){
            requestTaobaoDetail() //询问结果
        }
    }
}
