/*
 * Lists orders that can be grabbed near the current location. init attaches a GrabOrderAdapter
 * tied to the pull-to-refresh layout, opens OrderDetailActivity with the tapped order, and
 * triggers a location refresh straight away. When eLocationChange runs with an
 * EventLocationChanged, it updates the country, province and city labels and passes the location
 * on.
 */
package com.fenbezo.sevenbuy.order

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.Event
import com.fastlib.base.CommonViewHolder
import com.fastlib.utils.DensityUtils
import com.fastlib.widget.LinearDecoration
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.event.EventLocationChanged
import com.fenbezo.sevenbuy.model.response.ResponseOrder
import com.fenbezo.sevenbuy.order.adapter.GrabOrderAdapter
import com.fenbezo.sevenbuy.utils.LocationManager

/**
 * 订单抢单界面,显示当前所处位置可以抢到的订单
 */
@ContentView(R.layout.act_grab_order)
class GrabOrderActivity : TitleBarActivity() {
    override fun init() {
        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(resources.getColor(R.color.colorPrimary))

        findViewById<RecyclerView>(R.id.list).run {
            adapter = GrabOrderAdapter().apply { setRefreshLayout(this@GrabOrderActivity.findViewById<SwipeRefreshLayout>(R.id.refresh)) }
            (adapter as GrabOrderAdapter).setOnItemClickListener(object : BaseRecyAdapter.OnItemClickListener<ResponseOrder> {
                override fun onItemClick(position: Int, holder: CommonViewHolder, data: ResponseOrder) {
                    // The whole ResponseOrder is put in the intent, so its type must be one that
                    // putExtra accepts, and any change to it also affects the detail screen.
                    startActivity(Intent(this@GrabOrderActivity, OrderDetailActivity::class.java).putExtra(OrderDetailActivity.ARG_SER_ORDER, data))
                }
            })
        }

        // Item spacing is 10 dp converted to pixels for this screen's density.
        findViewById<RecyclerView>(R.id.list).addItemDecoration(LinearDecoration(DensityUtils.dp2px(this, 10F), true))

        //与定位相关
        findViewById<TextView>(R.id.reLocation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LocationManager.getInstance().startRefreshLocation(this@GrabOrderActivity)
            }

        })
        // Runs the same click handler as a user tap, so the location refresh starts as soon as the
        // screen is set up.
        findViewById<TextView>(R.id.reLocation).callOnClick()
    }

    @Event
    private fun eLocationChange(event: EventLocationChanged) {
        // The labels are read from the LocationManager singleton, not from the event object.
        findViewById<TextView>(R.id.country).text = LocationManager.getInstance().country
        findViewById<TextView>(R.id.province).text = LocationManager.getInstance().province
        findViewById<TextView>(R.id.city).text = LocationManager.getInstance().city
        (findViewById<RecyclerView>(R.id.list).adapter as? GrabOrderAdapter)?.run {
            //获得正确的定位后让列表重新拉取数据
            with(LocationManager.getInstance()) {
                setLocation(province, city)
                refreshWithAnim()
            }
        }
    }
}
