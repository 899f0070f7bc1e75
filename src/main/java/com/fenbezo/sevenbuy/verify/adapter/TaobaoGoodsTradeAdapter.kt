/*
 * Fills a trade history row with the item name, the real total prefixed by the ￥ sign, the trade
 * status text and the item picture loaded from item_pic.
 */
package com.fenbezo.sevenbuy.verify.adapter

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.response.TradeHistory

@ContentView(R.layout.item_taobao_goods_trade)
class TaobaoGoodsTradeAdapter :BaseRecyAdapter<TradeHistory>(){
    override fun binding(position: Int, data: TradeHistory, holder: CommonViewHolder) {
        holder.setText(R.id.text,data.item_name)
        holder.setText(R.id.price,"￥"+data.real_total)
        holder.setText(R.id.status,data.trade_text)
        holder.setImage(R.id.cover,data.item_pic)
    }
}
