/*
 * Lists the logged-in user's investments for one status passed in through the arguments. The first
 * load and every pull-to-refresh both go through requestData, which stops the spinner in its
 * complete callback.
 */
package com.fenbezo.sevenbuy.account.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fastlib.app.module.FastFragment
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.account.adapter.MyInvestAdapter
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.OrderInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseInvest

/**
 * The user's investments of one status (-1 all, 0 in progress, 1 completed), pull to refresh.
 */
@ContentView(R.layout.frag_list)
class MyInvestFragment : FastFragment() {
    /**
     * Defaults to -1 and uses the same key that getInstance writes into the arguments.
     */
    @LocalData(ARG_INT_RENT_STATUS)
    var mRentStatus = -1
    val mAdapter = MyInvestAdapter()

    override fun alreadyPrepared() {
        val refresh = view!!.findViewById<SwipeRefreshLayout>(R.id.refresh)
        refresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        refresh.setOnRefreshListener { requestData() }
        view!!.findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        // Turning the spinner on by hand does not fire the refresh listener, so the first load is
        // started explicitly on the next line.
        refresh.isRefreshing = true
        requestData()
    }

    private fun requestData() {
        // The id comes from UserManager's cached user; when no user is stored, that is an empty
        // User.
        OrderInterface_G(moduleLife).getMyInvestList(UserManager.getInstance().user.id, mRentStatus, object : DataListener<ResponseInvest>() {
            override fun onDataListener(r: Request, raw: Response<ResponseInvest>, data: ResponseInvest?) {
                // The list is read from the raw response envelope, not from the decoded data
                // argument.
                mAdapter.setData(raw.data)
            }

            override fun complete() {
                super.complete()
                // The view may already be gone when the request finishes, so a null view is
                // skipped.
                view?.findViewById<SwipeRefreshLayout>(R.id.refresh)?.isRefreshing = false
            }
        })
    }

    companion object {
        const val ARG_INT_RENT_STATUS = "rentStatus"

        fun getInstance(rentStatus: Int): MyInvestFragment {
            val fragment = MyInvestFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_INT_RENT_STATUS, rentStatus) }
            return fragment
        }
    }
}
