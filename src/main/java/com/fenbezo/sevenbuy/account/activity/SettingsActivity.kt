/*
 * Settings screen whose three rows open the change-password and about-us screens or log the user
 * out. Views are looked up by id here rather than through synthetic properties.
 */
package com.fenbezo.sevenbuy.account.activity

import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import com.fastlib.annotation.ContentView
import com.fastlib.utils.ContextHolder
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.app.AppApplication
import com.fenbezo.sevenbuy.app.TitleBarActivity

@ContentView(R.layout.act_settings)
class SettingsActivity: TitleBarActivity() {
    override fun init() {
        findViewById<LinearLayout>(R.id.changePasswordLayout).setOnClickListener{
            startActivity(Intent(this@SettingsActivity, ChangePasswordActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.aboutUs).setOnClickListener{
            startActivity(Intent(this@SettingsActivity, AboutUsActivity::class.java))
        }
        // Logout calls closeWithout on the application, then opens LoginActivity, and only after
        // that calls UserManager's logout; this activity itself does not call finish.
        findViewById<Button>(R.id.logout).setOnClickListener{
            val app=ContextHolder.getContext() as AppApplication
            app.closeWithout()
            startActivity(Intent(this@SettingsActivity, LoginActivity::class.java))
            UserManager.getInstance().logout()
        }
    }
}
