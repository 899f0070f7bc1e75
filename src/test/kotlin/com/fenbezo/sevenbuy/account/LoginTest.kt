/*
 * Runs each account job end to end against the test server: register, log in by password, SMS
 * code, Alipay and WeChat, reset and change the password, and the Me tab. getCode types a phone
 * number and taps for a code, checks that the button counts down and comes back, then reads the
 * code the server issued for that phone and type. logIn and opensMain check that the login screen
 * finishes, starts MainActivity and stores the same token the server holds for that user.
 * Passwords are compared with the server's copy as lowercase hex MD5 of the plain text.
 */
package com.fenbezo.sevenbuy.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.alipay.sdk.app.AuthTask
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.MainActivity
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.activity.*
import com.fenbezo.sevenbuy.order.GrabOrderActivity
import com.fenbezo.sevenbuy.order.PublishOrderActivity
import com.fenbezo.sevenbuy.widget.TitleBar
import com.fenbezo.sevenbuy.wxapi.WXEntryActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.security.MessageDigest

/** The account jobs: register, the three log-ins, forgot and change password, the Me tab. */
class LoginTest : AppTest() {
    /**
     * Formats each of the 16 digest bytes as two lowercase hex digits, giving 32 characters, the
     * form in which the server's password is compared.
     */
    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /** Taps 获取验证码 on [a] for [phone] and checks the countdown; returns the code the stand-in sent. */
    private fun getCode(a: Activity, phone: String, type: Int): String {
        a.type(R.id.phone, phone)
        ShadowChoreographer.setPaused(true) // no frame runs by itself: the countdown's first value stays on screen
        a.click(R.id.getCode)
        waitUntil("countdown") { a.text(R.id.getCode) == "60秒后重试" }
        // While the countdown runs, the button must refuse taps, so a second code cannot be
        // requested.
        assertFalse(a.findViewById<View>(R.id.getCode).isEnabled)
        ShadowChoreographer.setPaused(false)
        // Once frames may run again and the looper moves on, the wait below only needs the label
        // back at 获取验证码 with the button enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        waitUntil("countdown end") { a.text(R.id.getCode) == "获取验证码" && a.findViewById<View>(R.id.getCode).isEnabled }
        // The type is 2 in the register test and 1 in the login and forgot-password tests. Each
        // code is looked up by both phone and type.
        return server.smsCode(phone, type)
    }

    /** Logs in on [login] and checks that the main screen opens for [phone] with the server's token. */
    private fun logIn(login: Activity, phone: String, password: String) {
        login.type(R.id.phone, phone)
        login.type(R.id.password, password)
        login.click(R.id.login)
        opensMain(login, phone)
    }

    private fun opensMain(login: Activity, phone: String) {
        waitUntil("main") { login.isFinishing }
        // component!! fails if the started intent names no class.
        assertEquals(MainActivity::class.java.name, started(login).component!!.className)
        assertEquals(server.user(phone).token, UserManager.getInstance().user.token)
    }

    @Test
    fun registerThenLogInByPassword() {
        val login = launch(LoginActivity::class.java)
        login.click(R.id.register)
        val register = next(login)
        val code = getCode(register, "13900001111", 2)
        register.type(R.id.password, "pw2024")
        register.type(R.id.code, code)
        register.click(R.id.commit)
        // Only the register screen finishes. The login screen stays underneath and is reused for
        // the log-in below.
        waitUntil("registered") { register.isFinishing }
        assertEquals("注册成功", toast())
        assertEquals(md5("pw2024"), server.user("13900001111").password)
        logIn(login, "13900001111", "pw2024")
    }

    @Test
    fun logInBySmsCode() {
        val login = launch(LoginActivity::class.java) as LoginActivity
        login.mTitleBar.rightText.performClick()
        assertEquals("手机验证码登录" to "密码登录", login.mTitleBar.title.text.toString() to login.mTitleBar.rightText.text.toString())
        assertTrue(login.findViewById<View>(R.id.getCode).isShown)
        assertEquals("请输入验证码", login.findViewById<TextInputLayout>(R.id.passwordInputLayout).hint.toString())
        // In code mode the password field takes the code, so the code fetched from the server is
        // passed where a password would go.
        logIn(login, PHONE, getCode(login, PHONE, 1))
        assertNull(server.smsCode(PHONE, 1)) // used up
    }

    @Test
    fun forgotPasswordThenLogIn() {
        val login = launch(LoginActivity::class.java)
        // The code is requested with type 1 on the login screen and then accepted by the
        // forgot-password screen, so both flows use codes of that type.
        val code = getCode(login, PHONE, 1)
        login.click(R.id.forgotPassword)
        val forgot = next(login)
        forgot.type(R.id.phone, PHONE)
        // A wrong code first, so the test sees the server refuse it and the screen stay open
        // before the right code is typed.
        forgot.type(R.id.code, "000000")
        forgot.type(R.id.password, "newpw1")
        forgot.click(R.id.commit)
        waitUntil("refused") { toast() == "验证码错误" }
        assertFalse(forgot.isFinishing)
        forgot.type(R.id.code, code)
        forgot.click(R.id.commit)
        waitUntil("reset") { forgot.isFinishing }
        assertEquals("重置密码成功", toast())
        assertEquals(md5("newpw1"), server.user(PHONE).password)
        logIn(login, PHONE, "newpw1")
    }

