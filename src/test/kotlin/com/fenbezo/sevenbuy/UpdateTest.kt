/*
 * Exercises the update check that MainActivity runs on launch. With a newer version published,
 * confirming the offer dialog starts UpdateService with the APK URL and version. The service is
 * then driven directly, and its progress events, final notification and install intent are checked
 * against the served file. With no newer version, the second test expects no dialog once later
 * requests have been answered.
 */
package com.fenbezo.sevenbuy

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.fastlib.alpha.AbsUpdateService
import com.fastlib.annotation.Event
import com.fastlib.app.EventObserver
import com.fastlib.bean.event.EventDownloading
import com.fenbezo.sevenbuy.app.UpdateService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class UpdateTest : AppTest() {
    /**
     * Collects download events from the shared EventObserver. It is unregistered at the end of the
     * test so it stops receiving events.
     */
    class Progress {
        val events = ArrayList<EventDownloading>()
        @Event fun on(e: EventDownloading) { events += e }
    }

    @Test
    fun newerVersionDownloadsAndInstalls() {
        server.publishUpdate("2.0", 2)
        login()
        val main = launch(MainActivity::class.java)
        waitUntil("offer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("新版本 2.0 已发布，是否更新？", shadowOf(offer).message)
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A condition that already holds simply idles the main looper once, letting the work
        // queued by the click run.
        waitUntil { true }
        val start = shadowOf(main).nextStartedService
        assertEquals(UpdateService::class.java.name, start.component!!.className)
        assertEquals(listOf(server.baseUrl() + "files/sevenbuy-2.0.apk", "2.0"),
            listOf(start.getStringExtra(AbsUpdateService.ARG_STR_URL), start.getStringExtra(UpdateService.ARG_STR_NEW_VERSION)))

        val progress = Progress().also { EventObserver.getInstance().register(it) }
        // Robolectric does not run started services by itself, so the captured intent is fed by
        // hand to a built service.
        val service = Robolectric.buildService(UpdateService::class.java, start).create().startCommand(0, 1).get()
        waitUntil("downloaded") { shadowOf(service).isStoppedBySelf }
        val apk = server.files()["sevenbuy-2.0.apk"]!!
        // The last event's current count equals the file size, which shows the whole file was
        // downloaded.
        assertEquals(apk.size.toLong(), progress.events.last().current)
        // Applies the notification's RemoteViews into a throwaway parent, so its progress bar and
        // title can be read.
        val view = shadowOf(service).lastForegroundNotification.contentView.apply(app, FrameLayout(app))
        assertEquals(100, view.findViewById<ProgressBar>(R.id.progress).progress)
        assertEquals("正在下载新版本 2.0", view.findViewById<TextView>(R.id.title).text.toString())
        val install = shadowOf(service).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "application/vnd.android.package-archive"), listOf(install.action, install.type))
        assertArrayEquals(apk, File(install.data!!.path!!).readBytes())
        EventObserver.getInstance().unregister(progress)
    }

    @Test
    fun sameVersionNotOffered() {
        login()
        val main = launch(MainActivity::class.java)
        main.click(R.id.tabMe)
        waitUntil("me tab") { main.text(R.id.account) == PHONE } // a later request is answered: so is the update check
        // Extra idling gives any late response, such as an update offer, time to show a dialog
        // before the assertion.
        repeat(10) { waitUntil { true }; Thread.sleep(30) }
        assertNull(ShadowDialog.getLatestDialog())
    }
}
