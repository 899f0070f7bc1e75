/*
 * Checks the entry routing. Without a logged-in user, MainActivity finishes and starts
 * LoginActivity with its title-bar texts set. After login(), MainActivity stays and shows three
 * tabs, and the me tab displays the seed phone once it has loaded.
 */
package com.fenbezo.sevenbuy

import android.view.View
import com.fenbezo.sevenbuy.account.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun loggedOutOpensLogin() {
        val main = launch(MainActivity::class.java)
        assertTrue(main.isFinishing)
        val login = next(main)
        assertTrue(login is LoginActivity)
        assertEquals("密码登录", (login as LoginActivity).mTitleBar.title.text.toString())
        assertEquals("手机验证码登录", login.mTitleBar.rightText.text.toString())
    }

    @Test
    fun loggedInShowsTabs() {
        login()
        val main = launch(MainActivity::class.java)
        assertEquals(listOf("商城", "资讯", "我的"), listOf(R.id.tabMall, R.id.tabNews, R.id.tabMe).map { main.text(it) })
        main.click(R.id.tabMe)
        waitUntil("me tab") { main.findViewById<View>(R.id.account)?.isShown == true }
        assertEquals(PHONE, main.text(R.id.account))
    }
}
