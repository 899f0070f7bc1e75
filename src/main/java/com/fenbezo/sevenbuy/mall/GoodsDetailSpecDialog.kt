/*
 * Bottom dialog that lists the spec choices for a ResponseMall passed in through its arguments.
 * bindView reads that object, loads the cover image, shows the first spec entry's prices and
 * selection, and fills two horizontal lists, one with each entry's color and one with each entry's
 * model. commit reads the same argument again and opens PublishOrderActivity. Both methods fail if
 * the dialog is shown without the Bundle that GoodsDetailActivity sets.
 */
package com.fenbezo.sevenbuy.mall

import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fastlib.annotation.Bind
import com.fastlib.annotation.ContentView
import com.fastlib.app.BottomDialog
import com.fastlib.utils.DensityUtils
import com.fastlib.widget.LinearDecoration
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.mall.adapter.GoodsSpecAdapter
import com.fenbezo.sevenbuy.model.response.ResponseMall
import com.fenbezo.sevenbuy.order.PublishOrderActivity

@ContentView(R.layout.dialog_goods_spec)
class GoodsDetailSpecDialog : BottomDialog() {
    companion object {
        const val ARG_SER_GOODS_DETAIL="goodsDetail"
    }
    @Bind(R.id.cover) lateinit var mCover: ImageView
    @Bind(R.id.title) lateinit var mTitle: TextView
    @Bind(R.id.price) lateinit var mPrice: TextView
    @Bind(R.id.priceAll) lateinit var mPriceAll: TextView
    @Bind(R.id.spec) lateinit var mSpec: TextView
    @Bind(R.id.colorList) lateinit var mColorList:RecyclerView
    @Bind(R.id.specList) lateinit var mSpecList:RecyclerView
    override fun bindView() {
        // arguments!! throws when no Bundle was set, and the cast fails if the key holds anything
        // other than a ResponseMall.
        val data=arguments!!.getSerializable(ARG_SER_GOODS_DETAIL) as ResponseMall
        Glide.with(context).load(data.cover).into(mCover)
        mTitle.text=data.title
        // The first entry is treated as the current choice, as in GoodsDetailActivity; this view
        // has no "默认" fallback, so with no entries these texts keep their layout values.
        data.shopDetailList?.firstOrNull()?.let {
            mPrice.text="￥${it.unitPrice}*${it.period}期"
            mPriceAll.text="全额付：¥${it.price}"
            mSpec.text="已选：${it.color}+${it.model}"
        }
        // Adds one color per spec entry, in order and with duplicates kept, so two entries that
        // are both "black" show black twice; the list is empty when shopDetailList is null.
        val colorList=ArrayList<String>()
        data.shopDetailList?.apply {
            forEach { colorList.add(it.color) }
        }
        val colorAdapter=GoodsSpecAdapter()
        colorAdapter.setData(colorList)
        // Adds 10dp between items in the horizontal row.
        mColorList.addItemDecoration(LinearDecoration(DensityUtils.dp2px(context,10f),true))
        mColorList.layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        mColorList.adapter=colorAdapter

        // Model names are built the same way, one per spec entry and duplicates included.
        val specList=ArrayList<String>()
        data.shopDetailList?.apply {
            forEach { specList.add(it.model)}
        }
        val speAdapter=GoodsSpecAdapter()
        speAdapter.setData(specList)
        mSpecList.addItemDecoration(LinearDecoration(DensityUtils.dp2px(context,10f),true))
        mSpecList.layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        mSpecList.adapter=speAdapter

        val diaog=AlertDialog.Builder(context).setView(view).create()
        diaog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        diaog.window.setGravity(Gravity.BOTTOM)
        diaog.window.setWindowAnimations(R.style.share_pop_anim)
        diaog.window.setBackgroundDrawableResource(android.R.color.transparent)
        diaog.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Bind(R.id.commit)
    private fun commit(){
        val data=arguments!!.getSerializable(ARG_SER_GOODS_DETAIL) as ResponseMall
        startActivity(Intent(context,PublishOrderActivity::class.java).putExtra(PublishOrderActivity.ARG_INT_TYPE,data.type).putExtra(PublishOrderActivity.ARG_STR_PRODUCT_NAME,data.title))
    }
}
