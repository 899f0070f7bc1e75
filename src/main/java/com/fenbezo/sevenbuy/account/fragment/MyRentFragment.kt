/*
 * Lists the logged-in user's rent orders for one status and parses the body itself. The response
 * arrives as a plain string and is decoded with Gson into a Response of orders. Each order's model
 * becomes one adapter row. The success path and the error path both end by stopping the refresh
 * spinner through stopRefresh.
 */
package com.fenbezo.sevenbuy.account.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fastlib.app.module.FastFragment
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.account.adapter.MyRentAdapter
import com.fenbezo.sevenbuy.model.OrderInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseOrder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The user's rent orders of one status (-1 all, 0 open, 1 taken, 2 completed), one MyRentAdapter row each,
 * pull to refresh.
 */
@ContentView(R.layout.frag_list)
class MyRentFragment : FastFragment() {
    @LocalData(ARG_INT_STATUS)
    var mStatus = -1
    val mAdapter = MyRentAdapter()

    override fun alreadyPrepared() {
        val refresh = view!!.findViewById<SwipeRefreshLayout>(R.id.refresh)
        refresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        refresh.setOnRefreshListener { requestData() }
        view!!.findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        // setRefreshing does not fire the listener, so the first load is requested directly on the
        // next line.
        refresh.isRefreshing = true
        requestData()
    }

    private fun requestData() {
        OrderInterface_G(moduleLife).getMyBorrowList(UserManager.getInstance().user.id, mStatus, object : SimpleListener<String>() {
            override fun onResponseListener(r: Request?, result: String?) {
                // The body is a Response JSON of orders; a row per order, keyed by its model.
                val raw = try {
                    Gson().fromJson<Response<ResponseOrder>>(result, object : TypeToken<Response<ResponseOrder>>() {}.type)
                } catch (e: Exception) {
                    null
                }
                // Example: two orders whose model fields are A and B give the rows A and B; a
                // missing data list passes null.
                mAdapter.setData(raw?.data?.map { it.model })
                stopRefresh()
            }

            override fun onErrorListener(r: Request?, error: Exception?) {
                // The base handler runs first, then the spinner is stopped so that a failed load
                // does not leave it spinning.
                super.onErrorListener(r, error)
                stopRefresh()
            }
        })
    }

    private fun stopRefresh() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refresh)?.isRefreshing = false
    }

    companion object {
        const val ARG_INT_STATUS = "status"

        fun getInstance(status: Int): MyRentFragment {
            val fragment = MyRentFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_INT_STATUS, status) }
            return fragment
        }
    }
}
