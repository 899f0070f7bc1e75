/*
 * Holds one process-wide copy of the last known country, province, city and district, each an
 * empty string until the first fix arrives. startRefreshLocation first asks for fine-location
 * permission. When it is granted, it runs a single high-accuracy AMap fix, stores the four fields,
 * broadcasts EventLocationChanged and destroys the client. When it is denied, a toast asks the
 * user for the permission.
 */
package com.fenbezo.sevenbuy.utils

import android.Manifest
import android.app.Activity
import android.content.Context

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.fastlib.app.EventObserver
import com.fastlib.app.module.FastFragment
import com.fastlib.app.module.ModuleInterface
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.model.event.EventLocationChanged

class LocationManager private constructor() {
    var province = ""
        private set
    var city = ""
        private set
    var country = ""
        private set
    var area = ""
        private set

    fun startRefreshLocation(module: ModuleInterface) {
        module.requestPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), Runnable {
            // Any module that is neither an Activity nor a FastFragment fails this cast with
            // ClassCastException.
            val context: Context = if (module is Activity) module else (module as FastFragment).context
            val client = AMapLocationClient(context)
            // setOnceLocation(true) asks for one fix only, so the listener is expected to run once
            // per call.
            client.setLocationOption(AMapLocationClientOption().setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setOnceLocation(true))
            client.setLocationListener { location ->
                country = location.country
                province = location.province
                city = location.city
                area = location.district

                // The event is sent only after all four fields are assigned, so observers read a
                // complete location.
                EventObserver.getInstance().sendEvent(context,EventLocationChanged())
                client.onDestroy() //the single fix is in: release the client
            }
            client.startLocation()
        }, Runnable { N.showLong("请给予读取地理位置权限") })
    }

    companion object {
        /**
         * Created eagerly with the companion object, so every caller shares these fields.
         */
        private val mLocationManager = LocationManager()

        fun getInstance(): LocationManager = mLocationManager
    }
}
