package com.fenbezo.sevenbuy.app

import android.app.ProgressDialog
import com.fastlib.app.module.FastActivity
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.widget.TitleBar

/**
 * A screen whose layout starts with a [TitleBar] (id titleBar); adds a loading dialog.
 */
abstract class TitleBarActivity : FastActivity() {
    lateinit var mTitleBar: TitleBar
    private var mLoading: ProgressDialog? = null

    override fun alreadyPrepared() {
        // Set before init, so subclasses can use mTitleBar there.
        mTitleBar = findViewById(R.id.titleBar)
        init()
    }

    abstract fun init()

    fun loading() = loading("加载中...")

    /** Callable from any thread (shown on the main thread). */
    fun loading(hint: String) = runOnUiThread {
        // Only one dialog exists at a time.
        dismissLoading()
        mLoading = ProgressDialog.show(this, null, hint)
    }

    /**
     * Unlike loading, this runs on the caller's thread.
     */
    fun dismissLoading() {
        mLoading?.dismiss()
        mLoading = null
    }
}
