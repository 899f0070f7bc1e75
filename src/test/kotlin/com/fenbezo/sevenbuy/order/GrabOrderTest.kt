/*
 * Exercises grabbing open orders: the grab list is filtered by the device's last known GPS
 * location, an order's detail is paid through PayTask, and the server's order and rent records are
 * checked. locateAt sets the shadow LocationManager's GPS fix, models reads product names from the
 * list rows, and wenzhouOrder combines both to open the first order at that location. The second
 * case covers refusing one's own order and a payment that comes back unpaid.
 */
package com.fenbezo.sevenbuy.order

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.alipay.sdk.app.PayTask
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class GrabOrderTest : AppTest() {
    /**
     * Only the GPS provider gets a fix; other providers are left untouched.
     */
    private fun locateAt(lat: Double, lng: Double) =
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, Location("gps").apply { latitude = lat; longitude = lng })

    private fun models(grab: GrabOrderActivity) = rows(grab.findViewById(R.id.list)).map { it.findViewById<android.widget.TextView>(R.id.productName).text.toString() }

    /** Opens the first order of the list the screen shows at 温州. */
    private fun wenzhouOrder(): OrderDetailActivity {
        locateAt(28.0, 120.7)
        val grab = launch(GrabOrderActivity::class.java)
        // At this location the list shrinks to 2 orders, so the wait also proves the filter has
        // applied.
        waitUntil("orders") { models(grab).size == 2 }
        rows(grab.findViewById(R.id.list))[0].performClick()
        return next(grab) as OrderDetailActivity
    }

    @Test
    fun grabAndPay() {
        // A second account is needed because the default user owns order 2 and cannot grab it, as
        // the second case shows.
        server.addUser("13900000009", PASSWORD)
        val me = login("13900000009")
        val grab = launch(GrabOrderActivity::class.java) // no fix yet: every open order
        // Three open orders show before any location is known.
        waitUntil("orders") { models(grab).size == 3 }
        locateAt(28.0, 120.7)
        // reLocation reads the new fix and fills country, province and city before the list is
        // filtered.
        grab.click(R.id.reLocation)
        waitUntil("located") { grab.text(R.id.city) == "温州市" }
        assertEquals(listOf("中国", "浙江省"), listOf(grab.text(R.id.country), grab.text(R.id.province)))
        waitUntil("filtered") { models(grab).size == 2 }
        assertEquals(listOf("大众 朗逸", "华为 Mate 60"), models(grab))

        rows(grab.findViewById(R.id.list))[0].performClick()
        val detail = next(grab) as OrderDetailActivity
        assertEquals(listOf("张三", "￥119900.0", "36个月", "汽车", "大众 朗逸", "30", "浙江省温州市鹿城区人民路1号", "本科", "5万"),
            listOf(R.id.name, R.id.price, R.id.timeLimit, R.id.rentType, R.id.rentSpec, R.id.age, R.id.address, R.id.education,
                R.id.creditCardAmount).map { detail.text(it) })
        // The next payV2 answers 9000, which also posts TRADE_SUCCESS to the order's notify_url
        // before the screen finishes.
        PayTask.answerNext("9000")
        detail.click(R.id.commit)
        waitUntil("paid") { detail.isFinishing }
        assertEquals("接单成功", toast())
        // Order 2 moves from status 0 to 1 after the paid notice.
        assertEquals(1, server.orders().first { it.id == 2L }.status)
        val rent = server.rents().single()
        // The rent ties the grabber as owner to order 2, with the 36-month period and the amount
        // as text; one repayment entry per month gives 36.
        assertEquals(listOf(me.id, 2L, 36, "119900"), listOf(rent.ownerId, rent.borrowingId, rent.period, rent.money))
        assertEquals(36, rent.rentDetailList.size)
    }

    @Test
    fun ownOrderRefusedAndPaymentCancelled() {
        login()
        val own = wenzhouOrder()
        // The logged-in default user owns this order, so commit is refused with a toast, the
        // screen stays open and the status stays 0.
        own.click(R.id.commit)
        waitUntil("refused") { toast() == "不能抢自己的订单" }
        assertFalse(own.isFinishing)
        assertEquals(0, server.orders().first { it.id == 2L }.status)

        server.addUser("13900000009", PASSWORD)
        login("13900000009")
        val detail = wenzhouOrder()
        // 6000 comes back as the payment status with no notify call, since only 9000 triggers one.
        PayTask.answerNext("6000")
        detail.click(R.id.commit)
        waitUntil("cancelled") { toast() == "取消支付" }
        assertFalse(detail.isFinishing)
        assertTrue(server.rents().isEmpty()) // unpaid: the order stays open
    }
}
