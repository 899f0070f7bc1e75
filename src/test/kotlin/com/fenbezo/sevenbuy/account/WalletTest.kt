/*
 * Tests the wallet for the seed user, whose balance is set to 100 and who is logged in before each
 * test. An Alipay charge adds to the balance, a cancelled payment leaves it unchanged, and a
 * withdrawal above the balance is refused before one within it goes through.
 */
package com.fenbezo.sevenbuy.account

import com.alipay.sdk.app.PayTask
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.activity.ChargeActivity
import com.fenbezo.sevenbuy.account.activity.WalletActivity
import com.fenbezo.sevenbuy.account.activity.WithdrawActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

class WalletTest : AppTest() {
    @Before
    fun rich() {
        // The balance is set before login, and every sum below starts from 100.
        server.user(PHONE).coin = "100"
        login()
    }

    @Test
    fun charge() {
        val c = Robolectric.buildActivity(WalletActivity::class.java).setup()
        assertEquals("100", c.get().text(R.id.money))
        c.get().click(R.id.charge)
        val a = next(c.get()) as ChargeActivity
        a.type(R.id.money, "50")
        PayTask.answerNext("9000")
        a.click(R.id.commit)
        waitUntil("paid") { a.isFinishing }
        assertEquals("充值成功", toast())
        // 100 plus the 50 charged gives 150 on the server.
        assertEquals("150", server.user(PHONE).coin)
        // The wallet shows the new balance only after it is paused and resumed, which makes it
        // fetch the balance again.
        c.pause().resume()
        waitUntil("balance") { c.get().text(R.id.money) == "150" }
    }

    @Test
    fun chargeCancelledStays() {
        val a = launch(ChargeActivity::class.java)
        a.type(R.id.money, "50")
        // With 6000 queued the app shows 取消支付, keeps the screen open and credits nothing.
        PayTask.answerNext("6000")
        a.click(R.id.commit)
        waitUntil("cancel") { toast() == "取消支付" }
        assertFalse(a.isFinishing)
        assertEquals("100", server.user(PHONE).coin) // nothing paid, nothing credited
    }

    @Test
    fun withdrawOnlyWithinBalance() {
        val wallet = launch(WalletActivity::class.java)
        wallet.click(R.id.withdraw)
        val a = next(wallet) as WithdrawActivity
        // One cent over the balance of 100 is refused. The 30 that follows leaves 100 - 30 = 70.
        a.type(R.id.money, "100.01")
        a.click(R.id.commit)
        waitUntil("refusal") { toast() == "余额不足" }
        assertFalse(a.isFinishing)
        assertEquals("100", server.user(PHONE).coin)
        a.type(R.id.money, "30")
        a.click(R.id.commit)
        waitUntil("withdrawn") { a.isFinishing }
        assertEquals("提现成功", toast())
        assertEquals("70", server.user(PHONE).coin)
    }
}
