/*
 * Fetches a used-car valuation for a chosen model and fills a report screen with it. Four of the
 * five injected strings (model id, register time, kilometers, area name) go into the request, and
 * the model name is only shown on screen. A single response callback writes every view, adding 万
 * after price fields and 万公里 after mileage.
 */
package com.fenbezo.sevenbuy.verify.activity

import com.bumptech.glide.Glide
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.VerifyInterface_G
import com.fenbezo.sevenbuy.model.response.ResponseCarValuation
import com.fenbezo.sevenbuy.model.response.VerifyResponse
import kotlinx.android.synthetic.main.act_car_valuation_report.*

@ContentView(R.layout.act_car_valuation_report)
class CarValuationReportActivity : TitleBarActivity() {

    // These fields are filled under the keys declared in the companion object. All five are
    // lateinit, so they must be set before init reads them.
    @LocalData(ARG_STR_CAR_MODEL_ID)
    lateinit var mCarModelId: String
    @LocalData(ARG_STR_MODEL_NAME)
    lateinit var mModelName: String
    @LocalData(ARG_STR_REGISTER_TIME)
    lateinit var mRegisterTime: String
    @LocalData(ARG_STR_RUNNING_KILOMETERS)
    lateinit var mRunningKilometers: String
    @LocalData(ARG_STR_AREA_NAME)
    lateinit var mAreaName: String

    val mVerifyModel=VerifyInterface_G(moduleLife)

    override fun init() {
        mVerifyModel.getCarValuation(mCarModelId,mRegisterTime,mRunningKilometers,mAreaName,object:SimpleListener<VerifyResponse<ResponseCarValuation>>(){
            override fun onResponseListener(r: Request?, result: VerifyResponse<ResponseCarValuation>?) {
                val data=result!!.data
                // Glide ties the image load to this activity and puts the brand picture into the
                // logo view.
                Glide.with(this@CarValuationReportActivity).load(data.brand_pic).into(logo)
                name.text=mModelName
                city.text=data.card_city_name
                registerTime.text=data.card_time
                kilometers.text=data.running_kilometers.toString()+"万公里"
                emissionStandard.text=data.model_emission_standard
                // Numbers are shown as they are, with the unit added, so a middle_price of 12.5
                // becomes "12.5万".
                middlePrice.text=data.middle_price.toString()+"万"
                personPrice.text=data.person_price.toString()+"万"
                dealerPrice.text=data.dealer_middle_price.toString()+"万"
                personDepositPrice.text=data.loan_person_price.toString()+"万"
                rentDepositPrice.text=data.loan_lease_price.toString()+"万"
                bankDepositPrice.text=data.loan_bank_price.toString()+"万"
            }
        })
    }

    companion object {
        const val ARG_STR_CAR_MODEL_ID="modelId"
        const val ARG_STR_MODEL_NAME="modelName"
        const val ARG_STR_REGISTER_TIME="registerTime"
        const val ARG_STR_RUNNING_KILOMETERS="runningKilometers"
        const val ARG_STR_AREA_NAME="areaName"

    }

}
