/*
 * Runs a login screen that accepts a phone number with either a password or an SMS code, and also
 * offers WeChat and Alipay authorization. The title bar's right action toggles mLoginType and
 * reconfigures the second input field, but the same login request sends that field's text in both
 * modes. Every successful login, whichever path it takes, hands the returned User to UserManager,
 * opens MainActivity and finishes this screen. The WeChat path is split in two: the click only
 * sends an auth request, and the openId arrives later as an EventAuthWechat. The Alipay path first
 * fetches an auth command from the server, runs AuthTask on a background pool and then exchanges
 * the resulting openId for a User.
 */
package com.fenbezo.sevenbuy.account.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.alipay.sdk.app.AuthTask
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.Event
import com.fastlib.app.task.ThreadPoolManager
import com.fastlib.net.Request
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.MainActivity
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
import com.fenbezo.sevenbuy.model.table.User
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.android.synthetic.main.act_login.*

/**
 * 功能:登录
 */
@ContentView(R.layout.act_login)
class LoginActivity:TitleBarActivity(){
    // Used for the login calls; mCommonModel below is used only to request verification codes.
    val mAccountModel=AccountInterface_G()
    val mCommonModel=CommonInterface_G()
    // Changed only by the title bar toggle; the login click reads it only to pick the empty-field
    // error text.
    var mLoginType=TYPE_PASSWORD

    companion object {
        const val TYPE_PASSWORD=1 //密码登录
        const val TYPE_PHONE_CODE=2 //手机验证码登录
    }

    override fun init() {
        // Each branch sets the title, the right text, the getCode visibility, the hint and the
        // input type together, so the screen always matches mLoginType.
        mTitleBar.setOnRightClickListener {
            if(mLoginType== TYPE_PASSWORD){
                mTitleBar.title.text="手机验证码登录"
                mTitleBar.rightText.text="密码登录"
                mLoginType= TYPE_PHONE_CODE
                getCode.visibility=View.VISIBLE
                passwordInputLayout.hint="请输入验证码"
                password.inputType=InputType.TYPE_CLASS_NUMBER
            }else{
                mTitleBar.title.text="密码登录"
                mTitleBar.rightText.text="手机验证码登录"
                mLoginType= TYPE_PASSWORD
                getCode.visibility=View.GONE
                passwordInputLayout.hint="请输入密码"
                // Combining the class and variation flags with "or" restores a masked text field
                // after the numeric code keyboard.
                password.inputType=InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }

        // An empty phone only marks the field. Otherwise the button is disabled before the
        // request, so repeated taps cannot send again; it comes back on a session error, on a
        // request error, or when the countdown ends.
        getCode.setOnClickListener {
            val phoneStr=phone.text.toString().trim()
            if(TextUtils.isEmpty(phoneStr)){
                phone.error="请输入手机号"
                phone.requestFocus()
            }else{
                it.isEnabled=false
                mCommonModel.getCode(1,phoneStr,object:DataListener<String>(true){
                    override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                        // Counts from 60 down to 0 over 60000 ms with a linear interpolator, so
                        // the value drops about one per second; 30 s after start the button reads
                        // "30秒后重试".
                        val va= ValueAnimator.ofInt(60,0)
                        va.duration=60*1000L
                        va.interpolator=LinearInterpolator()
                        va.addUpdateListener { animation ->
                            (it as TextView).text="${animation.animatedValue}秒后重试"
                        }
                        va.addListener(object:AnimatorListenerAdapter(){
                            // The label is restored and the button re-enabled only here on
                            // success, so the user waits out the full minute.
                            override fun onAnimationEnd(animation: Animator?) {
                                super.onAnimationEnd(animation)
                                (it as TextView).apply {
                                    text="获取验证码"
                                    isEnabled=true
                                }
                            }
                        })
                        va.start()
                    }

                    override fun sessionException(r: Request, result: Response<String>) {
                        super.sessionException(r, result)
                        it.isEnabled=true
                    }

                    override fun onErrorListener(r: Request?, error: Exception?) {
                        super.onErrorListener(r, error)
                        it.isEnabled=true
                    }
                })
            }
        }

        register.setOnClickListener {
            startActivity(Intent(this,RegisterActivity::class.java))
        }

        forgotPassword.setOnClickListener {
            startActivity(Intent(this,ForgotPasswordActivity::class.java))
        }

        // The phone is checked before the password, so only one field shows an error at a time.
        login.setOnClickListener {
            val phoneStr=phone.text.toString().trim()
            val passwordStr=password.text.toString().trim()
            if(TextUtils.isEmpty(phoneStr)){
                phone.error="请输入手机号"
                phone.requestFocus()
            }else if(TextUtils.isEmpty(passwordStr)){
                password.error=if(mLoginType== TYPE_PASSWORD) "请输入密码" else "请输入验证码"
                password.requestFocus()
            }else{
                // In code mode passwordStr holds the SMS code, sent through the same login call.
                mAccountModel.login(phoneStr,passwordStr,object : DataListener<User>(false){
                    override fun onDataListener(r: Request, raw: Response<User>, data: User?) {
                        // data is asserted non-null here, as in the other two success handlers.
                        UserManager.getInstance().login(data!!)
                        startActivity(Intent(this@LoginActivity,MainActivity::class.java))
                        finish()
                    }
                })
            }
        }

        // Only sends the request; the login itself happens in eWechatAuthSuccessed.
        loginByWechat.setOnClickListener {
            val req=SendAuth.Req()
            req.scope="snsapi_userinfo"
            req.state="demo"
            AppApplication.sWxApi!!.sendReq(req)
        }

        loginByAlipay.setOnClickListener {
            mAccountModel.getAlipayLoginCommand(object:DataListener<String>(){
                override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                    // 拉起授权
                    ThreadPoolManager.sQuickPool.execute {
                        val authTask=AuthTask(this@LoginActivity)
                        val map=authTask.authV2(data!!,true)
                        val authResult=AuthResult(map,true)

                        // TextUtils.equals handles a null resultStatus without throwing, so that
                        // case falls into the failure branch.
                        if(TextUtils.equals(authResult.resultStatus,"9000")){
                            //授权成功
                            mAccountModel.loginByAlipay(authResult.getAlipayOpenId(),object:DataListener<User>(false){
                                override fun onDataListener(r: Request, raw: Response<User>, data: User?) {
                                    UserManager.getInstance().login(data!!)
                                    startActivity(Intent(this@LoginActivity,MainActivity::class.java))
                                    finish()
                                }
                            })
                        }else{
                            runOnUiThread {
                                N.showLong("授权登录失败")
                            }
                        }
                    }
                }
            })
        }
    }

    // Receives the WeChat auth event and exchanges its openId for a User; success then follows the
    // same UserManager, MainActivity, finish sequence as the other paths.
    @Event
    private fun eWechatAuthSuccessed(event: EventAuthWechat){
        mAccountModel.loginByWechat(event.openId,object:DataListener<User>(false){
            override fun onDataListener(r: Request, raw: Response<User>, data: User?) {
                UserManager.getInstance().login(data!!)
                startActivity(Intent(this@LoginActivity,MainActivity::class.java))
                finish()
            }
        })
    }
}
