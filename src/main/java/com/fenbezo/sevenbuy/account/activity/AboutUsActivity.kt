/*
 * Shows the installed app's versionName, read from the package manager and prefixed with 版本, once
 * the title bar base class calls init.
 */
package com.fenbezo.sevenbuy.account.activity

import android.widget.TextView
import com.fastlib.annotation.ContentView
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity

/**
 * 关于我们: logo, app name and the installed version.
 */
@ContentView(R.layout.act_about_us)
class AboutUsActivity : TitleBarActivity() {
    override fun init() {
        findViewById<TextView>(R.id.version).text = "版本 " + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
