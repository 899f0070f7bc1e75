package com.fenbezo.sevenbuy.mall.adapter

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R

/**
 * One text cell per spec string (a color or a model).
 */
@ContentView(R.layout.item_goods_spec)
class GoodsSpecAdapter : BaseRecyAdapter<String>() {
    override fun binding(position: Int, data: String, holder: CommonViewHolder) {
        // Shows the string unchanged.
        holder.setText(R.id.text, data)
    }
}
