/*
 * Feeds the goods of one mall type into a paged list; the page request is built from the stored
 * type.
 */
package com.fenbezo.sevenbuy.mall.adapter

import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.MallInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseMall
import com.fenbezo.sevenbuy.widget.PageAdapter

/**
 * Paged goods grid of one mall type ("0" phones, "1" cars): cover, title and the first spec's price.
 */
@ContentView(R.layout.item_mall)
class MallAdapter(private val type: String) : PageAdapter<ResponseMall>() {
    /**
     * The request is built with a null listener, and the type string selects the goods category.
     */
    override fun generateRequest(): Request = MallInterface_G().genGetMallRequest(type, null)

    override fun pageBinding(raw: Response<ResponseMall>?, position: Int, data: ResponseMall, holder: CommonViewHolder) {
        holder.setImage(R.id.cover, data.cover)
        holder.setText(R.id.title, data.title)
        // Example: a first spec with unitPrice 199 and period 12 shows ￥199*12期; no specs, or a
        // null spec list, shows an empty price.
        holder.setText(R.id.price, data.shopDetailList?.firstOrNull()?.let { "￥${it.unitPrice}*${it.period}期" } ?: "")
    }
}
