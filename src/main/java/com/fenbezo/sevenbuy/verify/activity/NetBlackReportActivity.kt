/*
 * Shows the verification report that NetBlackActivity passes as an extra. init copies the score,
 * personal details, loan behaviour and post-loan figures of mData into TextViews, then fills the
 * RecyclerView with a NetBlackAdapter over four risk sections built by genNetBlackListData. mData
 * must be set before init runs, because init reads it directly.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.bean.NetBlackItem
import com.fenbezo.sevenbuy.model.response.ResponseNetBlack
import com.fenbezo.sevenbuy.verify.adapter.NetBlackAdapter

@ContentView(R.layout.act_net_black)
class NetBlackReportActivity:TitleBarActivity(){
    companion object {
        /**
         * This is the extra key that NetBlackActivity also uses in its putExtra call.
         */
        const val ARG_SER_NET_BLACK="netBlack"
    }
    /**
     * Bound under ARG_SER_NET_BLACK; if init ran while it was unset, reading the lateinit property
     * would throw UninitializedPropertyAccessException.
     */
    @LocalData(ARG_SER_NET_BLACK)
    lateinit var mData:ResponseNetBlack
    override fun init() {
        findViewById<TextView>(R.id.score).text=mData.score
        findViewById<TextView>(R.id.scoreAdvice).text=mData.report.desc
        findViewById<TextView>(R.id.name).text=mData.name
        findViewById<TextView>(R.id.idNum).text=mData.idNum
        findViewById<TextView>(R.id.sex).text=mData.sex
        findViewById<TextView>(R.id.age).text=mData.age
        findViewById<TextView>(R.id.address).text=mData.address
        findViewById<TextView>(R.id.phone).text=mData.phone
        // Inside run, bare names such as loans_count resolve against loan_behavior, which is the
        // receiver.
        mData.loan_behavior.run {
            findViewById<TextView>(R.id.count).text=loans_count
            findViewById<TextView>(R.id.complete).text=loans_settle_count
            findViewById<TextView>(R.id.overdue).text=loans_overdue_count
            findViewById<TextView>(R.id.latestOneMonth).text=latest_one_month
            findViewById<TextView>(R.id.latestThreeMonth).text=latest_three_month
            findViewById<TextView>(R.id.latestSixMonth).text=latest_six_month
            findViewById<TextView>(R.id.latest_one_month_suc).text=latest_one_month_suc
            findViewById<TextView>(R.id.latest_one_month_fail).text=latest_one_month_fail
        }
        // The same pattern applies to loan_after; note that overdue_days fills the overdueMaxDays
        // view.
        mData.loan_after.run {
            findViewById<TextView>(R.id.performanceMax).text=performance_max
            findViewById<TextView>(R.id.overdueMax).text=overdue_max
            findViewById<TextView>(R.id.performanceTime).text=performance_time
            findViewById<TextView>(R.id.overdueTime).text=overdue_time
            findViewById<TextView>(R.id.performanceOrg).text=performance_org
            findViewById<TextView>(R.id.overdueOrg).text=overdue_org
            findViewById<TextView>(R.id.overdueMaxDays).text=overdue_days
        }
        findViewById<RecyclerView>(R.id.list).run {
            adapter=NetBlackAdapter().apply {
                setData(genNetBlackListData())
            }
        }
    }
    /**
     * Returns four items in a fixed order: basic info, blacklist, phone risk and multi-lender
     * risk. Each pairs a title and description with its section of mData, and this list order is
     * the order handed to the adapter.
     */
    private fun genNetBlackListData():List<NetBlackItem>{
        var result=ArrayList<NetBlackItem>()
        result.add(NetBlackItem("基本信息分析","本项检测用户是否与本人匹配，是否提供虚假信息",mData.base_info))
        result.add(NetBlackItem("黑名单分析","本项检测用户身份证是否命中法院失信名单，被执行名单，是否违法等行为",mData.black_list))
        result.add(NetBlackItem("手机号风险分析","本项检测用户手机号是否命中黑名单，失信名单，以及逾期贷款名单等",mData.mobile_risk))
        result.add(NetBlackItem("多头借贷风险分析","本项检测用户是否存在申请频率过高，身份证与手机号相关联等行为",mData.long_loan))
        return result
    }
}
