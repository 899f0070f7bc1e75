/*
 * Binds each LoanVerifyCell's description, score and risk level into three text views of one row.
 * The data comes only from whoever calls setData, since this adapter loads nothing itself.
 */
package com.fenbezo.sevenbuy.verify.adapter

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.bean.LoanVerifyCell

@ContentView(R.layout.item_loan_verify_cell)
class LoanVerifyCellAdapter :BaseRecyAdapter<LoanVerifyCell>(){
    override fun binding(position: Int, data: LoanVerifyCell, holder: CommonViewHolder) {
        holder.setText(R.id.description,data.description)
        holder.setText(R.id.score,data.score)
        holder.setText(R.id.evaluate,data.riskLevel)
    }
}
