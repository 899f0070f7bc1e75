/*
 * Shows the user's coin balance and opens the charge and withdraw screens. The balance is first
 * read from the cached user. On every resume a fresh copy is fetched and stored through
 * refreshUser. The label is rewritten from the cache whenever an EventUserUpdated arrives.
 */
package com.fenbezo.sevenbuy.account.activity

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.Event
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.event.EventUserUpdated
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.table.User

/**
 * 钱包
 */
@ContentView(R.layout.act_wallet)
class WalletActivity:TitleBarActivity() {
    val mAccountModel= AccountInterface_G(moduleLife)

    override fun init() {
        // This is the cached value, which may be stale until the onResume fetch completes.
        findViewById<TextView>(R.id.money).text = UserManager.getInstance().user.coin
        findViewById<Button>(R.id.charge).setOnClickListener {
            startActivity(Intent(this,ChargeActivity::class.java))
        }
        findViewById<Button>(R.id.withdraw).setOnClickListener {
            startActivity(Intent(this,WithdrawActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetch repeats on each resume, so a balance changed by charging or withdrawing is
        // picked up on return. The non-null assertion makes a null user throw.
        mAccountModel.getUserInfo(UserManager.getInstance().user.id,object :DataListener<User>(){
            override fun onDataListener(r: Request, raw: Response<User>, data: User?) {
                UserManager.getInstance().refreshUser(data!!)
            }
        })
    }

    @Event
    private fun eUserUpdate(event:EventUserUpdated){
        // Reads the balance from the cache again rather than from the event.
        findViewById<TextView>(R.id.money).text = UserManager.getInstance().user.coin
    }
}
