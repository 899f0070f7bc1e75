/*
 * Checks the tabbed list screens for coupons, rent orders and investments. Small helpers read the
 * tab labels, the fragment view behind a ViewPager page and the texts under a view. rows counts
 * views whose text equals a label, and the tests use that count as the number of list rows. The
 * invest test first builds its data through the app's own order calls: a second user grabs and
 * pays two orders and pays off one of them by installments. Only then does it open the screen and
 * check the totals and each tab's list.
 */
package com.fenbezo.sevenbuy.account

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.fastlib.adapter.CommonFragmentViewPagerAdapter
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.activity.MyCouponActivity
import com.fenbezo.sevenbuy.account.activity.MyInvestActivity
import com.fenbezo.sevenbuy.account.activity.MyRentActivity
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.alipay.sdk.app.PayTask
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.OrderInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ListsTest : AppTest() {
    private val TitleBarActivity.pager get() = findViewById<ViewPager>(R.id.viewPager)
    private fun TitleBarActivity.tabs() = findViewById<TabLayout>(R.id.tabLayout).let { t -> (0 until t.childCount).map { t.getChildAt(it) as TextView } }
    /**
     * Throws if that page's fragment has no view yet, so callers idle or wait before reading a
     * page.
     */
    private fun TitleBarActivity.page(i: Int) = (pager.adapter as CommonFragmentViewPagerAdapter).getItem(i).view!!
    private fun View.texts(id: Int) = all { it.id == id }.map { (it as TextView).text.toString() }
    /**
     * Counts exact text matches only. Each order row is expected to show the label once, so the
     * count equals the number of rows.
     */
    private fun View.rows(text: String) = all { (it as? TextView)?.text == text }.size

    @Test
    fun couponTabs() {
        val a = launch(MyCouponActivity::class.java)
        assertEquals("优惠券", a.mTitleBar.title.text.toString())
        assertEquals(listOf("全部", "未使用", "已使用", "已过期"), a.tabs().map { it.text.toString() })
        a.tabs()[3].performClick()
        idle()
        assertEquals(3, a.pager.currentItem)
        assertTrue(a.page(3).isShown)
        assertEquals(1, a.page(3).rows("暂无优惠券"))
        assertEquals(listOf(false, false, false, true), a.tabs().map { it.isSelected })
    }

    @Test
    fun rentTabsListTheUsersOrders() {
        login()
        // Changing order 3 before the screen opens leaves exactly one of the user's three orders
        // under the 租赁中 tab, which the last wait expects.
        server.orders().first { it.id == 3L }.status = 1 // taken
        val a = launch(MyRentActivity::class.java)
        assertEquals("我的租赁", a.mTitleBar.title.text.toString())
        assertEquals(listOf("全部", "待抢单", "租赁中", "已完成"), a.tabs().map { it.text.toString() })
        waitUntil("rows") { a.page(0).rows("租赁订单") == 3 }
        assertEquals(3, server.orders().count { it.borrowerId == "1000" })
        a.tabs()[2].performClick()
        waitUntil("rows of 租赁中") { a.page(2).isShown && a.page(2).rows("租赁订单") == 1 }
    }

    /** Grabs order [id] and pays it with Alipay, as the order detail screen does. */
    private fun grabAndPay(id: String) {
        // The listener stores the grab response, and the wait polls until it arrives. The pay call
        // below depends on that order string.
        var order: String? = null
        OrderInterface_G().grabOrder(id, object : DataListener<String>() {
            override fun onDataListener(r: Request, raw: Response<String>, data: String?) { order = data }
        })
        waitUntil("order $id") { order != null }
        // Queues the answer for the next pay call, so it must come before payV2.
        PayTask.answerNext("9000")
        PayTask(null).payV2(order, true)
    }

    @Test
    fun investCountsAndListsPerStatus() {
        server.addUser("13900000001", PASSWORD)
        login("13900000001")
        grabAndPay("3")
        waitUntil("grab 3") { server.rents().size == 1 }
        grabAndPay("1")
        // Pays every installment of the first rent. The wait then needs both rents to exist and
        // the first to reach rentStatus 1.
        server.rents()[0].rentDetailList.forEach { OrderInterface_G().installmentPay(it.id.toString()) }
        waitUntil("paid off") { server.rents().let { it.size == 2 && it[0].rentStatus == 1 } }

        val a = launch(MyInvestActivity::class.java)
        assertEquals(listOf("全部", "出投中", "已完成"), a.tabs().map { it.text.toString() })
        waitUntil("counts") { a.text(R.id.allAmount).isNotEmpty() }
        // The two orders are worth 5999 each, so the total is 11998. The one paid off counts as
        // received (5999), and the one still running counts as receiving (5999).
        assertEquals(listOf("11998", "5999", "5999"), listOf(R.id.allAmount, R.id.receiveAmount, R.id.receivingAmount).map { a.text(it) })
        waitUntil("lists") { (0..2).all { a.page(it).texts(R.id.remainRepay).isNotEmpty() } }
        assertEquals(listOf("0", "5999"), a.page(0).texts(R.id.remainRepay))
        assertEquals(listOf("5999"), a.page(1).texts(R.id.remainRepay))
        assertEquals(listOf("0"), a.page(2).texts(R.id.remainRepay))
        assertEquals(listOf("499.91"), a.page(1).texts(R.id.repayNext))
    }
}
