/*
 * Screen that shows the verification items in a RecyclerView backed by AllVerifyAdapter.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.support.v7.widget.RecyclerView

import com.fastlib.annotation.ContentView
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.verify.adapter.AllVerifyAdapter

@ContentView(R.layout.act_all_verify)
class AllVerifyActivity : TitleBarActivity(){
    override fun init() {
        findViewById<RecyclerView>(R.id.grid).adapter = AllVerifyAdapter()
    }
}
