/*
 * Logs in, fills the advice form's content and contact fields and submits it, then checks that the
 * screen finishes with the success toast and that the server holds exactly one advice entry for
 * user id 1000 with those texts and one image.
 */
package com.fenbezo.sevenbuy.account

import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.activity.AdviceActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class AdviceTest : AppTest() {
    @Test
    fun sentAndStored() {
        login()
        val a = launch(AdviceActivity::class.java)
        a.type(R.id.content, "希望增加夜间模式")
        a.type(R.id.contact, "qq 10001")
        a.click(R.id.commit)
        waitUntil("sent") { a.isFinishing }
        assertEquals("发送意见成功", toast())
        val stored = server.advice().single()
        assertEquals(listOf("1000", "希望增加夜间模式", "qq 10001", 1), listOf(stored.userId, stored.description, stored.phone, stored.image.size))
    }
}
