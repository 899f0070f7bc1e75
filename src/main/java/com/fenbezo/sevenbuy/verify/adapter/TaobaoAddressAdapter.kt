/*
 * Shows each receiver address on one line, joining address and full_address with no separator, and
 * a second line of name and phone number split by a tab.
 */
package com.fenbezo.sevenbuy.verify.adapter

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.response.TaobaoAddress

@ContentView(R.layout.item_taobao_receiver_address)
class TaobaoAddressAdapter : BaseRecyAdapter<TaobaoAddress>(){
    override fun binding(position: Int, data: TaobaoAddress, holder: CommonViewHolder) {
        holder.setText(R.id.address,data.address+data.full_address)
        holder.setText(R.id.nameAndPhone,data.name+'\t'+data.phone_no)
    }
}
