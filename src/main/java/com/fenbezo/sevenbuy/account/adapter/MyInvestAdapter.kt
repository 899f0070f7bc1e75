/*
 * Binds ResponseInvest items into item_investment rows. It shows the amounts, the amount due in
 * the next repayment, and an image for the rent status.
 */
package com.fenbezo.sevenbuy.account.adapter

import android.widget.ImageView
import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.response.ResponseInvest

@ContentView(R.layout.item_investment)
class MyInvestAdapter : BaseRecyAdapter<ResponseInvest>() {
    override fun binding(position: Int, data: ResponseInvest, holder: CommonViewHolder) {
        holder.setText(R.id.borrowCount, data.money)
        // Shows the amount of the first rent detail whose status is 0, or "0" if there is none.
        // repayNext on the next line shows the same value.
        holder.setText(R.id.currRepayCount, data.rentDetailList.find { it.status == 0 }?.amount ?: "0")
        holder.setText(R.id.repayNext, data.rentDetailList.find { it.status == 0 }?.amount ?: "0")
        holder.setText(R.id.repaidCount, data.accepted)
        holder.setText(R.id.remainRepay, data.noaccepted)
        (holder.getView(R.id.rentStatus) as ImageView).setImageResource(
            when (data.rentStatus) {
                0 -> R.drawable.rent_renting
                1 -> R.drawable.rent_complete
                else -> R.drawable.rent_renting
            }
        )
    }

}
