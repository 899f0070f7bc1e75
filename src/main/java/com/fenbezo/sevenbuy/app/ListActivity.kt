package com.fenbezo.sevenbuy.app

import android.support.v7.widget.RecyclerView
import com.fastlib.adapter.BaseRecyAdapter
import com.fenbezo.sevenbuy.R

/**
 * A title bar over a list (layout act_list); subclasses give the adapter, built after the extras are injected.
 */
abstract class ListActivity<T, A : BaseRecyAdapter<T>> : TitleBarActivity() {
    lateinit var mAdapter: A

    /**
     * Called once, in init. Reading mAdapter before then throws, since it is lateinit.
     */
    abstract fun genAdapter(): A

    /**
     * Runs after the adapter is attached to the list.
     */
    open fun initComplete() {}

    override fun init() {
        mAdapter = genAdapter()
        findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        initComplete()
    }
}
