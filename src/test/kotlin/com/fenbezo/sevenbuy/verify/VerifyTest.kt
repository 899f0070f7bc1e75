/*
 * Walks the credit and valuation screens: the verify grid's entries, the paid name, phone and ID
 * queries that open report screens, the car valuation picker chain with its computed price, and
 * the Taobao and JD reports that pass through an H5 authorisation page. query fills a form and
 * queues a 9000 PayTask answer before commit, opened waits for the started report, back hands a
 * finished screen's result to the one that started it, and passH5 plays the provider's side of the
 * H5 step. Screens started for a result are launched by hand from their intent, and their results
 * are fed back innermost first.
 */
package com.fenbezo.sevenbuy.verify

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.widget.EditText
import android.widget.NumberPicker
import com.alipay.sdk.app.PayTask
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.WebViewActivity
import com.fenbezo.sevenbuy.verify.activity.*
import com.fenbezo.sevenbuy.widget.LetterSideBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.pow

class VerifyTest : AppTest() {
    /**
     * Every query gets 9000 from the next payV2, so a refused query below comes from the data, not
     * from payment.
     */
    private fun <A : Activity> query(cls: Class<A>, name: String, phone: String, idNum: String): A = launch(cls).apply {
        type(R.id.name, name)
        type(R.id.phone, phone)
        type(R.id.idNum, idNum)
        PayTask.answerNext("9000")
        click(R.id.commit)
    }

    /** Waits for [from] to start the next screen and brings it up. */
    private fun opened(from: Activity): Activity {
        // The report starts only after the paid query returns; peekNextStartedActivity waits
        // without consuming the intent, leaving it for next.
        waitUntil("next screen") { shadowOf(from).peekNextStartedActivity() != null }
        return next(from)
    }

    /** Passes the result of the screen [req] started back to [from] once [screen] has finished. */
    private fun back(from: Activity, req: Intent, screen: Activity) = shadowOf(from).receiveResult(req, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

    @Test
    fun gridEntries() {
        login()
        val grid = launch(AllVerifyActivity::class.java)
        val rows = rows(grid.findViewById(R.id.grid))
        assertEquals("网贷数据（简）", texts(rows[0])[0])
        // The expected target for each grid row, in order; null marks the entry that starts
        // nothing and leads to the toast checked at the end.
        val opens = listOf(NetLoanVerifySimpleActivity::class, null, CarValuationEntranceActivity::class, NetBlackActivity::class,
            RealnameVerifyActivity::class, TaobaoVerifyActivity::class, JdReportActivity::class)
        rows.forEachIndexed { i, row ->
            row.performClick()
            // nextStartedActivity consumes the intent, so each row's check sees only what that
            // click started.
            assertEquals(opens[i]?.java?.name, shadowOf(grid).nextStartedActivity?.component?.className)
        }
        assertEquals("尚未开通，敬请期待", toast())
    }

    @Test
    fun netLoanAndNetBlackReports() {
        login()
        // Name, phone and ID match a known person, so the report opens with score 85 and three
        // filled lists.
        val loan = opened(query(NetLoanVerifySimpleActivity::class.java, "张三", PHONE, "330302199001011234"))
        assertEquals(listOf("85", "用户未检测出高危风险，建议通过", "共发现5项异常", "张三", PHONE, "浙江省温州市鹿城区人民路1号"),
            listOf(R.id.score, R.id.scoreAdvice, R.id.exceptionCount, R.id.name, R.id.phone, R.id.address).map { loan.text(it) })
        assertEquals(listOf(2, 2, 3), listOf(R.id.blackList, R.id.overdueList, R.id.multiLoanList).map { rows(loan.findViewById(it)).size })

        val black = opened(query(NetBlackActivity::class.java, "李四", "13900000000", "110105198505052345"))
        // A second known person gets the lower score 55 and the rejecting advice.
        assertEquals(listOf("55", "用户检测出高危风险，建议拒绝", "李四", "女", "6", "15"),
            listOf(R.id.score, R.id.scoreAdvice, R.id.name, R.id.sex, R.id.count, R.id.overdueMaxDays).map { black.text(it) })
        assertEquals(4, rows(black.findViewById(R.id.list)).size)
    }

    @Test
    fun unknownPerson() {
        login()
        val q = launch(NetLoanVerifySimpleActivity::class.java)
        q.click(R.id.commit)
        // An empty form stops at the name field's error before any payment.
        assertEquals("请输入姓名", q.findViewById<EditText>(R.id.name).error)
        // The phone differs from the one the server holds for this name and ID, so the mismatch
        // toast shows and no report opens.
        query(NetLoanVerifySimpleActivity::class.java, "张三", "13900000000", "330302199001011234").let {
            waitUntil("refused") { toast() == "查询无结果：姓名、身份证号与手机号不匹配" }
            assertNull(shadowOf(it).nextStartedActivity)
        }
    }

    @Test
    fun carValuation() {
        login()
        val entry = launch(CarValuationEntranceActivity::class.java)
        entry.click(R.id.commit)
        assertEquals("请选择车型", toast())
        entry.click(R.id.carModelLayout)
        val brandReq = started(entry)
        val brand = launch(CarBrandActivity::class.java, brandReq)
        waitUntil("brands") { rows(brand.findViewById(R.id.list)).size == 4 }
        var scrolledTo = -1
        // Replacing the layout manager records the smooth-scroll target instead of scrolling, so
        // the letter bar's jump can be read as a position.
        brand.findViewById<RecyclerView>(R.id.list).layoutManager = object : LinearLayoutManager(brand) {
            override fun startSmoothScroll(scroller: RecyclerView.SmoothScroller) { scrolledTo = scroller.targetPosition }
        }
        val bar = brand.findViewById<LetterSideBar>(R.id.letterBar)
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, bar.height * 4.5f / 27, 0)) // "D", under "#"
        // A touch at 4.5 of 27 slot heights hits the middle of slot 4, so the list is asked to
        // scroll to row 2, the first brand under that letter.
        assertEquals(2, scrolledTo)
        rows(brand.findViewById(R.id.list))[2].performClick() // 大众
        val seriReq = started(brand)
        val seri = launch(CarSeriActivity::class.java, seriReq)
        waitUntil("series") { rows(seri.findViewById(R.id.list)).size == 2 }
        rows(seri.findViewById(R.id.list))[0].performClick() // 朗逸
        val modelReq = started(seri)
        val model = launch(CarModelActivity::class.java, modelReq)
        waitUntil("models") { rows(model.findViewById(R.id.list)).size == 1 }
        rows(model.findViewById(R.id.list))[0].performClick()
        // Results go back innermost first, from model to series, series to brand, and brand to
        // entry, so each screen has its child's result before its own is read.
        back(seri, modelReq, model)
        back(brand, seriReq, seri)
        back(entry, brandReq, brand)
        assertEquals("2019款 朗逸 1.5L 自动舒适版", entry.text(R.id.carModel))

