/*
 * Shows the signed-in user's verification status and starts each verification flow: real name,
 * basic info, bank card, WeChat and Alipay, plus avatar change. requestData fills each status
 * label from the server, and the click handlers then read those label texts to decide whether to
 * open a flow, so the labels act as the screen's only verification state. WeChat and Alipay
 * results come back asynchronously, through eWechatAuthSuccessed and through the Alipay listener.
 * Each path calls requestData again once the server accepts the binding.
 */
package com.fenbezo.sevenbuy.account.activity

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.alipay.sdk.app.AuthTask
import com.bumptech.glide.Glide
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.Event
import com.fastlib.app.FastDialog
import com.fastlib.app.PhotoResultListener
import com.fastlib.app.task.ThreadPoolManager
import com.fastlib.net.Request
import com.fastlib.utils.N
import com.fastlib.widget.RoundImageView
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.app.AppApplication
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.CommonInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.bean.AuthResult
import com.fenbezo.sevenbuy.model.event.EventAuthWechat
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseVerifyStatus
import com.fenbezo.sevenbuy.verify.activity.RealnameVerifyActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.io.File

@ContentView(R.layout.act_verify_center)
class VerifyCenterActivity:TitleBarActivity() {
    val mAccountModel = AccountInterface_G(moduleLife)
    val mCommonModel = CommonInterface_G(moduleLife)

    override fun init() {
        val user=UserManager.getInstance().user
        findViewById<TextView>(R.id.vip).text=user.vipFormat
        bindViewEvent()
    }

