/*
 * Shows a grid of mall goods for one type, taken from the launch extras. init turns the refresh
 * spinner on, adds 10dp grid spacing, and creates a MallAdapter with that type and the refresh
 * layout. A tap on an item opens GoodsDetailActivity with that item's id.
 */
package com.fenbezo.sevenbuy.mall

import android.content.Intent
import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fastlib.base.CommonViewHolder
import com.fastlib.utils.DensityUtils
import com.fastlib.widget.GridDecoration
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.mall.adapter.MallAdapter
import com.fenbezo.sevenbuy.model.response.ResponseMall
import kotlinx.android.synthetic.main.act_mall_goods.*

@ContentView(R.layout.act_mall_goods)
class SortProductMallActivity:TitleBarActivity(){
    companion object {
        const val ARG_STR_TYPE="type"
    }
    // lateinit, so reading it throws if no type extra was set; MallFragment passes "0" or "1".
    @LocalData(ARG_STR_TYPE) lateinit var mType: String
    override fun init() {
        refresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        // The spinner is turned on before the adapter exists, and the refresh layout is then
        // handed to the adapter.
        refresh.isRefreshing=true
        // The same 10dp value is used for both gap arguments of GridDecoration.
        val size= DensityUtils.dp2px(this,10f)
        grid.addItemDecoration(GridDecoration(size,size,true))
        val adapter=MallAdapter(mType)
        adapter.setRefreshLayout(refresh)
        grid.adapter=adapter
        adapter.setOnItemClickListener(object :BaseRecyAdapter.OnItemClickListener<ResponseMall>{
            override fun onItemClick(position: Int, holder: CommonViewHolder, data: ResponseMall) {
                // GoodsDetailActivity reads this id into mId and fetches the details with it.
                startActivity(Intent(this@SortProductMallActivity,GoodsDetailActivity::class.java).putExtra(GoodsDetailActivity.ARG_INT_ID,data.id))
            }
        })
    }
}
