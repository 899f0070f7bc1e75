/*
 * Resets a forgotten password using a phone number, an SMS code and a new password. The commit
 * button checks those three fields in that order. It flags the first empty one with an error and
 * moves focus to it; otherwise it calls mAccountModel.resetPassword. The reply is parsed with Gson
 * into a Response: code 0 shows a success toast and finishes the activity, and any other code
 * shows msg.
 */
package com.fenbezo.sevenbuy.account.activity

import android.support.design.widget.TextInputEditText
import android.text.TextUtils
import android.widget.Button
import com.fastlib.annotation.ContentView
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fastlib.utils.N
import com.fastlib.utils.Utils
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.google.gson.Gson

/**
 * 文件描述:忘记密码
 */
@ContentView(R.layout.act_forgot_password)
class ForgotPasswordActivity : TitleBarActivity() {
    val mAccountModel = AccountInterface_G()
    override fun init() {
        findViewById<Button>(R.id.commit).setOnClickListener {
            val mobile = findViewById<TextInputEditText>(R.id.phone)
            val smsCode = findViewById<TextInputEditText>(R.id.code)
            val new_password = findViewById<TextInputEditText>(R.id.password)
            // Only emptiness is checked here; no format or length rule is applied to any field
            // before the request.
            if (!TextUtils.isEmpty(mobile.text.toString())) {
                if (!TextUtils.isEmpty(smsCode.text.toString())) {
                    if (!TextUtils.isEmpty(new_password.text.toString())) {
                        // The argument order differs from the field order: phone first, then the
                        // new password passed through Utils.getMd5 with false, then the SMS code.
                        // Only the password is transformed before sending.
                        mAccountModel.resetPassword(findViewById<TextInputEditText>(R.id.phone).text.toString(), Utils.getMd5(findViewById<TextInputEditText>(R.id.password).text.toString(), false),
                                findViewById<TextInputEditText>(R.id.code).text.toString(), object : SimpleListener<String>() {
                            override fun onResponseListener(r: Request?, result: String?) {
                                val response = Gson().fromJson(result, Response::class.java)
                                if (response.code == 0) {
                                    N.showShort("重置密码成功")
                                    finish()
                                } else N.showShort(response.msg)
                            }
                        })
                    } else {
                        new_password.error = "请输入新密码"
                        findViewById<TextInputEditText>(R.id.password).requestFocus()
                    }
                } else {
                    smsCode.error = "请输入验证码"
                    findViewById<TextInputEditText>(R.id.code).requestFocus()
                }
            } else {
                mobile.error = "请输入手机号"
                findViewById<TextInputEditText>(R.id.phone).requestFocus()
            }
        }
    }
}
