/*
 * Checks the shared network and session rules the screens rely on: how DataListener reports data,
 * empty answers, session errors and failures, which credentials go into requests, how a stale
 * token logs the user out, how the news list pages and refreshes, and how UserManager keeps and
 * announces the user. Rec records each callback as a short string in calls, and outcome clears
 * that list, runs a request and waits for the complete entry, so each assertion sees the callbacks
 * in order. sent keeps the last request's text for checks on its parameters.
 */
package com.fenbezo.sevenbuy.model

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.MainActivity
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.account.activity.LoginActivity
import com.fenbezo.sevenbuy.account.activity.WalletActivity
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseVerifyStatus
import com.fenbezo.sevenbuy.model.table.User
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rules the screens rest on: DataListener, AppGlobalListener, PageAdapter, UserManager. */
class RulesTest : AppTest() {
    /**
     * Shared by every Rec, since Rec is an inner class; outcome clears it before each call so
     * earlier callbacks can't leak into a result.
     */
    private val calls = mutableListOf<String>()
    /**
     * Set from Request.toString() in the data and session callbacks only; the error callback
     * leaves it unchanged.
     */
    private var sent = ""

    /** Records every callback; made concrete as `object : Rec<X>(…) {}` so the answer parses into X. */
    open inner class Rec<T>(allowEmpty: Boolean) : DataListener<T>(allowEmpty) {
        override fun onDataListener(r: Request, raw: Response<T>, data: T?) {
            sent = r.toString()
            // Logs the size of raw.data; with allowEmpty true an answer without data still arrives
            // here, as "data 0".
            calls += "data ${raw.data?.size}"
        }

        override fun sessionException(r: Request, result: Response<T>) {
            sent = r.toString()
            calls += "session ${result.msg}"
        }

        override fun onErrorListener(r: Request?, error: Exception?) {
            calls += "error ${error?.javaClass?.simpleName}"
            // The base handler still runs, so any toast or state it sets is part of what the tests
            // check afterwards.
            super.onErrorListener(r, error)
        }

        override fun complete() {
            calls += "complete"
        }
    }

    /** Runs [call], waits for complete() and returns the callbacks in order. */
    private fun outcome(call: () -> Unit): List<String> {
        calls.clear()
        call()
        // complete is the last entry each test expects, so waiting for it leaves the list final
        // before it is copied.
        waitUntil("complete") { "complete" in calls }
        return calls.toList()
    }

    @Test
    fun dataListenerDataAndEmpty() {
        login()
        // A user info answer holding one record arrives as "data 1" followed by complete.
        assertEquals(listOf("data 1", "complete"), outcome { AccountInterface_G().getUserInfo("1000", object : Rec<User>(false) {}) })
        // sendSMSCode answers code 0 without data
        assertEquals(listOf("data 0", "complete"), outcome { CommonInterface_G().getCode(1, PHONE, object : Rec<String>(true) {}) })
        assertNull(toast())
        // The same empty answer with allowEmpty false goes to onErrorListener as EmptyException
        // instead of onDataListener.
        assertEquals(listOf("error EmptyException", "complete"), outcome { CommonInterface_G().getCode(1, PHONE, object : Rec<String>(false) {}) })
        assertEquals("数据异常", toast())
        // Both code requests reached the server, which now holds a code for the phone.
        assertNotNull(server.smsCode(PHONE, 1))
    }

    @Test
    fun dataListenerErrors() {
        // A wrong password comes back as a session error carrying the server's message, which also
        // shows as a toast.
        assertEquals(listOf("session 密码或验证码错误", "complete"), outcome { AccountInterface_G().login(PHONE, "wrong", object : Rec<User>(false) {}) })
        assertEquals("密码或验证码错误", toast())
        // With the server stopped the request fails in transport; the exception type can vary, so
        // only the prefix is checked, and that it isn't a session error.
        server.stop()
        val out = outcome { AccountInterface_G().login(PHONE, PASSWORD, object : Rec<User>(false) {}) }
        assertEquals(2, out.size)
        assertTrue(out[0], out[0].startsWith("error ") && !out[0].contains("Session"))
        assertEquals("网络异常", toast())
        // A failed login must not leave the user marked as logged in.
        assertFalse(UserManager.getInstance().isLogin)
    }

