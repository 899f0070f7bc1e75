/*
 * Follows a news item from the list to its detail and back, checking the row texts, the detail's
 * HTML body and related list, and that opening the item raised its read count from 9 to 10 once
 * the list reloads page 1.
 */
package com.fenbezo.sevenbuy.news

import android.webkit.WebView
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.MainActivity
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.news.adapter.NewsAdapter
import android.support.v7.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NewsTest : AppTest() {
    @Test
    fun listDetailAndReadCount() {
        login()
        val main = launch(MainActivity::class.java)
        main.click(R.id.tabNews)
        val list = main.findViewById<RecyclerView>(R.id.list)
        waitUntil("first page") { rows(list).size == 10 }
        // The first three texts of a row are its title, author and read count.
        assertEquals(listOf("七买平台上线公告", "七买资讯", "9已读"), texts(rows(list)[0]).take(3))

        rows(list)[0].performClick()
        val detail = next(main)
        waitUntil("detail") { detail.text(R.id.title) == "七买平台上线公告" }
        assertEquals("七买资讯", detail.text(R.id.author))
        assertEquals("<p>欢迎使用七买。<a href=\"#top\">返回顶部</a></p>", shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data)
        assertEquals(listOf("汽车金融新规解读", "分期提前还款规则", "担保人需要准备什么", "淘宝数据与信用", "征信报告怎么看"),
            rows(detail.findViewById(R.id.list)).map { texts(it)[0] })

        (list.adapter as NewsAdapter).refreshWithAnim() // back on the list, refreshed: page 1 again, read once more
        // The count is read from the reloaded row 0; the row count staying at 10 shows the refresh
        // replaced the list rather than appending to it.
        waitUntil("read counted") { texts(rows(list)[0])[2] == "10已读" }
        assertEquals(10, rows(list).size)
    }
}
