/*
 * Shows loan risk groups: a title, a bracketed risk level formatted by LoanRisk, a score, and a
 * grid of text items. The grid uses a nested TextGridAdapter kept in the row's view-tag cache.
 */
package com.fenbezo.sevenbuy.verify.adapter

import android.support.v7.widget.RecyclerView
import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fastlib.base.ViewTagReuse
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.bean.NetLoanItem
import com.fenbezo.sevenbuy.model.response.LoanRisk

@ContentView(R.layout.item_loan_risk)
class NetLoanAdapter : BaseRecyAdapter<NetLoanItem>(){
    override fun binding(position: Int, data: NetLoanItem, holder: CommonViewHolder) = with(holder){
        setText(R.id.title,data.title)
        // A null riskLevel is formatted as "low", so null becomes "(" + getRiskFormat("low") +
        // ")".
        setText(R.id.riskLevel,"("+ LoanRisk.getRiskFormat(data.riskLevel?:"low")+")")
        // A score of "-0" is shown blank
        setText(R.id.score,if(data.score=="-0") "" else data.score)
        useViewTagCache(object:ViewTagReuse<TextGridAdapter>{
            override fun reuse(it: TextGridAdapter?): TextGridAdapter {
                // A recycled row reuses its cached adapter and only replaces its items.
                val adapter = it ?: TextGridAdapter()
                adapter.setData(data.items)
                val list = getView(R.id.grid) as RecyclerView
                list.adapter=adapter
                return adapter
            }
        },R.id.grid)
        Unit
    }
}
