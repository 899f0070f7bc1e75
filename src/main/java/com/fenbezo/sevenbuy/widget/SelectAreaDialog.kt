/*
 * Builds a full-width dialog anchored to the bottom, with three cascading NumberPickers fed from a
 * JSON asset parsed into Province and City objects. Changing the province refills the cities and
 * then the districts, and changing the city refills the districts; each refill resets the picker
 * to its first entry. Confirm maps the three picker indices back into the parsed lists and passes
 * the chosen names, the province code and a fixed country name to the listener. All loading and
 * wiring happen in the constructor, so the asset is read and parsed on the calling thread for
 * every instance.
 */
package com.fenbezo.sevenbuy.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.NumberPicker
import com.fenbezo.sevenbuy.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Province, city and district pickers filled from assets/area.json; confirm reports the choice.
 * Holds its Dialog rather than being one: BaseVerifyActivity builds it inside `apply { }`, where a
 * Dialog receiver would capture the activity's synthetic view properties.
 */
class SelectAreaDialog(context: Context) {
    interface OnAreaSelected {
        fun onSelected(countryName: String?, proName: String?, proCode: String?, cityName: String?, areaStr: String?)
    }

    /**
     * Gson fills these classes by field name, so the JSON keys must be name, code, cities and
     * districts.
     */
    private class Province(val name: String, val code: String, val cities: List<City>)
    private class City(val name: String, val districts: List<String>)

    private var mListener: OnAreaSelected? = null
    private val mDialog = Dialog(context)

    init {
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_select_area)
        mDialog.window?.setGravity(Gravity.BOTTOM)
        mDialog.window?.setWindowAnimations(R.style.share_pop_anim)
        mDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val json = context.assets.open("area.json").bufferedReader().use { it.readText() }
        val provinces: List<Province> = Gson().fromJson(json, object : TypeToken<List<Province>>() {}.type)
        val pro = mDialog.findViewById<NumberPicker>(R.id.province)
        val city = mDialog.findViewById<NumberPicker>(R.id.city)
        val district = mDialog.findViewById<NumberPicker>(R.id.district)
        fun cityChanged() = fill(district, provinces[pro.value].cities[city.value].districts)
        fun proChanged() {
            fill(city, provinces[pro.value].cities.map { it.name })
            cityChanged()
        }
        fill(pro, provinces.map { it.name })
        // This first run happens before the listeners exist, so the city and district pickers
        // start out filled for the first province.
        proChanged()
        pro.setOnValueChangedListener { _, _, _ -> proChanged() }
        city.setOnValueChangedListener { _, _, _ -> cityChanged() }

        mDialog.findViewById<View>(R.id.cancel).setOnClickListener { mDialog.dismiss() }
        mDialog.findViewById<View>(R.id.confirm).setOnClickListener {
            val p = provinces[pro.value]
            val c = p.cities[city.value]
            // The country argument is a fixed literal and is not read from the JSON.
            mListener?.onSelected("中国", p.name, p.code, c.name, c.districts[district.value])
            mDialog.dismiss()
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun setOnaAreaSelected(l: OnAreaSelected) {
        mListener = l
    }

    fun show() = mDialog.show()

    private fun fill(picker: NumberPicker, names: List<String>) {
        // Displayed values go first to null: a new range may not fit the old array.
        picker.displayedValues = null
        picker.minValue = 0
        // NumberPicker rejects a negative maximum, so an empty list (size 0, maximum -1) makes
        // this call throw.
        picker.maxValue = names.size - 1
        picker.displayedValues = names.toTypedArray()
        // Resetting to 0 keeps every picker index inside its freshly filled list, which the
        // lookups in cityChanged and confirm rely on.
        picker.value = 0
    }
}
