/*
 * Shows the car series for one brand as a list and lets the user pick one, then opens
 * CarModelActivity for that series. The brand id comes in through the @LocalData field and goes
 * into the adapter. When the model screen returns RESULT_OK, its result intent is passed straight
 * back to whoever opened this screen.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.ListActivity
import com.fenbezo.sevenbuy.model.response.ResponseCarSeri
import com.fenbezo.sevenbuy.verify.adapter.CarSeriAdapter

@ContentView(R.layout.act_list)
class CarSeriActivity:ListActivity<ResponseCarSeri,CarSeriAdapter>() {

    @LocalData(ARG_STR_BRAND_ID)
    lateinit var mBrandId:String

    /**
     * Reads mBrandId, so the injected field must already be set when the base list class asks for
     * the adapter, or the lateinit access throws.
     */
    override fun genAdapter(): CarSeriAdapter = CarSeriAdapter(moduleLife,mBrandId)

    override fun initComplete() {
        findViewById<SwipeRefreshLayout>(R.id.refresh).isEnabled=false
        findViewById<SwipeRefreshLayout>(R.id.refresh).setBackgroundColor(Color.WHITE)
        mTitleBar.title.text="车系"
        (mAdapter as CarSeriAdapter).setOnItemClickListener(object:BaseRecyAdapter.OnItemClickListener<ResponseCarSeri>{
            override fun onItemClick(position: Int, holder: CommonViewHolder, data: ResponseCarSeri) {
                // Request code 1 here is the one onActivityResult checks before relaying the
                // chosen model.
                startActivityForResult(Intent(this@CarSeriActivity,CarModelActivity::class.java).putExtra(CarModelActivity.ARG_STR_SERI_ID,data.series_id),1)
            }
        })
    }

    companion object {
        const val ARG_STR_BRAND_ID="id"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            setResult(Activity.RESULT_OK,data)
            finish()
        }
    }
}
