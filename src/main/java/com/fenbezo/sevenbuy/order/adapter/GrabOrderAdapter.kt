/*
 * Shows a paged list of orders that can be grabbed. The base PageAdapter loads pages with the
 * request built by generateRequest, and pageBinding fills one row from each ResponseOrder.
 * setLocation writes province and city into that same stored request, so every page loaded after
 * the call carries them.
 */
package com.fenbezo.sevenbuy.order.adapter

import android.widget.TextView

import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fastlib.net.Request
import com.fastlib.utils.TimeUtil
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.OrderInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseOrder
import com.fenbezo.sevenbuy.widget.PageAdapter

import java.util.Date

@ContentView(R.layout.item_order)
class GrabOrderAdapter : PageAdapter<ResponseOrder>(-1, false) {
    override fun generateRequest(): Request {
        // The `!!` turns a null request into a NullPointerException as soon as the adapter asks
        // for its request.
        return OrderInterface_G().genGetCanGrapOrderListRequest("", "", 0, 1, 10, null)!!
    }

    override fun pageBinding(raw: Response<ResponseOrder>?, position: Int, data: ResponseOrder, holder: CommonViewHolder) {
        holder.setText(R.id.age, data.name)
        // createTime is read as epoch milliseconds by Date(Long); 0 would show as 1970-01-01.
        holder.setText(R.id.date, TimeUtil.dateToString(Date(data.createTime), "yyyy-MM-dd"))
        holder.setText(R.id.money, "\u00A5" + data.amount)
        // Shows the deadline number followed by the unit 个月 (months), e.g. 12 becomes "12个月".
        holder.setText(R.id.newTime, "${data.deadline}个月")
        holder.setText(R.id.productName, data.model)

        holder.getView<TextView>(R.id.productName).setCompoundDrawablesWithIntrinsicBounds(if (data.type == 0)
            R.drawable.rent_car
        else
            R.drawable.rent_car, 0, 0, 0)
    }

    /**
     * Changes the shared mRequest in place, and a second call overwrites both keys.
     */
    fun setLocation(province: String, city: String) {
        mRequest.put("province", province)
        mRequest.put("city", city)
    }
}
