/*
 * Shows the frag_my_coupon layout. alreadyPrepared does nothing, so no data is loaded or bound.
 */
package com.fenbezo.sevenbuy.account.fragment

import com.fastlib.annotation.ContentView
import com.fastlib.app.module.FastFragment
import com.fenbezo.sevenbuy.R

@ContentView(R.layout.frag_my_coupon)
class MyCouponFragment : FastFragment() {
    override fun alreadyPrepared() {

    }
}
