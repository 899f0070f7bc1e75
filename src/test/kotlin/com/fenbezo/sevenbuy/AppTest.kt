package com.fenbezo.sevenbuy

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.app.AppApplication
import com.fenbezo.sevenbuy.model.table.User
import com.google.gson.Gson
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/**
 * Base of the app's tests: the app as it joins itself under Robolectric, against the server stand-in started
 * in-process for each test. The seed user is [PHONE] / [PASSWORD].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StandInServer
    val app: AppApplication get() = RuntimeEnvironment.getApplication() as AppApplication

    @Before
    fun startServer() {
        server = StandInServer()
        val url = server.start()
        Request.setRootAddress(url)
        AppApplication.sWechatApiUrl = url
        // Granted up front, so screens that check these permissions go on without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Every launched controller, kept so stopServer can destroy them.
     */
    private val mControllers = ArrayList<ActivityController<*>>()

    /** Destroys the test's screens (their @Event methods leave the shared EventObserver), then stops the server. */
    @After
    fun stopServer() {
        // runCatching stops one failing destroy from skipping the others or leaving the server
        // running.
        mControllers.forEach { runCatching { it.destroy() } }
        server.stop()
    }

    /** Runs the main looper until [done] holds: HTTP and pool work finish on other threads. */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        // There is a 10 s limit. Each pass idles the main looper so replies posted from other
        // threads get run.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun <A : Activity> launch(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).also { mControllers.add(it) }.setup().get()

    /** The intent [from] started last. */
    fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity ?: error("nothing started")

    /** Brings up the activity [from] started last. */
    @Suppress("UNCHECKED_CAST")
    fun next(from: Activity): Activity = started(from).let {
        // The component of the started intent names the class, and the intent itself is handed on
        // as that activity's intent.
        launch(Class.forName(it.component!!.className) as Class<Activity>, it)
    }

    /** Logs [phone] in as the login call would, and returns the user. */
    fun login(phone: String = PHONE): User =
        Gson().fromJson(server.loginJson(phone), User::class.java).also { UserManager.getInstance().login(it) }

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Taps item [index] of the list dialog on show. */
    fun pickListItem(index: Int) = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(index)

    /** [view] and its descendants, depth first. */
    fun all(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: listOf())

    /** The rows of the RecyclerView [list] in adapter order. */
    fun rows(list: View) = (list as android.support.v7.widget.RecyclerView).let { l -> all(l).filter { l.getChildAdapterPosition(it) >= 0 } }

    /** The texts of the TextViews in [view]. */
    fun texts(view: View) = all(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** A finger drag of [dy] px down (negative: up) across [view]'s middle, in steps, then released. */
    fun drag(view: View, dy: Int) {
        val x = view.width / 2f; val y = view.height / 2f; val t = android.os.SystemClock.uptimeMillis()
        // Event i is i * 10 ms after the down and i/20 of the way along. For example, dy 200 moves
        // 10 px per step.
        fun send(action: Int, i: Int) = android.view.MotionEvent.obtain(t, t + i * 10, action, x, y + dy * i / 20f, 0)
            .also { view.dispatchTouchEvent(it) }.recycle()
        send(android.view.MotionEvent.ACTION_DOWN, 0)
        for (i in 1..20) send(android.view.MotionEvent.ACTION_MOVE, i)
        send(android.view.MotionEvent.ACTION_UP, 20)
    }

    companion object {
        const val PHONE = "13800000000"
        const val PASSWORD = "123456"
    }
}
