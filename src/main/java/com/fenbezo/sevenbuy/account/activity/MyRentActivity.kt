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
        // Four tabs use identical MyRentFragment instances with no per-tab argument.
        val fragments=arrayListOf(
                Pair.create("全部",MyRentFragment()),
                Pair.create("待抢单",MyRentFragment()),
                Pair.create("租赁中",MyRentFragment()),
                Pair.create("已完成",MyRentFragment())
        )
        // The adapter is set first so that setupWithViewPager can read the tab titles from it.
        viewPager.adapter=CommonFragmentViewPagerAdapter(supportFragmentManager,fragments)
        tabLayout.setupWithViewPager(viewPager)
    }
}
