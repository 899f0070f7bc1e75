package com.fenbezo.sevenbuy

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.app.AppApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The start: does the host's part and no more. Starts the server stand-in on a free port of 127.0.0.1, points the
 * app at it, lets Robolectric create the application and start the manifest's launcher activity, then prints the
 * activity on screen and the texts of its visible views. Run with `mvn -B -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val server = StandInServer()
        val url = server.start()
        try {
            Request.setRootAddress(url)
            AppApplication.sWechatApiUrl = url
            val app = RuntimeEnvironment.getApplication()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // setup() takes the activity through create, start and resume.
            var activity: Activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className)
                .asSubclass(Activity::class.java), launcher).setup().get()
            // Follow the screens the launcher hands on to until one stays.
            while (activity.isFinishing) {
                // A finishing screen that started nothing is printed as it is.
                val next = shadowOf(activity).nextStartedActivity ?: break
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className)
                    .asSubclass(Activity::class.java), next).setup().get()
            }
            // Twenty passes of idle plus 50 ms, about 1 s in all, let network replies arrive and
            // run on the main thread.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            println("Activity: ${activity.javaClass.name}")
            printTexts(activity.window.decorView)
        } finally {
            // The server is stopped even when launching throws.
            server.stop()
        }
    }

    private fun printTexts(view: View) {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown) return
        if (view is TextView) {
            // An empty field prints its hint instead.
            val text = view.text.toString().ifEmpty { view.hint?.toString() ?: "" }
            if (text.isNotBlank()) println("  ${view.javaClass.simpleName}: $text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
