/*
 * Lists car series names in a plain one-line layout, fetched for the given id when the adapter is
 * built; the callback passes raw.data to setData.
 */
package com.fenbezo.sevenbuy.verify.adapter

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.app.module.ModuleLife
import com.fastlib.base.CommonViewHolder
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.VerifyInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseCarSeri

@ContentView(android.R.layout.simple_list_item_1)
class CarSeriAdapter(moduleLife: ModuleLife,id:String):BaseRecyAdapter<ResponseCarSeri>(){
    override fun binding(position: Int, data: ResponseCarSeri, holder: CommonViewHolder) {
        holder.setText(android.R.id.text1,data.series_name)
    }

    init{
        VerifyInterface_G(moduleLife).apply {
            // This follows the same flow as the model list: one getCarSeri request per instance,
            // with the id used only here, so a different id needs a new adapter.
            getCarSeri(id,object:DataListener<ResponseCarSeri>(){
                override fun onDataListener(r: Request, raw: Response<ResponseCarSeri>, data: ResponseCarSeri?) {
                    setData(raw.data)
                }
            })
        }
    }
}