        entry.click(R.id.registerTimeLayout)
        waitUntil("date dialog") { ShadowDialog.getLatestDialog()?.findViewById<NumberPicker>(R.id.year) != null }
        ShadowDialog.getLatestDialog().run {
            // Registration 2020-06, and mileage 3.5 counts in 万公里, as the report text shows.
            findViewById<NumberPicker>(R.id.year).value = 2020
            findViewById<NumberPicker>(R.id.month).value = 6
            findViewById<android.view.View>(R.id.confirm).performClick()
        }
        entry.type(R.id.mileage, "3.5")
        entry.click(R.id.cityLayout)
        ShadowDialog.getLatestDialog().run {
            // City index 2 is the one the report later shows as 温州.
            findViewById<NumberPicker>(R.id.livesdialog_city).value = 2
            findViewById<android.view.View>(R.id.cnfirm).performClick()
        }
        entry.click(R.id.commit)
        val report = next(entry)
        waitUntil("valuation") { report.text(R.id.middlePrice).isNotEmpty() }
        // The expected price follows the clock: months since 2020-06 give the age factor
        // 0.88^(months/12) on 12.29, and mileage 3.5 gives 1 − 0.07 = 0.93, floored at 0.6; at 48
        // months that is 12.29 × 0.88^4 × 0.93 ≈ 6.85.
        val months = ChronoUnit.MONTHS.between(YearMonth.of(2020, 6), YearMonth.now())
        val mid = 12.29 * 0.88.pow(months / 12.0) * maxOf(0.6, 1 - 0.02 * 3.5)
        assertEquals(listOf("2019款 朗逸 1.5L 自动舒适版", "温州", "2020-06", "3.5万公里", "国V", String.format(Locale.ROOT, "%.2f万", mid)),
            listOf(R.id.name, R.id.city, R.id.registerTime, R.id.kilometers, R.id.emissionStandard, R.id.middlePrice).map { report.text(it) })
    }

    /** The report screen's H5 page: the test opens its url (the provider's side), then leaves it. */
    private fun passH5(report: Activity) {
        var started: Intent? = null
        // nextStartedActivity returns the intent only once, so it is kept from inside the wait.
        waitUntil("h5") { shadowOf(report).nextStartedActivity?.also { started = it } != null }
        val req = started!!
        // readText is used only for its side effect; the body is discarded.
        URL(req.getStringExtra("url")).readText()
        val web = launch(WebViewActivity::class.java, req)
        // Leaving by back produces the result that back then hands to the report screen.
        web.onBackPressed()
        back(report, req, web)
    }

    @Test
    fun taobaoAndJdReports() {
        login()
        val entry = launch(TaobaoVerifyActivity::class.java)
        entry.click(R.id.commit)
        val taobao = next(entry)
        passH5(taobao)
        // The report fills only after the H5 result returns, hence the wait on the nick.
        waitUntil("taobao") { taobao.text(R.id.nick) == "zhangsan88" }
        assertEquals(listOf("张三", "1280.50", "5200.00", "86.20", "1500.00"),
            listOf(R.id.name, R.id.alipayRemain, R.id.balanceRemain, R.id.balanceIncome, R.id.huabeiLimit).map { taobao.text(it) })
        assertEquals(listOf(2, 2), listOf(R.id.commonlyAddress, R.id.commonlyBought).map { rows(taobao.findViewById(it)).size })

        val jd = launch(JdReportActivity::class.java)
        passH5(jd)
        waitUntil("jd") { jd.text(R.id.name) == "张三" }
        // The ID number comes back masked in the middle.
        assertEquals(listOf("330302********1234", "3200.00", "6000.00"), listOf(R.id.idCardNum, R.id.remain, R.id.ious).map { jd.text(it) })
    }

    @Test
    fun h5NotCompletedGivesUp() {
        login()
        val jd = launch(JdReportActivity::class.java)
        // Waits for the H5 screen to be started for a result without consuming the intent, so
        // started can take it.
        waitUntil("h5") { shadowOf(jd).peekNextStartedActivityForResult() != null }
        shadowOf(jd).receiveResult(started(jd), Activity.RESULT_OK, null) // back without authorising
        // Each check advances the main looper by a second, so delayed work the screen posts can
        // run until it finishes.
        waitUntil("given up") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); jd.isFinishing }
        assertEquals("请稍后再试", toast())
        // The report never shows the person's data.
        assertFalse(jd.text(R.id.name) == "张三")
    }
}