    @Test
    fun credentialsOnlyWhenLoggedIn() {
        val user = login()
        assertEquals(listOf("data 5", "complete"), outcome { AccountInterface_G().getAuthStatus(object : Rec<ResponseVerifyStatus>(false) {}) })
        // While logged in, requests carry userId and token parameters.
        assertTrue(sent, sent.contains("userId=1000") && sent.contains("token=${user.token}"))
        UserManager.getInstance().logout()
        outcome { CommonInterface_G().getCode(1, PHONE, object : Rec<String>(true) {}) }
        // After logout the same kind of request carries neither.
        assertFalse(sent, sent.contains("userId") || sent.contains("token"))
    }

    @Test
    fun staleTokenLogsOut() {
        login()
        server.loginJson(PHONE) // logged in elsewhere: this token goes stale
        assertEquals(listOf("session 登录已失效，需要重新登录", "complete"),
            outcome { AccountInterface_G().getAuthStatus(object : Rec<ResponseVerifyStatus>(false) {}) })
        assertFalse(UserManager.getInstance().isLogin)
        // The forced logout starts LoginActivity from the application context, which Android
        // allows only with FLAG_ACTIVITY_NEW_TASK, and it shows no toast.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertNull(toast())
    }

    @Test
    fun newsPagesAndRefresh() {
        login()
        val main = launch(MainActivity::class.java)
        main.click(R.id.tabNews)
        // The news tab is found by its fragment tag "tab1"; its view must already exist, hence the
        // !!.
        val news = main.supportFragmentManager.findFragmentByTag("tab1").view!!
        val refresh = news.findViewById<SwipeRefreshLayout>(R.id.refresh)
        val list = news.findViewById<android.view.View>(R.id.list)
        // The first page holds 10 rows; waiting for the spinner to stop as well keeps the later
        // pull from overlapping the first load.
        waitUntil("page 1") { rows(list).size == 10 && !refresh.isRefreshing }
        // A long upward drag reaches the end of the list and loads page 2, which adds 2 rows for
        // 12 in all.
        drag(refresh, -3000)
        waitUntil("page 2") { rows(list).size == 12 }
        drag(refresh, 3000) // back to the top, then pull
        // A short pull from the top starts a refresh, which reloads page 1 only, so the list drops
        // back to 10 rows.
        drag(refresh, 400)
        assertTrue(refresh.isRefreshing)
        waitUntil("refreshed") { !refresh.isRefreshing }
        assertEquals(10, rows(list).size)
    }

    @Test
    fun userManagerPersistsAndTells() {
        val user = login()
        // A second UserManager built through its private constructor reads the stored login, so
        // the login persists beyond the singleton instance.
        val fresh = UserManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        assertTrue(fresh.isLogin)
        assertEquals(user, fresh.user)
        // Changing the server's coin value shows that WalletActivity fetches the balance again
        // when it opens.
        server.user(PHONE).coin = "12.5"
        val wallet = launch(WalletActivity::class.java)
        waitUntil("refreshed balance") { wallet.text(R.id.money) == "12.5" }
        // Logging in again with a changed copy updates the open wallet with no wait, so
        // UserManager tells its listeners synchronously.
        UserManager.getInstance().login(user.copy(coin = "7"))
        assertEquals("7", wallet.text(R.id.money))
        UserManager.getInstance().logout()
        // Logout through the singleton is seen by the separately built instance, which then holds
        // an empty User.
        assertFalse(fresh.isLogin)
        assertEquals(User(), fresh.user)
    }
}