    @Test
    fun changePassword() {
        login()
        val settings = launch(SettingsActivity::class.java)
        settings.click(R.id.changePasswordLayout)
        val change = next(settings)
        change.type(R.id.oldPassword, PASSWORD + "x")
        change.type(R.id.newPassword, "abc999")
        change.type(R.id.rePassword, "abc998")
        change.click(R.id.commit)
        // The mismatch is flagged on the field right after the tap, with no wait, so it is checked
        // before anything is sent.
        assertEquals("两次输入的密码不一致", change.findViewById<android.widget.TextView>(R.id.rePassword).error?.toString())
        change.type(R.id.rePassword, "abc999")
        change.click(R.id.commit)
        // With matching new passwords the request goes out, and the wrong old password is refused
        // by the server.
        waitUntil("refused") { toast() == "原密码错误" }
        assertFalse(change.isFinishing)
        change.type(R.id.oldPassword, PASSWORD)
        change.click(R.id.commit)
        waitUntil("changed") { change.isFinishing }
        assertEquals("修改密码成功", toast())
        assertEquals(md5("abc999"), server.user(PHONE).password)
    }

    @Test
    fun logInByAlipay() {
        val login = launch(LoginActivity::class.java)
        login.click(R.id.loginByAlipay) // the stand-in's default answer: not authorised
        waitUntil("refused") { toast() == "授权登录失败" }
        assertFalse(login.isFinishing || UserManager.getInstance().isLogin)

        // The user's Alipay open id is set to the one in the queued answer, so the server can
        // match the second attempt to the seed user.
        server.user(PHONE).openIdAlipay = "2088000011112222"
        AuthTask.answerNext("9000", "success=\"true\"&result_code=\"200\"&alipay_open_id=\"2088000011112222\"&auth_code=\"c1\"")
        login.click(R.id.loginByAlipay)
        opensMain(login, PHONE)
    }

    @Test
    fun logInByWechat() {
        val login = launch(LoginActivity::class.java)
        login.click(R.id.loginByWechat)
        // Set after the tap but before the entry screen delivers the code, so the server's lookup
        // by this code finds the seed user.
        server.user(PHONE).wechatOpenId = server.wechatOpenId("wx-code-1")
        val entry = launch(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java)
            .putExtra("errCode", 0).putExtra("code", "wx-code-1").putExtra("state", "demo"))
        opensMain(login, PHONE)
        assertTrue(entry.isFinishing)
    }

    @Test
    fun meTab() {
        // Role "2" shows as 投资股东. All five verify flags are set to 1 so that the status reads 已认证.
        // Later, clearing only flag 2 turns it to 未认证, so one missing flag is enough.
        server.setRole(PHONE, "2")
        for (t in 0..4) server.setVerify(PHONE, t, 1)
        login()
        server.user(PHONE).coin = "88.5"
        val main = launch(MainActivity::class.java)
        main.click(R.id.tabMe)
        // The Me tab's fragment is found under the tag "tab2".
        val me = main.supportFragmentManager.findFragmentByTag("tab2").view!!
        fun text(id: Int) = texts(me.findViewById(id))[0]
        val refresh = me.findViewById<SwipeRefreshLayout>(R.id.refresh)
        // Waits for both the end of the refresh and the balance shown with the ￥ prefix, since the
        // coin value was changed after login.
        waitUntil("me") { !refresh.isRefreshing && text(R.id.moneyRemain) == "￥88.5" }
        assertEquals(listOf(PHONE, "投资股东", "已认证"), listOf(R.id.account, R.id.role, R.id.authStatus).map { text(it) })

        // Each entry taps one view and checks the activity the main screen started.
        mapOf(R.id.verifyLayout to VerifyCenterActivity::class, R.id.rentImg to PublishOrderActivity::class,
            R.id.investImg to GrabOrderActivity::class, R.id.rentList to MyRentActivity::class, R.id.myInvest to MyInvestActivity::class,
            R.id.walletLayout to WalletActivity::class, R.id.couponLayout to MyCouponActivity::class,
            R.id.adviceLayout to AdviceActivity::class).forEach { (id, cls) ->
            me.findViewById<View>(id).performClick()
            assertEquals(cls.java.name, started(main).component!!.className)
        }
        me.findViewById<TitleBar>(R.id.titleBar).rightText.performClick()
        assertEquals(SettingsActivity::class.java.name, started(main).component!!.className)

        server.setVerify(PHONE, 2, 0)
        // Dragging the refresh layout by 400 must start a refresh, which reloads the statuses and
        // shows the changed flag.
        drag(refresh, 400)
        assertTrue(refresh.isRefreshing)
        waitUntil("refreshed") { !refresh.isRefreshing }
        assertEquals("未认证", text(R.id.authStatus))
    }
}
