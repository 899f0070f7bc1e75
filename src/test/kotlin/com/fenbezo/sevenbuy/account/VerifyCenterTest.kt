/*
 * Tests the verify center and the verifications it opens: real name, base info, bank card, WeChat
 * and Alipay binding, and the avatar upload. center builds the center for the logged-in user and
 * waits until the Alipay status label has text before the labels are read. The server's verify
 * flags 0 to 4 belong to real name, base info, bank card, WeChat and Alipay, in that order. The
 * file also holds helpers that other tests in this package use: a small PNG, looper idling,
 * answering an album pick, uploading a photo, searching a view tree and finding a tappable
 * ancestor.
 */
package com.fenbezo.sevenbuy.account

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.alipay.sdk.app.AuthTask
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.activity.AddBankcardActivity
import com.fenbezo.sevenbuy.account.activity.BaseVerifyActivity
import com.fenbezo.sevenbuy.account.activity.VerifyCenterActivity
import com.fenbezo.sevenbuy.order.ContactListActivity
import com.fenbezo.sevenbuy.verify.activity.RealnameVerifyActivity
import com.fenbezo.sevenbuy.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class VerifyCenterTest : AppTest() {
    /**
     * In the same order as the server's verify flags 0 to 4, so states() lines up with them.
     */
    private val labels = intArrayOf(R.id.realNameVerify, R.id.baseInfoVerify, R.id.bankcardVerify, R.id.wechatVerify, R.id.alipayVerify)

    /** The verify center of the logged-in seed user, once the statuses arrived. */
    private fun center() = Robolectric.buildActivity(VerifyCenterActivity::class.java).setup().also { c ->
        waitUntil("statuses") { c.get().text(R.id.alipayVerify).isNotEmpty() }
    }

    private fun VerifyCenterActivity.states() = labels.map { text(it) }

    @Test
    fun statusesFromServer() {
        server.setVerify(PHONE, 0, 1)
        server.setVerify(PHONE, 4, 1)
        login()
        val vc = center().get()
        assertEquals(listOf("已认证", "未认证", "未认证", "未认证", "已认证"), vc.states())
        // Verified labels use the textAccent color and unverified ones use colorPrimary.
        assertEquals(vc.getColor(R.color.textAccent), vc.findViewById<TextView>(R.id.realNameVerify).currentTextColor)
        assertEquals(vc.getColor(R.color.colorPrimary), vc.findViewById<TextView>(R.id.baseInfoVerify).currentTextColor)
        assertEquals("普通会员", vc.text(R.id.vip))
        vc.click(R.id.realNameLayout) // done: nothing opens
        assertNull(shadowOf(vc).nextStartedActivity)
        vc.click(R.id.baseInfoLayout)
        assertEquals(BaseVerifyActivity::class.java.name, started(vc).component!!.className)
    }

    @Test
    fun realName() {
        login()
        // Records the file count first, so that the two ID photos show up as exactly two new
        // files.
        val files = server.files().size
        val vc = center().get()
        vc.click(R.id.realNameLayout)
        val a = next(vc) as RealnameVerifyActivity
        a.type(R.id.name, "张三")
        // Seventeen digits: the submit is refused with a format toast. The 18-digit number typed
        // below is accepted.
        a.type(R.id.idNumber, "33030219900101123")
        photo(a, R.id.idCardFront)
        photo(a, R.id.idCardBack)
        a.click(R.id.commit)
        waitUntil("refusal") { toast() == "身份证号码格式不正确" }
        assertFalse(a.isFinishing)
        a.type(R.id.idNumber, "330302199001011234")
        a.click(R.id.commit)
        waitUntil("verified") { a.isFinishing }
        assertEquals("认证成功", toast())
        val u = server.user(PHONE)
        assertEquals(listOf(1, "张三", "330302199001011234"), listOf(u.verify[0], u.realName, u.idNumber))
        assertEquals(files + 2, server.files().size)
    }

    @Test
    fun baseInfo() {
        // Registers the Contacts provider under the contacts authority, so the contact list screen
        // reads its single row.
        Robolectric.setupContentProvider(Contacts::class.java, "com.android.contacts")
        login()
        val a = launch(BaseVerifyActivity::class.java)
        a.click(R.id.areaLayout)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        a.click(R.id.relativePersonLayout)
        // The pick is played out by hand. The contact screen is launched with the requested
        // intent, its row is tapped, and its result intent is handed back to the base-info screen.
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        val contacts = launch(ContactListActivity::class.java, pick)
        clickable(contacts.window.decorView.all { (it as? TextView)?.text == "李四" }.single()).performClick()
        assertTrue(contacts.isFinishing)
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).resultIntent)
        a.click(R.id.educationLayout)
        idle()
        // List index 2 is expected to store education 大专及以上, and index 1 of the credit list below
        // to store 4000-6000, as the final map shows.
        pickListItem(2)
        a.click(R.id.birthdayLayout)
        idle()
        ShadowDialog.getLatestDialog().run {
            // The month and day are stored zero-padded in the year-month-day string asserted
            // below.
            findViewById<NumberPicker>(R.id.year).value = 1990
            findViewById<NumberPicker>(R.id.month).value = 3
            findViewById<NumberPicker>(R.id.day).value = 15
            findViewById<View>(R.id.confirm).performClick()
        }
        a.click(R.id.creditCardLayout)
        idle()
        pickListItem(1)
        a.type(R.id.address, "长安街1号")
        a.type(R.id.qq, "10001")
        a.type(R.id.profession, "教师")
        // The area picker was confirmed without a change. Its text joins province, city and
        // district, and the server stores them under three separate keys.
        assertEquals("北京市北京市东城区", a.text(R.id.area))
        a.click(R.id.commit)
        waitUntil("sent") { a.isFinishing }
        assertEquals("认证成功", toast())
        assertEquals(mapOf("province" to "北京市", "city" to "北京市", "area" to "东城区", "address" to "长安街1号",
            "birthday" to "1990-03-15", "qq" to "10001", "education" to "大专及以上", "profession" to "教师",
            "relativePerson" to "李四", "creditCardAmount" to "4000-6000"), server.user(PHONE).baseInfo)
        assertEquals(1, server.user(PHONE).verify[1])
    }

    @Test
    fun bankcardNeedsRealName() {
        login()
        val c = center()
        c.get().click(R.id.bankcardLayout)
        assertEquals("请先实名认证后再绑定银行卡", toast())
        assertNull(shadowOf(c.get()).nextStartedActivity)
        server.setVerify(PHONE, 0, 1)
        // Pausing and resuming makes the center fetch the statuses again, and the wait confirms
        // that the new real-name flag shows.
        c.pause().resume()
        waitUntil("real name") { c.get().text(R.id.realNameVerify) == "已认证" }
        c.get().click(R.id.bankcardLayout)
        val a = next(c.get()) as AddBankcardActivity
        a.type(R.id.name, "张三")
        // The card number is typed with spaces, but the server receives only the digits.
        a.type(R.id.cardNumber, "6222 0200 0000 1234")
        a.type(R.id.bankName, "工商银行")
        a.type(R.id.phone, PHONE)
        a.click(R.id.commit)
        waitUntil("bound") { a.isFinishing }
        assertEquals("绑定成功", toast())
        assertEquals(mapOf("name" to "张三", "cardNumber" to "6222020000001234", "bankName" to "工商银行", "phone" to PHONE),
            server.user(PHONE).bankcard)
        assertEquals(1, server.user(PHONE).verify[2])
    }

    @Test
    fun wechatBinding() {
        login()
        val vc = center().get()
        vc.click(R.id.wechatLayout)
        // errCode -2 makes the entry screen finish without binding, so flag 3 stays 0.
        val cancelled = launch(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java).putExtra("errCode", -2))
        assertTrue(cancelled.isFinishing)
        assertEquals(0, server.user(PHONE).verify[3])
        launch(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java)
            .putExtra("errCode", 0).putExtra("code", "wx-code").putExtra("state", "demo"))
        waitUntil("wechat bound") { vc.text(R.id.wechatVerify) == "已认证" }
        assertEquals(1, server.user(PHONE).verify[3])
        assertEquals(server.wechatOpenId("wx-code"), server.user(PHONE).wechatOpenId)
    }

    @Test
    fun alipayBinding() {
        login()
        val vc = center().get()
        vc.click(R.id.alipayLayout) // the stand-in refuses (6001) unless told otherwise
        waitUntil("refused") { toast() == "授权登录失败" }
        assertEquals(0, server.user(PHONE).verify[4])
        // The open id in the queued answer is what the server stores as the user's Alipay id.
        AuthTask.answerNext("9000", "success=\"true\"&result_code=\"200\"&alipay_open_id=\"20880001\"&user_id=\"2088\"")
        vc.click(R.id.alipayLayout)
        waitUntil("alipay bound") { vc.text(R.id.alipayVerify) == "已认证" }
        assertEquals("绑定成功", toast())
        assertEquals(listOf(1, "20880001"), server.user(PHONE).let { listOf(it.verify[4], it.openIdAlipay) })
    }

    @Test
    fun avatarFromAlbum() {
        login()
        val vc = center().get()
        vc.click(R.id.avatarLayout)
        idle()
        // Index 1 of the photo source list is the album, which answerAlbum then answers.
        pickListItem(1)
        answerAlbum(vc)
        waitUntil("avatar") { server.user(PHONE).avatar.isNotEmpty() }
        val url = server.user(PHONE).avatar
        // The uploaded avatar file must match the PNG bytes exactly.
        assertTrue(PNG.contentEquals(server.file(url)))
        waitUntil("toast") { toast() == "头像上传成功" }
        // The local user's avatar must be the URL the server stored, not the picked file.
        assertEquals(url, UserManager.getInstance().user.avatar)
    }

    /** Contacts answering any query with one person, 李四. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p).apply {
            addRow(p!!.map { mapOf("_id" to 1, "display_name" to "李四", "data1" to "13900000009")[it] })
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}

val PNG: ByteArray = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0)

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Answers the album request [a] made last with a PNG file. */
fun answerAlbum(a: Activity) {
    // The bytes are written to a real file in the cache dir, because the result carries only a
    // file Uri.
    val png = File(a.cacheDir, "pick.png").apply { writeBytes(PNG) }
    // Answers the latest startActivityForResult intent, so it must follow the tap that asked for
    // the album.
    shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
}

/** Taps photo [view] of [a], takes 相册 from the list and waits until the upload's loading dialog closes. */
fun AppTest.photo(a: Activity, view: Int) {
    a.click(view)
    idle()
    pickListItem(1)
    answerAlbum(a)
    waitUntil("upload") { !ShadowDialog.getLatestDialog().isShowing }
}

/** Every view under this one (itself included) that [match] accepts. */
fun View.all(match: (View) -> Boolean): List<View> =
    (if (match(this)) listOf(this) else listOf()) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(match) } } ?: listOf())

/** The nearest view from [v] up that answers taps (a list row). */
fun clickable(v: View): View = generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }
