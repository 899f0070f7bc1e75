/*
 * Lets a signed-in user change their password. A click on the commit button checks the old, new
 * and repeated password fields in that order. It marks the first problem on that field and moves
 * focus there. Only when every check passes does it call mAccountModel.changePassword with the
 * current user's id. The reply string is parsed by Gson into a Response: code 0 shows a success
 * toast and closes the screen, and any other code shows the response's msg.
 */
package com.fenbezo.sevenbuy.account.activity

import android.support.design.widget.TextInputEditText
import android.text.TextUtils
import android.widget.Button
import com.fastlib.annotation.ContentView
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.google.gson.Gson

/**
 * 文件描述:修改密码
 */
@ContentView(R.layout.act_change_password)
class ChangePasswordActivity : TitleBarActivity() {
    val mAccountModel = AccountInterface_G()
    override fun init() {
        findViewById<Button>(R.id.commit).setOnClickListener {
            val old = findViewById<TextInputEditText>(R.id.oldPassword)
            val new = findViewById<TextInputEditText>(R.id.newPassword)
            val re = findViewById<TextInputEditText>(R.id.rePassword)
            if (!TextUtils.isEmpty(old.text.toString())) {
                if (!TextUtils.isEmpty(new.text.toString())) {
                    // The mismatch case applies only when the repeat field is non-empty. An empty
                    // repeat falls through to the last branch instead. So new "abc" with repeat
                    // "abd" shows the mismatch error, while new "abc" with an empty repeat asks
                    // for the confirmation.
                    if (!TextUtils.isEmpty(re.text.toString()) && re.text.toString() != new.text.toString()) {
                        re.error = "两次输入的密码不一致"
                        findViewById<TextInputEditText>(R.id.rePassword).requestFocus()
                    } else if (!TextUtils.isEmpty(re.text.toString())) {
                        // The old and new passwords are sent as the raw field text. The repeat
                        // value is used only for the comparison above.
                        mAccountModel.changePassword(UserManager.instance.user.id, findViewById<TextInputEditText>(R.id.oldPassword).text.toString(), findViewById<TextInputEditText>(R.id.newPassword).text.toString(), object : SimpleListener<String>() {
                            override fun onResponseListener(r: Request?, result: String?) {
                                val response = Gson().fromJson(result, Response::class.java)
                                if (response.code == 0) {
                                    N.showShort("修改密码成功")
                                    finish()
                                } else N.showShort(response.msg)
                            }
                        })
                    } else {
                        re.error = "请输入确认密码"
                        findViewById<TextInputEditText>(R.id.rePassword).requestFocus()
                    }
                } else {
                    new.error = "请输入新密码"
                    findViewById<TextInputEditText>(R.id.newPassword).requestFocus()
                }
            } else {
                old.error = "请输入旧密码"
                findViewById<TextInputEditText>(R.id.oldPassword).requestFocus()
            }
        }
    }
}
