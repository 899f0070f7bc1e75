/*
 * Lists car brands as name-and-logo cells and loads them itself. Construction sends one brand
 * request through VerifyInterface_G bound to the given ModuleLife, and the callback hands the
 * returned list to setData.
 */
package com.fenbezo.sevenbuy.verify.adapter

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.app.module.ModuleLife
import com.fastlib.base.CommonViewHolder
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.VerifyInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseCarBrand

@ContentView(R.layout.item_car_brand)
class CarBrandAdapter(moduleLife: ModuleLife):BaseRecyAdapter<ResponseCarBrand>(){
    override fun binding(position: Int, data: ResponseCarBrand, holder: CommonViewHolder) {
        holder.setText(R.id.text,data.brand_name)
        holder.setImage(R.id.cover,data.brand_pic)
    }

    init{
        // Each adapter instance issues its own request, so building two adapters sends two
        // requests.
        VerifyInterface_G(moduleLife).apply {
            getCarBrand(object:DataListener<ResponseCarBrand>(){
                override fun onDataListener(r: Request, raw: Response<ResponseCarBrand>, data: ResponseCarBrand?) {
                    // raw.data, not the single-item data argument, is what fills the list.
                    setData(raw.data)
                }
            })
        }
    }
}
