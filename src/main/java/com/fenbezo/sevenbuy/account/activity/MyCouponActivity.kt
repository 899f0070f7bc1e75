/*
 * Builds a coupon screen with a white tab strip over a view pager of four pages. Each page is a
 * newly created MyCouponFragment with no arguments, and the first element of each pair is its tab
 * label.
 */
package com.fenbezo.sevenbuy.account.activity

import android.graphics.Color
import android.support.v4.util.Pair
import com.fastlib.adapter.CommonFragmentViewPagerAdapter
import com.fastlib.annotation.ContentView
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.fragment.MyCouponFragment
import com.fenbezo.sevenbuy.app.TitleBarActivity
import kotlinx.android.synthetic.main.act_view_page.*

@ContentView(R.layout.act_view_page)
class MyCouponActivity:TitleBarActivity(){
    override fun init() {
        mTitleBar.title.text="优惠券"
        tabLayout.setBackgroundColor(Color.WHITE)
        val fragments=arrayListOf(
                Pair.create("全部",MyCouponFragment()),
                Pair.create("未使用",MyCouponFragment()),
                Pair.create("已使用",MyCouponFragment()),
                Pair.create("已过期",MyCouponFragment())
        )
        viewPager.adapter= CommonFragmentViewPagerAdapter(supportFragmentManager,fragments)
        // setupWithViewPager creates the tabs from the adapter's page titles and links tab taps
        // with page swipes.
        tabLayout.setupWithViewPager(viewPager)
    }
}
