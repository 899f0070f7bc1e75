/*
 * Registers an account from phone, password, verification code and an optional invite code, and
 * separately requests that code with a 60-second resend countdown. Both actions read the phone
 * field, so the user requests a code before typing it in. A successful registration closes the
 * screen.
 */
package com.fenbezo.sevenbuy.account.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.fastlib.annotation.Bind
import com.fastlib.annotation.ContentView
import com.fastlib.net.Request
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.CommonInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.response.Response
import kotlinx.android.synthetic.main.act_register.*

@ContentView(R.layout.act_register)
class RegisterActivity: TitleBarActivity() {
    val mAccountModel=AccountInterface_G()
    val mCommonModel=CommonInterface_G()

    override fun init() {
        commit.setOnClickListener{
            val phoneStr=phone.text.toString().trim()
            val passwordStr=password.text.toString().trim()
            val codeStr=code.text.toString().trim()
            val inviteStr=inviteCode.text.toString().trim()
            // Checks run phone, then password, then code, and stop at the first empty one, marking
            // and focusing it; the invite code is never checked and may be sent empty.
            if(TextUtils.isEmpty(phoneStr)){
                phone.error="请输入手机号"
                phone.requestFocus()
            }else if(TextUtils.isEmpty(passwordStr)){
                password.error="请输入密码"
                password.requestFocus()
            }else if(TextUtils.isEmpty(codeStr)){
                code.error="请输入验证码"
                code.requestFocus()
            }else{
                mAccountModel.register(phoneStr,passwordStr,codeStr,inviteStr,object:DataListener<String>(true){
                    override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                        N.showLong("注册成功")
                        // Reached only on success: a toast is shown and this screen closes.
                        finish()
                    }
                })
            }
        }
    }

    // The @Bind annotation ties this method to the view with id getCode, and passes in that view
    // so it can be disabled and relabelled.
    @Bind(R.id.getCode)
    private fun getCode(view:TextView){
        val phoneStr=phone.text.toString().trim()
        if(TextUtils.isEmpty(phoneStr)){
            phone.error="请输入手机号"
            phone.requestFocus()
        }else{
            // Disabled before the request so repeated taps send nothing more. The session and
            // error callbacks re-enable it at once, while success re-enables it only when the
            // countdown ends.
            view.isEnabled=false
            mCommonModel.getCode(2,phoneStr,object:DataListener<String>(true){
                override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                    // Counts 60 down to 0 over 60000 ms with a linear interpolator, so the value
                    // drops one per second; after 15 s the label shows 45.
                    val va=ValueAnimator.ofInt(60,0)
                    va.duration= 60000
                    va.interpolator= LinearInterpolator()
                    va.addUpdateListener{
                        view.text="${it.animatedValue}秒后重试"
                    }
                    va.addListener(object :AnimatorListenerAdapter(){
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            view.text="获取验证码"
                            view.isEnabled=true
                        }
                    })
                    va.start()
                }

                override fun sessionException(r: Request, result: Response<String>) {
                    super.sessionException(r, result)
                    view.isEnabled=true
                }

                override fun onErrorListener(r: Request?, error: Exception?) {
                    super.onErrorListener(r, error)
                    view.isEnabled=true
                }
            })
        }
    }
}
