/*
 * Shows one goods item: it takes the goods id from its launch extras, asks MallInterface_G for the
 * item's details, and fills the banner, title, spec, prices and an HTML description from the
 * reply. mData stays null until that reply arrives, so the spec row and the commit button do
 * nothing before then. The spec row opens GoodsDetailSpecDialog with the fetched ResponseMall, and
 * commit opens PublishOrderActivity with the item's type and title.
 */
package com.fenbezo.sevenbuy.mall

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fastlib.app.module.FastActivity
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.MallInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseBanner
import com.fenbezo.sevenbuy.model.response.ResponseMall
import com.fenbezo.sevenbuy.order.PublishOrderActivity
import kotlinx.android.synthetic.main.act_goods_detail.*

@ContentView(R.layout.act_goods_detail)
class GoodsDetailActivity : FastActivity() {
    companion object {
        const val ARG_INT_ID="id"
    }
    // Starts at 0; SortProductMallActivity launches this screen with the goods id under
    // ARG_INT_ID.
    @LocalData(ARG_INT_ID) var mId=0
    val mMallModel=MallInterface_G(moduleLife)
    // Last fetched goods detail; both click handlers read it and check it for null first.
    var mData:ResponseMall?=null
    override fun alreadyPrepared() {
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        back.setOnClickListener { finish() }
        mMallModel.getGoodsDetail(mId,object :DataListener<ResponseMall>(){
            override fun onDataListener(r: Request, raw: Response<ResponseMall>, data: ResponseMall?) {
                mData=data
                val list=ArrayList<ResponseBanner>()
                // picture is a comma-separated list of image addresses, and empty pieces are
                // dropped, so "a.jpg,,b.jpg," gives two banner items; data!! throws if the reply
                // carries no data.
                data!!.picture.split(",").filter { !TextUtils.isEmpty(it) }.forEach { s ->
                    list.add(ResponseBanner(-1,s,"",0))
                }
                banner.setData(list)
                goodsTitle.text=data.title
                // "默认" stays only when shopDetailList is null or empty; in that case the price
                // texts also keep their layout defaults.
                spec.text="默认"
                data.shopDetailList?.firstOrNull()?.let {
                    spec.text="${it.color}+${it.model}"
                    price.text="￥${it.unitPrice}*${it.period}期"
                    priceAll.text="全额付：¥${it.price}"
                }
                // With a null base URL, the content is rendered as inline HTML, so relative links
                // inside it have nothing to resolve against.
                webView.loadDataWithBaseURL(null, data.content, "text/html", "UTF-8", null)
            }
        })
        specLayout.setOnClickListener {
            if(mData!=null){
                val b=Bundle()
                // The dialog reads the goods back from its arguments under this key, so
                // ResponseMall has to be Serializable.
                b.putSerializable(GoodsDetailSpecDialog.ARG_SER_GOODS_DETAIL,mData)
                val dialog=GoodsDetailSpecDialog()
                dialog.arguments=b
                dialog.show(supportFragmentManager)
            }
        }
        commit.setOnClickListener {
            if(mData!=null){
                // Sends the same extras as the dialog's commit button.
                startActivity(Intent(this,PublishOrderActivity::class.java).putExtra(PublishOrderActivity.ARG_INT_TYPE,mData!!.type).putExtra(PublishOrderActivity.ARG_STR_PRODUCT_NAME,mData!!.title))
            }
        }
    }
}
