/*
 * Sets up the news list screen. It tints the pull-to-refresh spinner and shows it at once, then
 * attaches a NewsAdapter that is given the same SwipeRefreshLayout.
 */
package com.fenbezo.sevenbuy.news

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView

import com.fastlib.annotation.ContentView
import com.fastlib.app.module.FastFragment
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.news.adapter.NewsAdapter

@ContentView(R.layout.frag_information)
class NewsFragment : FastFragment() {
    override fun alreadyPrepared() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(resources.getColor(R.color.colorPrimary))

        // The spinner is turned on before the adapter is attached, so it is already visible while
        // the first load runs.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        view!!.findViewById<RecyclerView>(R.id.list).run {
            adapter = NewsAdapter().apply { setRefreshLayout(this@NewsFragment.view!!.findViewById<SwipeRefreshLayout>(R.id.refresh)) }
        }
    }
}
