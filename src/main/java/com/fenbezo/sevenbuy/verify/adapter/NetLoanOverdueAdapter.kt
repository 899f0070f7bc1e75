/*
 * Binds one OverdueDetail per list row through the base adapter's binding callback, with row views
 * coming from the layout named in @ContentView. The time is shown as given, and the count is shown
 * with a suffix appended after the number.
 */
package com.fenbezo.sevenbuy.verify.adapter

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.response.OverdueDetail

/**
 * One overdue record per row: when and how many times.
 */
@ContentView(R.layout.item_net_loan_overdue)
class NetLoanOverdueAdapter : BaseRecyAdapter<OverdueDetail>() {
    override fun binding(position: Int, data: OverdueDetail, holder: CommonViewHolder) {
        holder.setText(R.id.overdue_time, data.overdue_time)
        holder.setText(R.id.overdue_count, "${data.overdue_count}次")
    }
}
