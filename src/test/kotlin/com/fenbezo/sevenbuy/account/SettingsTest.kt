/*
 * Opens Settings from the Me tab's title bar and checks the About screen's name and version. It
 * then logs out and checks that the main, settings and about screens all finish, that no user is
 * logged in, and that settings started a login screen that stays open.
 */
package com.fenbezo.sevenbuy.account

import android.view.View
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.MainActivity
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.activity.LoginActivity
import com.fenbezo.sevenbuy.account.activity.SettingsActivity
import com.fenbezo.sevenbuy.widget.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsTest : AppTest() {
    @Test
    fun aboutUsThenLogout() {
        login()
        val main = launch(MainActivity::class.java)
        main.click(R.id.tabMe)
        val me = main.supportFragmentManager.findFragmentByTag("tab2").view!!
        waitUntil("me tab") { me.findViewById<View>(R.id.account).isShown }
        me.findViewById<TitleBar>(R.id.titleBar).rightText.performClick()
        val settings = next(main) as SettingsActivity
        settings.click(R.id.aboutUs)
        val about = next(settings)
        assertEquals(listOf("七买", "版本 1.0"), listOf(about.text(R.id.appName), about.text(R.id.version)))

        settings.click(R.id.logout)
        // Logout must close every screen started so far, including the main screen, not just
        // settings.
        assertTrue(main.isFinishing && settings.isFinishing && about.isFinishing)
        assertFalse(UserManager.getInstance().isLogin)
        val login = next(settings)
        assertTrue(login is LoginActivity)
        assertFalse(login.isFinishing)
    }
}
