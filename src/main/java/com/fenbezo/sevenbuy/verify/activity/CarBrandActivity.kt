/*
 * Lists car brands with a letter side bar for fast scrolling. Tapping a brand opens
 * CarSeriActivity for a result with that brand's id. A successful result is passed straight back
 * to this screen's caller, and this screen then finishes, so the pick travels back up the chain.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView

import com.fastlib.annotation.ContentView
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.verify.adapter.CarBrandAdapter
import com.fenbezo.sevenbuy.widget.LetterSideBar
import com.fenbezo.sevenbuy.widget.TopSmoothScroller

@ContentView(R.layout.act_car_brand)
class CarBrandActivity : TitleBarActivity() {
    var mAdapter: CarBrandAdapter? = null
    override fun init() {
        mAdapter = CarBrandAdapter(moduleLife)
        findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        mAdapter!!.setOnItemClickListener { position, holder, data ->
            startActivityForResult(Intent(this@CarBrandActivity, CarSeriActivity::class.java).putExtra(CarSeriActivity.ARG_STR_BRAND_ID, data.brand_id), REQ_CAR_MODEL)
        }

        // Scans the list in order and scrolls to the first brand whose initial matches, ignoring
        // case. "#" goes to position 0 only if some brand has the initial "#". A letter with no
        // match does nothing.
        findViewById<LetterSideBar>(R.id.letterBar).setOnTouchingLetterChangedListener { letter ->
            for ((index,bean) in mAdapter!!.data.withIndex()){
                val manager = findViewById<RecyclerView>(R.id.list).layoutManager
                if(bean.initial =="#" && letter == "#"){//"#" scrolls to the top
                    manager!!.startSmoothScroll(TopSmoothScroller(this,0))
                    return@setOnTouchingLetterChangedListener
                }
                if(bean.initial.toUpperCase() == letter.toUpperCase()){
                    manager!!.startSmoothScroll(TopSmoothScroller(this,index))
                    return@setOnTouchingLetterChangedListener
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave this screen open so the user can pick another brand.
        if(requestCode == REQ_CAR_MODEL && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK,data)
            finish()
        }
    }

    companion object {
        const val REQ_CAR_MODEL = 1
    }
}
