/*
 * Lists car model names in a plain one-line text layout for the id passed in. The models are
 * requested through VerifyInterface_G during construction, and the callback feeds raw.data into
 * setData.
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
import com.fenbezo.sevenbuy.model.response.ResponseCarModel

@ContentView(android.R.layout.simple_list_item_1)
class CarModelAdapter(moduleLife: ModuleLife,id:String):BaseRecyAdapter<ResponseCarModel>(){
    override fun binding(position: Int, data: ResponseCarModel, holder: CommonViewHolder) {
        holder.setText(android.R.id.text1,data.model_name)
    }

    init{
        VerifyInterface_G(moduleLife).apply {
            // The id is sent only with this one request and is not kept, so showing another id's
            // models takes a new adapter.
            getCarModel(id,object:DataListener<ResponseCarModel>(){
                override fun onDataListener(r: Request, raw: Response<ResponseCarModel>, data: ResponseCarModel?) {
                    setData(raw.data)
                }
            })
        }
    }
}
