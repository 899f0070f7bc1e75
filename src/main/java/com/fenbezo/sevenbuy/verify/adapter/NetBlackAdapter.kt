/*
 * Shows blacklist result groups, each a title and description over a nested list of NetBlackCell
 * rows. Binding reuses one inner adapter per row view through the view-tag cache and refills it
 * with the group's items. Every nested list shares one divider, created on the first bind.
 */
package com.fenbezo.sevenbuy.verify.adapter

import android.support.v7.widget.RecyclerView
import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fastlib.base.ViewTagReuse
import com.fastlib.utils.DensityUtils
import com.fastlib.widget.LinearDecoration
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.bean.NetBlackItem

@ContentView(R.layout.item_net_black)
class NetBlackAdapter :BaseRecyAdapter<NetBlackItem>(){
    /**
     * Built on the first binding, where mContext turns 10dp into pixels; the one instance is then
     * attached to every nested list.
     */
    var mDivider: RecyclerView.ItemDecoration? = null

    override fun binding(position: Int, data: NetBlackItem, holder: CommonViewHolder) = with(holder){
        if(mDivider==null)
            mDivider = LinearDecoration(DensityUtils.dp2px(mContext,10f),true)
        setText(R.id.title,data.title)
        setText(R.id.description,data.description)
        // On a fresh view the cached adapter is null and a new NetBlackCellAdapter is made; on a
        // recycled view the cached one is reused and its data replaced with this group's items.
        useViewTagCache(object:ViewTagReuse<NetBlackCellAdapter>{
            override fun reuse(it: NetBlackCellAdapter?): NetBlackCellAdapter {
                val list = getView(R.id.list) as RecyclerView
                val adapter = it ?: NetBlackCellAdapter()
                adapter.setData(data.item)
                // Remove first so a reused list does not get the shared divider twice
                list.removeItemDecoration(mDivider!!)
                list.addItemDecoration(mDivider!!)
                list.adapter=adapter
                return adapter
            }
        },R.id.list)
        // Unit makes the with block, and so binding, return Unit as the override requires.
        Unit
    }
}
