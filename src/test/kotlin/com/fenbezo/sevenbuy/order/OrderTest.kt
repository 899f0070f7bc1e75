/*
 * Fills the order form end to end: rent type and limit pickers, four ID photo slots uploaded to
 * the test server, a relative's phone chosen from a contacts list, and the checks commit runs
 * before publishing. Contacts is a content provider registered under the com.android.contacts
 * authority that serves the companion's people list, so start sets people before the form can read
 * contacts. shoot answers the photo picker's started activity with a file, and photo then waits
 * for the upload to fill the matching mIdCardImages slot. Each case ends by reading the published
 * order back from the server.
 */
package com.fenbezo.sevenbuy.order

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class OrderTest : AppTest() {
    /** The phone's contacts: raw_contacts ids and phone rows (name, number). */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * A raw_contacts path gets one _id row per person, numbered from 0; any other path gets
         * one (name, number) row per person under the caller's projection, which must therefore
         * name exactly two columns.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            if (uri.path!!.contains("raw_contacts")) MatrixCursor(arrayOf("_id")).apply { people.indices.forEach { addRow(arrayOf(it)) } }
            else MatrixCursor(p).apply { people.forEach { addRow(arrayOf(it.first, it.second)) } }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, v: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /**
         * Kept in the companion so the provider, which Robolectric constructs, sees the list the
         * current test set.
         */
        var people = listOf<Pair<String, String>>()
    }

    private fun start(contacts: List<Pair<String, String>> = listOf()): PublishOrderActivity {
        people = contacts
        // The provider is set up after people is assigned, then login and launch follow so the
        // form starts logged in.
        Robolectric.setupContentProvider(Contacts::class.java, "com.android.contacts")
        login()
        return launch(PublishOrderActivity::class.java)
    }

    private fun pick(a: Activity, id: Int, index: Int) {
        a.click(id)
        waitUntil { true }
        pickListItem(index)
        waitUntil { true }
    }

    /** Answers the picker (album, or camera) of the photo view [id] with a photo holding [content]. */
    private fun shoot(p: PublishOrderActivity, id: Int, content: String, camera: Boolean = false) {
        // In the picker list, item 0 is the camera and item 1 the album.
        pick(p, id, if (camera) 0 else 1)
        val req = started(p)
        // The camera result carries no data, so the photo must go to the file named in
        // EXTRA_OUTPUT; for the album any temp file works, and its Uri returns as the result data.
        val f = if (camera) File(req.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!) else File.createTempFile("photo", ".jpg")
        f.writeText(content)
        shadowOf(p).receiveResult(req, Activity.RESULT_OK, if (camera) null else Intent().setData(Uri.fromFile(f)))
    }

    /** [shoot], then waits for the upload into [slot]. */
    private fun photo(p: PublishOrderActivity, id: Int, slot: Int, content: String, camera: Boolean = false) {
        shoot(p, id, content, camera)
        // The upload fills the slot with the file id the server knows, which later checks read
        // back through server.file.
        waitUntil("upload") { p.mIdCardImages[slot].isNotEmpty() }
    }

    @Test
    fun publishCarOrder() {
        val p = start(listOf("Bob" to "13900000001", "张三" to "13800000000", "Alice" to "13900000002"))
        // Type item 1 is 汽车; picking it sets a default limit of 12个月 and shows the guarantor
        // fields.
        pick(p, R.id.rentTypeLayout, 1)
        assertEquals(listOf("汽车", "12个月"), listOf(p.text(R.id.rentType), p.text(R.id.rentLimit)))
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.guarantorLayout).visibility)
        // Limit item 2 gives a deadline of 36, as the published order confirms.
        pick(p, R.id.rentLimitLayout, 2)
        photo(p, R.id.idCardFront, 0, "front")
        photo(p, R.id.idCardBack, 1, "back")
        photo(p, R.id.guarantorIdCardFront, 2, "g-front")
        p.click(R.id.commit)
        // With three of the four photos in, commit stops at the missing guarantor photo.
        assertEquals("请上传担保人身份证照片", toast())
        photo(p, R.id.guarantorIdCardBack, 3, "g-back")

        p.click(R.id.relativePersonPhone)
        val req = started(p)
        // The contacts screen is launched with the very intent the form started, so its result can
        // be fed back to the form.
        val contacts = launch(ContactListActivity::class.java, req)
        val rows = rows(contacts.findViewById(R.id.list))
        assertEquals(listOf("张三", "Alice", "Bob"), rows.map { texts(it)[0] }) // by initial, "#" first
        // A row shows the name, then the number.
        assertEquals(listOf("Alice", "13900000002"), texts(rows[1]))
        rows[1].performClick()
        // Hands the chosen contact's result to the form, as if the contacts screen had finished.
        shadowOf(p).receiveResult(req, shadowOf(contacts).resultCode, shadowOf(contacts).resultIntent)
        assertEquals("13900000002", p.text(R.id.relativePersonPhone))

        p.type(R.id.borrow, "119900")
        p.type(R.id.rentMode, "大众 朗逸")
        p.type(R.id.guarantorName, "李四")
        p.click(R.id.commit)
        waitUntil("published") { p.isFinishing }
        assertEquals("发单成功", toast())
        val o = server.orders().last()
        // Type 1, deadline 36, the amount parsed as a double and the logged-in user's id as
        // borrower.
        assertEquals(listOf(1, 36, "大众 朗逸", 119900.0, "1000"), listOf(o.type, o.deadline, o.model, o.amount, o.borrowerId))
        // Photo slots 2 and 3 go into the form under the guarantor keys, with the chosen number as
        // contactPhone.
        assertEquals(listOf(p.mIdCardImages[2], p.mIdCardImages[3], "李四", "13900000002"),
            listOf("guarantorPicture", "guarantorIdPicture", "guarantorName", "contactPhone").map { o.form[it] })
        // Each slot's stored bytes match the text written into its photo, in slot order.
        listOf("front", "back", "g-front", "g-back").forEachIndexed { i, c -> assertArrayEquals(c.toByteArray(), server.file(p.mIdCardImages[i])) }
    }

    @Test
    fun phoneOrderChecks() {
        val p = start()
        pick(p, R.id.rentTypeLayout, 1)
        pick(p, R.id.rentLimitLayout, 2)
        pick(p, R.id.rentTypeLayout, 0) // back to 手机: limit reset, no guarantor
        assertEquals(listOf("手机", "3个月"), listOf(p.text(R.id.rentType), p.text(R.id.rentLimit)))
        assertEquals(View.GONE, p.findViewById<View>(R.id.guarantorLayout).visibility)
        shoot(p, R.id.idCardFront, "") // an empty photo: refused, the slot stays empty
        waitUntil("refused") { toast() == "没有收到文件" }
        // The empty slot and the closed latest dialog show that the refused upload left nothing
        // behind.
        assertEquals(listOf("", false), listOf(p.mIdCardImages[0], ShadowDialog.getLatestDialog().isShowing))
        p.click(R.id.commit)
        assertEquals("请上传本人身份证照片", toast())
        photo(p, R.id.idCardFront, 0, "front")
        // The camera path writes into the screen's own output file and is still uploaded.
        photo(p, R.id.idCardBack, 1, "camera", camera = true)
        assertArrayEquals("camera".toByteArray(), server.file(p.mIdCardImages[1]))
        p.click(R.id.commit)
        // A missing amount is reported on the field's error rather than as a toast; the next
        // commit then stops at the model field.
        assertEquals("请输入租赁金额", p.findViewById<EditText>(R.id.borrow).error)
        p.type(R.id.borrow, "5999")
        p.click(R.id.commit)
        assertEquals("请输入型号", p.findViewById<EditText>(R.id.rentMode).error)
        p.click(R.id.relativePersonPhone) // no contacts: nothing to pick from
        assertEquals("未给予读取通讯录权限或者通讯录为空", toast())
        // With an empty provider nothing is started.
        assertNull(shadowOf(p).nextStartedActivity)
        p.type(R.id.rentMode, "iPhone 15")
        p.click(R.id.commit)
        waitUntil("published") { p.isFinishing }
        val o = server.orders().last()
        // A phone order is type 0 with deadline 3, and its guarantor photo stays empty.
        assertEquals(listOf(0, 3, "iPhone 15", ""), listOf(o.type, o.deadline, o.model, o.form["guarantorPicture"]))
    }
}
