/*
 * Shows the user's rental orders under a fixed title as four tabbed pages. Each page is a
 * MyRentFragment made for one status value, and the tab strip follows the pager.
 */
package com.fenbezo.sevenbuy.account.activity

import android.support.v4.util.Pair
import com.fastlib.adapter.CommonFragmentViewPagerAdapter
import com.fastlib.annotation.ContentView
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.fragment.MyRentFragment
import com.fenbezo.sevenbuy.app.TitleBarActivity
import kotlinx.android.synthetic.main.act_view_page.*

@ContentView(R.layout.act_view_page)
class MyRentActivity:TitleBarActivity(){
    override fun init() {
        mTitleBar.title.text="我的租赁"
        // Each tab lists the orders of its status: -1 all, 0 open, 1 taken, 2 completed.
        val fragments=arrayListOf(
                Pair.create("全部",MyRentFragment.getInstance(-1)),
                Pair.create("待抢单",MyRentFragment.getInstance(0)),
                Pair.create("租赁中",MyRentFragment.getInstance(1)),
                Pair.create("已完成",MyRentFragment.getInstance(2))
        )
        // Pages keep list order, so the -1 page is the first tab and the 2 page the last; the tabs
        // then take their labels from these page titles.
        viewPager.adapter=CommonFragmentViewPagerAdapter(supportFragmentManager,fragments)
        tabLayout.setupWithViewPager(viewPager)
    }
}
