/*
 * Collects four bank card fields and refuses to submit while any of them is blank after trimming.
 * Otherwise it sends them to addBankcard and, on success, shows a toast and closes the screen.
 */
package com.fenbezo.sevenbuy.account.activity

import android.widget.EditText
import com.fastlib.annotation.Bind
import com.fastlib.annotation.ContentView
import com.fastlib.net.Request
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.response.Response

/**
 * 绑定银行卡: holder name, card number, bank and phone.
 */
@ContentView(R.layout.act_add_bankcard)
class AddBankcardActivity : TitleBarActivity() {
    val mAccountModel = AccountInterface_G(moduleLife)

    override fun init() {
    }

    @Bind(R.id.commit)
    private fun commit() {
        // Each pair joins an input view with the hint set on it when it is left empty; the order
        // here is the order of the checks and of the values destructured below.
        val fields = listOf(
            R.id.name to "请输入持卡人姓名",
            R.id.cardNumber to "请输入银行卡号",
            R.id.bankName to "请输入开户银行",
            R.id.phone to "请输入预留手机号"
        ).map { findViewById<EditText>(it.first) to it.second }
        // Only the first empty field is reported.
        fields.firstOrNull { it.first.text.toString().trim().isEmpty() }?.let {
            it.first.error = it.second
            it.first.requestFocus()
            return
        }
        // Destructuring takes the first four trimmed values, so it depends on the list above
        // keeping name, card number, bank and phone in that order.
        val (name, cardNumber, bankName, phone) = fields.map { it.first.text.toString().trim() }
        mAccountModel.addBankcard(name, cardNumber, bankName, phone, object : DataListener<String>(true) {
            override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                N.showLong("绑定成功")
                finish()
            }
        })
    }
}
