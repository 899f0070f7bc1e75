/*
 * Drives the mall screens end to end against the test server: from the main screen's car and phone
 * tabs into a goods detail, through its spec dialog, and on to the order form, checking titles,
 * prices and the values handed forward. A second case opens a detail screen directly by id to show
 * how goods without specs fill the spec and price fields and still reach the order form.
 */
package com.fenbezo.sevenbuy.mall

import android.support.v4.view.ViewPager
import android.view.View
import android.webkit.WebView
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.MainActivity
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.order.PublishOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MallTest : AppTest() {
    /**
     * Maps each row of the list view [list] to its first text, so a list assertion compares titles
     * only, in row order.
     */
    private fun titles(a: android.app.Activity, list: Int) = rows(a.findViewById(list)).map { texts(it)[0] }

    @Test
    fun mallToPublish() {
        login()
        val main = launch(MainActivity::class.java)
        main.click(R.id.carMall)
        // next(main) takes the screen the tab click started; the grid is checked inside a wait
        // because its rows appear only once the data has arrived.
        val cars = next(main)
        waitUntil("cars") { rows(cars.findViewById(R.id.grid)).size == 2 }
        assertEquals(listOf("大众 朗逸", "丰田 卡罗拉"), titles(cars, R.id.grid))
        main.click(R.id.phoneMall)
        val phones = next(main)
        waitUntil("phones") { rows(phones.findViewById(R.id.grid)).size == 3 }
        assertEquals(listOf("华为 Mate 60", "iPhone 15", "小米 14"), titles(phones, R.id.grid))
        // The first phone's monthly price; the detail screen below shows the same string beside
        // the full price ¥5999.
        assertEquals("￥499.92*12期", phones.text(R.id.price))

        // Row 0 is the first phone, and the title wait confirms the detail opened on that goods.
        rows(phones.findViewById(R.id.grid))[0].performClick()
        val detail = next(phones) as GoodsDetailActivity
        waitUntil("detail") { detail.text(R.id.goodsTitle) == "华为 Mate 60" }
        assertEquals(2, detail.findViewById<ViewPager>(R.id.banner).adapter!!.count)
        assertEquals(listOf("黑色+12+256G", "￥499.92*12期", "全额付：¥5999"), listOf(R.id.spec, R.id.price, R.id.priceAll).map { detail.text(it) })
        // The description is loaded as HTML data into the WebView, so the shadow's last
        // loadDataWithBaseURL call holds it verbatim.
        assertEquals("<p style=\"color:#333\">华为 Mate 60，12期分期租赁，0%首付。</p>", shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data)

        detail.click(R.id.specLayout)
        // getLatestDialog can be null until the dialog is shown, hence the safe call inside the
        // wait.
        waitUntil("spec dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("黑色", "白色"), rows(dialog.findViewById(R.id.colorList)).map { texts(it)[0] })
        assertEquals(listOf("12+256G", "12+512G"), rows(dialog.findViewById(R.id.specList)).map { texts(it)[0] })
        // The summary joins the first color and the first spec with "+", matching the detail's
        // spec field, so the defaults are the first entry of each list.
        assertEquals("已选：黑色+12+256G", texts(dialog.findViewById(R.id.spec))[0])
        // Committing the dialog starts the order form; its fields carry the goods type, a 3-month
        // limit and the goods title as model.
        dialog.findViewById<View>(R.id.commit).performClick()
        val publish = next(detail) as PublishOrderActivity
        assertEquals(listOf("手机", "3个月", "华为 Mate 60"), listOf(R.id.rentType, R.id.rentLimit, R.id.rentMode).map { publish.text(it) })
    }

    @Test
    fun goodsWithoutSpecs() {
        login()
        // Opens goods id 3 directly through the intent extra "id", skipping the mall lists.
        val detail = launch(GoodsDetailActivity::class.java, android.content.Intent(app, GoodsDetailActivity::class.java).putExtra("id", 3))
        waitUntil("detail") { detail.text(R.id.goodsTitle) == "小米 14" }
        // With no specs the spec field falls back to 默认 and both price fields stay empty.
        assertEquals(listOf("默认", "", ""), listOf(R.id.spec, R.id.price, R.id.priceAll).map { detail.text(it) })
        // The order form is reached from the detail's own commit view, with no spec dialog in
        // between.
        detail.click(R.id.commit)
        val publish = next(detail) as PublishOrderActivity
        assertEquals("小米 14", publish.text(R.id.rentMode))
    }
}