    private fun bindViewEvent(){
        // The avatar is first drawn from the cached user, and is replaced after a new photo is
        // picked.
        Glide.with(this).load(UserManager.getInstance().user.avatar).into(findViewById<RoundImageView>(R.id.avatar))
        findViewById<LinearLayout>(R.id.avatarLayout).setOnClickListener {
            FastDialog.showListDialog(listOf("拍摄", "从相册选择").toTypedArray()).show(supportFragmentManager, DialogInterface.OnClickListener { _, which ->
                val photoResponse = object : PhotoResultListener {
                    override fun onPhotoResult(path: String) {
                        // The local file is shown before the upload starts, so the new picture
                        // appears at once and stays on screen even if the upload or the later
                        // change request does not succeed.
                        Glide.with(this@VerifyCenterActivity).load(File(path)).into(findViewById<RoundImageView>(R.id.avatar))
                        mCommonModel.uploadImage(File(path), object:DataListener<String>(true){
                            override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                                // The upload's result string is passed on as the new avatar value,
                                // and the non-null assertion makes a null result throw here.
                                requestChangeAvatar(data!!)
                            }
                        })
                    }
                }
                // Dialog index 0 is the first item, the camera. Any other index opens the album.
                if (which == 0) {
                    openCamera(photoResponse)
                } else {
                    openAlbum(photoResponse)
                }
            })
        }
        findViewById<LinearLayout>(R.id.realNameLayout).setOnClickListener {
            val realNameVerify:TextView=findViewById(R.id.realNameVerify)
            // A flow opens only while its label does not read 已认证, so this depends on requestData
            // having already set the text.
            if(realNameVerify.text.toString()!="已认证")
                startActivity(Intent(this,RealnameVerifyActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.baseInfoLayout).setOnClickListener {
            val baseInfoVerify:TextView=findViewById(R.id.baseInfoVerify)
            if(baseInfoVerify.text.toString()!="已认证")
                startActivity(Intent(this,BaseVerifyActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.bankcardLayout).setOnClickListener {
            val realNameVerify:TextView=findViewById(R.id.realNameVerify)
            // Only the exact text 未认证 on the real-name label blocks binding. Any other text on
            // that label moves on to the bank card label check.
            if(realNameVerify.text.toString()=="未认证")
                N.showLong("请先实名认证后再绑定银行卡")
            else{
                val bankcardVerify:TextView=findViewById(R.id.bankcardVerify)
                if(bankcardVerify.text.toString()!="已认证")
                    startActivity(Intent(this,AddBankcardActivity::class.java))
            }
        }
        findViewById<LinearLayout>(R.id.wechatLayout).setOnClickListener {
            val wechatVerify:TextView=findViewById(R.id.wechatVerify)
            if(wechatVerify.text.toString()!="已认证"){
                // The WeChat request is only sent from here. Its result is not handled in this
                // listener and returns as an EventAuthWechat handled by eWechatAuthSuccessed.
                val req=SendAuth.Req()
                req.scope="snsapi_userinfo"
                req.state="demo"
                AppApplication.sWxApi!!.sendReq(req)
            }
        }
        findViewById<LinearLayout>(R.id.alipayLayout).setOnClickListener {
            mAccountModel.getAlipayLoginCommand(object :DataListener<String>(){
                override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                    // authV2 runs on a pool thread rather than the UI thread. The failure toast is
                    // therefore posted back through runOnUiThread.
                    ThreadPoolManager.sQuickPool.execute(Runnable {
                        val task=AuthTask(this@VerifyCenterActivity)
                        val authReuslt=AuthResult(task.authV2(data!!,true),true)
                        // Only resultStatus "9000" leads to binding. Every other status, including
                        // a null one, shows the failure toast.
                        if(TextUtils.equals(authReuslt.resultStatus,"9000"))
                            bindAlipay(authReuslt.alipayOpenId!!)
                        else
                            runOnUiThread { N.showLong("授权登录失败") }
                    })
                }
            })
        }
        requestData()
    }

    //请求数据
    private fun requestData(){
        // Fetches one status entry per verification type. The labels this writes are what the
        // click handlers above compare against.
        mAccountModel.getAuthStatus(object :DataListener<ResponseVerifyStatus>(){
            override fun onDataListener(r: Request, raw: Response<ResponseVerifyStatus>, data: ResponseVerifyStatus?) {
                // The status list is read from raw.data, not the data parameter. Types outside the
                // TYPE_ constants leave tv null and are skipped, and status 1 is the only value
                // shown as verified.
                raw.data?.forEach{
                    var tv:TextView?=null
                    when(it.type){
                        ResponseVerifyStatus.TYPE_REALNAME->tv=findViewById(R.id.realNameVerify)
                        ResponseVerifyStatus.TYPE_BASE->tv=findViewById(R.id.baseInfoVerify)
                        ResponseVerifyStatus.TYPE_BANKCARD->tv=findViewById(R.id.bankcardVerify)
                        ResponseVerifyStatus.TYPE_WECHAT->tv=findViewById(R.id.wechatVerify)
                        ResponseVerifyStatus.TYPE_ALIPAY->tv=findViewById(R.id.alipayVerify)
                    }
                    tv?.setTextColor(resources.getColor(if(it.status==1)R.color.textAccent else R.color.colorPrimary))
                    tv?.text=if(it.status==1)"已认证" else "未认证"
                }
            }
        })
    }

    //绑定支付宝
    internal fun bindAlipay(openId:String){
        // The loading indicator is removed in complete(), not in onDataListener.
        loading()
        mAccountModel.bindAlipay(openId,object :DataListener<String>(true){
            override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                N.showLong("绑定成功")
                // Reloading the statuses turns the Alipay label to its verified text once the
                // server reports it.
                requestData()
            }

            override fun complete() {
                super.complete()
                dismissLoading()
            }
        })
    }

    internal fun requestChangeAvatar(avatar:String){
        mAccountModel.changeUserAvatar(avatar,object :DataListener<String>(true){
            override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                val user=UserManager.getInstance().user
                // The cached user's avatar is changed only after the server accepts the change,
                // and refreshUser then stores that updated user.
                user.avatar=avatar
                UserManager.getInstance().refreshUser(user)
                N.showLong("头像上传成功")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Statuses are reloaded on every resume, so a verification finished on another screen
        // shows up on return. The call runs only if the alipayVerify view exists.
        if(findViewById<TextView>(R.id.alipayVerify)!=null)
            requestData()
    }

    @Event
    private fun eWechatAuthSuccessed(event:EventAuthWechat){
        // The openId carried by the event is sent to the server, and on success the status labels
        // are reloaded.
        mAccountModel.wechatVerify(event.openId,object :DataListener<String>(true){
            override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                requestData()
            }
        })
    }
}
