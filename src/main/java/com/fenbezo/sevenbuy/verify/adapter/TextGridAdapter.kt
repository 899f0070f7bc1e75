/*
 * Binds plain strings into one text view per grid cell; NetLoanAdapter uses it for each risk
 * group's items.
 */
package com.fenbezo.sevenbuy.verify.adapter

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R

@ContentView(R.layout.item_grid_text)
class TextGridAdapter: BaseRecyAdapter<String>(){
    override fun binding(position: Int, data: String, holder: CommonViewHolder) {
        holder.setText(R.id.text,data)
    }
}
