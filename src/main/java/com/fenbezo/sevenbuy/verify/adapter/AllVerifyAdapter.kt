/*
 * Feeds a fixed list of seven verification entries into a recycler list, each drawn as a text cell
 * with its icon above the label. The entries are built once in init as icon-resource and label
 * pairs, and binding reads both halves of each pair. A tap routes by the row's position to a
 * screen, so the entry order in init and the branches of the click handler must stay in step.
 */
package com.fenbezo.sevenbuy.verify.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.verify.activity.CarValuationEntranceActivity
import com.fenbezo.sevenbuy.verify.activity.JdReportActivity
import com.fenbezo.sevenbuy.verify.activity.NetBlackActivity
import com.fenbezo.sevenbuy.verify.activity.NetLoanVerifySimpleActivity
import com.fenbezo.sevenbuy.verify.activity.RealnameVerifyActivity
import com.fenbezo.sevenbuy.verify.activity.TaobaoVerifyActivity

@ContentView(R.layout.item_verify)
class AllVerifyAdapter :BaseRecyAdapter<Pair<Int,String>>(){
    override fun binding(position: Int, data: Pair<Int, String>, holder: CommonViewHolder) {
        holder.setText(R.id.text,data.second)
        (holder.getView(R.id.text) as TextView).setCompoundDrawablesWithIntrinsicBounds(0,data.first,0,0)
        holder.setOnClickListener(object:View.OnClickListener{
            override fun onClick(it: View?) {
                // Positions follow the entry order in mData
                when(position){
                    0->mContext.startActivity(Intent(mContext,NetLoanVerifySimpleActivity::class.java))
                    // Entry 1 opens no screen and only shows a long message; a position outside 0
                    // to 6 matches no branch and does nothing.
                    1->N.showLong("尚未开通，敬请期待")
                    2->mContext.startActivity(Intent(mContext,CarValuationEntranceActivity::class.java))
                    3->mContext.startActivity(Intent(mContext,NetBlackActivity::class.java))
                    4->mContext.startActivity(Intent(mContext,RealnameVerifyActivity::class.java))
                    5->mContext.startActivity(Intent(mContext,TaobaoVerifyActivity::class.java))
                    6->mContext.startActivity(Intent(mContext,JdReportActivity::class.java))
                }
            }
        })
    }

    init {
        // Filled in init, so the seven items exist as soon as the adapter is built; adding,
        // removing or reordering an entry shifts the positions the click handler matches.
        mData= ArrayList<Pair<Int, String>>().apply {
            add(Pair(R.drawable.verify_net_data_simple,"网贷数据（简）"))
            add(Pair(R.drawable.verify_net_data_detail,"网贷数据（详）"))
            add(Pair(R.drawable.verify_car_valuation,"车辆估价"))
            add(Pair(R.drawable.verify_enforced,"网黑查询"))
            add(Pair(R.drawable.verify_realname,"实名认证"))
            add(Pair(R.drawable.verify_taobao,"淘宝数据"))
            add(Pair(R.drawable.verify_jd,"京东数据"))
        }
    }
}
