/*
 * Final step of the car pick. It lists the models of one series and returns the chosen model's id
 * and name to its caller.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout

import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.ListActivity
import com.fenbezo.sevenbuy.model.response.ResponseCarModel
import com.fenbezo.sevenbuy.verify.adapter.CarModelAdapter

@ContentView(R.layout.act_list)
class CarModelActivity : ListActivity<ResponseCarModel, CarModelAdapter>() {
    /**
     * Filled from the launching Intent's ARG_STR_SERI_ID extra, which the series screen sends.
     */
    @LocalData(ARG_STR_SERI_ID)
    lateinit var mSeriId: String

    /**
     * Reads mSeriId, so the LocalData injection must already have run, or the lateinit read
     * throws.
     */
    override fun genAdapter():CarModelAdapter{
        return CarModelAdapter(moduleLife,mSeriId)
    }

    override fun initComplete() {
        // Pull-to-refresh is turned off here, so the list only holds what the adapter loads by
        // itself.
        findViewById<SwipeRefreshLayout>(R.id.refresh).isEnabled = false
        findViewById<SwipeRefreshLayout>(R.id.refresh).setBackgroundColor(Color.WHITE)
        mTitleBar.title.text = "车型"

        (mAdapter as CarModelAdapter).setOnItemClickListener { position, holder, data ->
            setResult(Activity.RESULT_OK,Intent().putExtra(RES_STR_CAR_MODEL_ID,data.model_id)
                    .putExtra(RES_STR_CAR_MODEL_NAME,data.model_name))
            finish()
        }
    }

    companion object{
        /**
         * The caller must put the series id under this exact key "id", or mSeriId is never filled.
         */
        const val ARG_STR_SERI_ID = "id"
        const val RES_STR_CAR_MODEL_ID = "modelId"
        const val RES_STR_CAR_MODEL_NAME = "modelName"
    }
}
