/*
 * Decides the app's entry screen: with no stored user it opens LoginActivity and closes itself.
 * Otherwise the three tab fragments are attached to one container and switched with show and hide,
 * so each stays attached while hidden. Tab views in mTabIds and fragments in mFragments are
 * matched by index, and selectTab needs mFragments filled in alreadyPrepared first. Once the tabs
 * are up, one update check compares the server's versionCode with the installed one.
 */
package com.fenbezo.sevenbuy

import android.app.AlertDialog
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.fastlib.alpha.AbsUpdateService
import com.fastlib.annotation.ContentView
import com.fastlib.app.module.FastActivity
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.account.activity.LoginActivity
import com.fenbezo.sevenbuy.account.fragment.MeFragment
import com.fenbezo.sevenbuy.app.UpdateService
import com.fenbezo.sevenbuy.mall.MallFragment
import com.fenbezo.sevenbuy.model.CommonInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseUpdate
import com.fenbezo.sevenbuy.news.NewsFragment

/**
 * Launcher. Logged out it opens the login screen; logged in it shows the tabs 商城, 资讯 and 我的
 * and offers a newer version when the server has one.
 */
@ContentView(R.layout.act_main)
class MainActivity : FastActivity() {
    /**
     * Order matters: indexes 0, 1 and 2 must line up with the Mall, News and Me fragments built in
     * alreadyPrepared.
     */
    private val mTabIds = intArrayOf(R.id.tabMall, R.id.tabNews, R.id.tabMe)
    private lateinit var mFragments: List<Fragment>

    override fun alreadyPrepared() {
        if (!UserManager.getInstance().isLogin) {
            startActivity(Intent(this, LoginActivity::class.java))
            // Returning right after finish keeps the fragment setup and the update check from
            // running on a screen that is closing.
            finish()
            return
        }
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        // Fragments restored after a recreation are reused by their tags.
        mFragments = listOf(MallFragment(), NewsFragment(), MeFragment()).mapIndexed { i, f ->
            fm.findFragmentByTag("tab$i") as Fragment? ?: f.also { tx.add(R.id.container, it, "tab$i") }
        }
        tx.commit()
        mTabIds.forEachIndexed { i, id -> findViewById<View>(id).setOnClickListener { selectTab(i) } }
        // Tab 0, the mall, is shown first; the transaction above is committed before this
        // hide/show transaction starts.
        selectTab(0)
        checkUpdate()
    }

    private fun selectTab(index: Int) {
        val tx = supportFragmentManager.beginTransaction()
        mFragments.forEachIndexed { i, f -> if (i == index) tx.show(f) else tx.hide(f) }
        tx.commit()
        mTabIds.forEachIndexed { i, id ->
            findViewById<TextView>(id).setTextColor(resources.getColor(if (i == index) R.color.colorPrimary else R.color.textSecondary))
        }
    }

    private fun checkUpdate() {
        CommonInterface_G(moduleLife).getUpdateInfo(object : DataListener<ResponseUpdate>() {
            override fun onDataListener(r: Request, raw: Response<ResponseUpdate>, data: ResponseUpdate?) {
                // Example: a server versionCode of 12 against an installed 11 shows the dialog; an
                // installed 12 or a null payload returns without showing anything.
                if (data == null || data.versionCode <= packageManager.getPackageInfo(packageName, 0).versionCode) return
                AlertDialog.Builder(this@MainActivity)
                    .setTitle("发现新版本")
                    .setMessage("新版本 ${data.versionName} 已发布，是否更新？")
                    .setPositiveButton("更新") { _, _ ->
                        startService(Intent(this@MainActivity, UpdateService::class.java)
                            .putExtra(AbsUpdateService.ARG_STR_URL, data.url)
                            .putExtra(UpdateService.ARG_STR_NEW_VERSION, data.versionName))
                    }
                    .setNegativeButton("取消", null)
                    .show()
            }
        })
    }
}
