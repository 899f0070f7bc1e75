/*
 * Binds rows of item_my_rent to String items. binding leaves each row as inflated, so rows show
 * only the layout's static content.
 */
package com.fenbezo.sevenbuy.account.adapter

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R

@ContentView(R.layout.item_my_rent)
class MyRentAdapter : BaseRecyAdapter<String>() {
    override fun binding(position: Int, data: String, holder: CommonViewHolder) {
    }

}
