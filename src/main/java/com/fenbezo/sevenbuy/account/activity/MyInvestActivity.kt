/*
 * Shows the user's investments as three tabbed pages, each a MyInvestFragment made for one status
 * value (-1, 0 or 1). Above the tabs, three totals are requested once from OrderInterface_G during
 * init. The pager and tabs are wired at once, while the totals arrive later through the
 * DataListener callback, which writes them into the summary text views.
 */
package com.fenbezo.sevenbuy.account.activity

import android.graphics.Color
import android.support.v4.util.Pair
import com.fastlib.adapter.CommonFragmentViewPagerAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.fragment.MyInvestFragment
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.OrderInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseInvestCount
import kotlinx.android.synthetic.main.act_my_invest.*

@ContentView(R.layout.act_my_invest)
class MyInvestActivity:TitleBarActivity(){
    // Built with moduleLife from TitleBarActivity and used here only for the count request.
    val mOrderModel=OrderInterface_G(moduleLife)

    override fun init() {
        tabLayout.setBackgroundColor(Color.WHITE)
        val fragments=arrayListOf(
                Pair.create("全部",MyInvestFragment.getInstance(-1)),
                Pair.create("出投中", MyInvestFragment.getInstance(0)),
                Pair.create("已完成",MyInvestFragment.getInstance(1))
        )
        // With three pages, no page has more than two neighbours, so a limit of 3 keeps all
        // fragments created while the user switches tabs.
        viewPager.offscreenPageLimit=3
        viewPager.adapter=CommonFragmentViewPagerAdapter(supportFragmentManager,fragments)
        tabLayout.setupWithViewPager(viewPager)
        mOrderModel.getInvestCount(object:DataListener<ResponseInvestCount>(){
            override fun onDataListener(r: Request, raw: Response<ResponseInvestCount>, data: ResponseInvestCount?) {
                // The response's all, accepted and noaccepted fields go to the three summary views
                // in that order.
                allAmount.text=data!!.all
                receiveAmount.text=data.accepted
                receivingAmount.text=data.noaccepted
            }
        })
    }
}
