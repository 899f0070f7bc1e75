/*
 * Renders a loan risk report from the ResponseLoanSimple that NetLoanVerifySimpleActivity puts
 * under ARG_SER_LOAN_DATA, which @LocalData fills into mData. init colours the score banner by
 * score band and fills the personal fields. It then builds three lists: blacklist cells from
 * risk_list, overdue details also drawn from risk_list, and multi-loan rows from behave_list and
 * borrow_list. The private helpers only read mData and turn its net_risk lists into adapter rows
 * or a count.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.view.View
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fastlib.utils.DensityUtils
import com.fastlib.widget.LinearDecoration
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.bean.LoanVerifyCell
import com.fenbezo.sevenbuy.model.bean.NetLoanItem
import com.fenbezo.sevenbuy.model.response.LoanRisk
import com.fenbezo.sevenbuy.model.response.ResponseLoanSimple
import com.fenbezo.sevenbuy.verify.adapter.LoanVerifyCellAdapter
import com.fenbezo.sevenbuy.verify.adapter.NetLoanAdapter
import com.fenbezo.sevenbuy.verify.adapter.NetLoanOverdueAdapter
import kotlinx.android.synthetic.main.act_loan_verify_simple_report.*

@ContentView(R.layout.act_loan_verify_simple_report)
class NetLoanReportActivity : TitleBarActivity() {

    companion object {
        /**
         * Extra key shared with NetLoanVerifySimpleActivity, which puts the report under it; both
         * sides must use this same key.
         */
        const val ARG_SER_LOAN_DATA = "loanData"
    }

    @LocalData(ARG_SER_LOAN_DATA)
    lateinit var mData: ResponseLoanSimple

    override fun init() {
        // bamboo_score is a string parsed to Int for banding: 80 and up is green (pass), 60 to 79
        // uses the primary colour (manual review), and everything below 60, negatives included, is
        // red (reject); e.g. "72" gives the primary colour.
        val scoreInt = mData.bamboo_score.toInt()
        when {
            scoreInt >= 80 -> {
                scoreLayout.setBackgroundColor(resources.getColor(R.color.green_400))
                scoreAdvice.text = "用户未检测出高危风险，建议通过"
            }
            scoreInt in 60..79 -> {
                scoreLayout.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                scoreAdvice.text = "用户存在较大风险，建议人工审核"
            }
            else -> {
                scoreLayout.setBackgroundColor(resources.getColor(R.color.red_400))
                scoreAdvice.text = "用户检测出高危风险，建议拒绝"
            }
        }
        // The header total counts every entry across all six net_risk lists, not just the ones
        // shown in the lists below.
        exceptionCount.text = "共发现${calExceptionCount()}项异常"
        score.text = mData.bamboo_score
        name.text = mData.name
        sexAndAge.text = "${mData.sex},${mData.age}"
        phone.text = mData.phone
        idNum.text = mData.idCard
        address.text = mData.card_address
        blackList.apply {
            val data = getBlackEvaluate()
            val adapter = LoanVerifyCellAdapter()
            // The no-risk placeholder shows only when risk_list yields no cells, that is when it
            // is null or empty.
            blackListNoRisk.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
            adapter.setData(data)
            addItemDecoration(LinearDecoration(DensityUtils.dp2px(this@NetLoanReportActivity, 10f), true))
            setAdapter(adapter)
        }
        overdueList.apply {
            val adapter = NetLoanOverdueAdapter()
            // Overdue details from every risk_list item are concatenated in list order by
            // rebuilding the adapter data each time; items whose detail or overdueDetail is null
            // add nothing, and this list has no empty-state view.
            mData.net_risk.risk_list?.forEach {
                if (it.detail?.overdueDetail != null)
                    adapter.setData(adapter.data + it.detail.overdueDetail)
            }
            addItemDecoration(LinearDecoration(DensityUtils.dp2px(this@NetLoanReportActivity, 5f), true))
            setAdapter(adapter)
        }
        multiLoanList.apply {
            val data = getLoanItems()
            val adapter = NetLoanAdapter()
            // The placeholder appears only when behave_list and borrow_list are both null or
            // empty.
            multiLoanNoRisk.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
            adapter.setData(data)
            setAdapter(adapter)
        }
    }

    /**
     * 计算总异常数量
     */
    private fun calExceptionCount(): Int {
        // Sums the sizes of the six net_risk lists, counting a null list as zero; e.g. a risk_list
        // of 2, a behave_list of 1 and the rest null gives 3.
        var count = 0
        count += mData.net_risk.risk_list?.size ?: 0
        count += mData.net_risk.base_list?.size ?: 0
        count += mData.net_risk.behave_list?.size ?: 0
        count += mData.net_risk.loan_list?.size ?: 0
        count += mData.net_risk.borrow_list?.size ?: 0
        count += mData.net_risk.associated_list?.size ?: 0
        return count
    }

    /**
     * 获取黑名单列表数据
     */
    private fun getBlackEvaluate(): List<LoanVerifyCell> {
        val list = ArrayList<LoanVerifyCell>()
        mData.net_risk.risk_list?.forEach { item ->
            val cell = LoanVerifyCell(null, null, null)
            cell.description = item.item_name
            cell.score = item.score
            // The risk level is formatted through LoanRisk.getRiskFormat and wrapped in
            // parentheses for display beside the score.
            cell.riskLevel = "(${LoanRisk.getRiskFormat(item.risk_level)})"
            list.add(cell)
        }
        return list
    }

    // Builds multi-loan rows with all behave_list items first, then all borrow_list items, each
    // keeping its name, level and score.
    private fun getLoanItems(): List<NetLoanItem> {
        val list = ArrayList<NetLoanItem>()
        mData.net_risk.behave_list?.forEach { item ->
            val title = item.item_name
            val level = item.risk_level
            val score = item.score
            // Behave rows carry only the data of the first frequency detail; a missing detail or
            // an empty frequency list leaves data null.
            val data = item.detail?.frequency_detail_list?.firstOrNull()?.data
            list.add(NetLoanItem(title, level, score, data))
        }
        mData.net_risk.borrow_list?.forEach { item ->
            val title = item.item_name
            val level = item.risk_level
            val score = item.score
            // Borrow rows use platform_detail as their data instead.
            val data = item.detail?.platform_detail
            list.add(NetLoanItem(title, level, score, data))
        }
        return list
    }
}
