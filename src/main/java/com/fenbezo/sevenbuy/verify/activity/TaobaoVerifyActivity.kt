/*
 * Entry screen that reuses the verify entrance layout: it sets the title, hides the info section,
 * and opens TaobaoReportActivity when commit is tapped.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.fastlib.annotation.ContentView
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity

@ContentView(R.layout.act_verify_entrance)
class TaobaoVerifyActivity : TitleBarActivity() {
    override fun init() {
        mTitleBar.title.text="淘宝数据"
        findViewById<LinearLayout>(R.id.infoLayout).visibility=View.GONE
        findViewById<Button>(R.id.commit).setOnClickListener { startActivity(Intent(this,TaobaoReportActivity::class.java)) }
    }
}
