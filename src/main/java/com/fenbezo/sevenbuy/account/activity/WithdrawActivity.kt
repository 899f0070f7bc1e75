/*
 * Lets the user withdraw money. The commit button checks that the money field is not blank, then
 * shows the loading indicator and sends the amount through the account model. On success it shows
 * a toast and closes the screen. The indicator is dismissed in complete.
 */
package com.fenbezo.sevenbuy.account.activity

import android.text.TextUtils
import com.fastlib.annotation.ContentView
import com.fastlib.net.Request
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.response.Response
import kotlinx.android.synthetic.main.act_withdraw.*

@ContentView(R.layout.act_withdraw)
class WithdrawActivity : TitleBarActivity() {
    val mAccountModel = AccountInterface_G()
    override fun init() {
        commit.setOnClickListener {
            // Input made only of whitespace counts as empty. The field then shows an error and
            // takes focus, and no request is sent.
            if (TextUtils.isEmpty(money.text.toString().trim())) {
                money.error = "请输入金额"
                money.requestFocus()
                return@setOnClickListener
            }
            loading()
            mAccountModel.withdraw(
                "提现",
                money.text.toString(),
                System.currentTimeMillis().toString(),
                object : DataListener<String>(true) {

                    override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                        N.showLong("提现成功")
                        finish()
                    }

                    // This pairs with loading() above, so the indicator is cleared whenever the
                    // listener reports completion.
                    override fun complete() {
                        super.complete()
                        dismissLoading()
                    }
                }
            )
        }
    }

}
