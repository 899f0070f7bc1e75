/*
 * Renders one blacklist check as its name plus a yes or no status. When is_hit equals 1 the status
 * shows in red, and any other value shows it in the primary text color.
 */
package com.fenbezo.sevenbuy.verify.adapter

import android.widget.TextView
import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.response.NetBlackCell

@ContentView(R.layout.item_net_black_item)
class NetBlackCellAdapter :BaseRecyAdapter<NetBlackCell>(){
    override fun binding(position: Int, data: NetBlackCell, holder: CommonViewHolder) = with(holder) {
        setText(R.id.text,data.item_name)
        // Both branches set the text and the color, so a recycled row never keeps the previous
        // item's red.
        val status = getView(R.id.status) as TextView
        if(data.is_hit == 1){
            status.text = "是"
            status.setTextColor(mContext.resources.getColor(R.color.red_500))
        }else{
            status.text="否"
            status.setTextColor(mContext.resources.getColor(R.color.textPrimary))
        }
        Unit
    }
}
