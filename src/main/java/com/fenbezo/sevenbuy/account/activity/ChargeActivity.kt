/*
 * Top-up screen. The commit button validates the amount field and requests a charge through
 * mAccountModel. The returned data is handed to Utils.callAlipay, whose callback, when invoked,
 * shows a success toast and closes the screen.
 */
package com.fenbezo.sevenbuy.account.activity

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import com.fastlib.annotation.ContentView
import com.fastlib.net.Request
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.utils.Utils

@ContentView(R.layout.act_charge)
class ChargeActivity : TitleBarActivity() {
    val mAccountModel = AccountInterface_G()

    override fun init() {
        findViewById<Button>(R.id.commit).setOnClickListener {
            val money = findViewById<EditText>(R.id.money)
            // Whitespace-only input counts as empty, but the amount below is sent untrimmed,
            // exactly as typed.
            if (TextUtils.isEmpty(money.text.toString().trim())) {
                money.error = "请输入金额"
                money.requestFocus()
            } else {
                // The third argument is the current time in milliseconds as a string, so separate
                // clicks send different values.
                mAccountModel.charge("充值余额", money.text.toString(),
                        System.currentTimeMillis().toString(), object : DataListener<String>() {

                    override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                        Utils.callAlipay(data!!, this@ChargeActivity) {
                            N.showLong("充值成功")
                            finish()
                        }
                    }

                })
            }
        }
    }
}
