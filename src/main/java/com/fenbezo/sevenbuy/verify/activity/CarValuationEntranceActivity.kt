/*
 * Collects the four inputs a valuation needs and opens the report screen with them as string
 * extras. The car model comes back through the REQ_CAR_MODEL result and is kept in mModelId and
 * mModelName. The date dialog and the city dialog write the registration month and plate city
 * straight into their TextViews. commit reads those views back, checks the inputs in screen order
 * and stops at the first missing one with a toast or a field error.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fastlib.annotation.Bind
import com.fastlib.annotation.ContentView
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.widget.DatePickDialog
import com.fenbezo.sevenbuy.widget.SelectLicensePlateCityDialog
import java.util.Calendar
import java.util.Locale

/**
 * 车辆估价 entry: car model (brand → series → model), registration month, mileage and plate city,
 * then the valuation report.
 */
@ContentView(R.layout.act_car_valuation_entrance)
class CarValuationEntranceActivity : TitleBarActivity() {
    /**
     * Null until a model result arrives, and commit will not continue while it is null or empty.
     */
    var mModelId: String? = null
    var mModelName: String? = null

    override fun init() {
        val registerTime = findViewById<TextView>(R.id.registerTime)
        val city = findViewById<TextView>(R.id.city)
        findViewById<View>(R.id.carModelLayout).setOnClickListener {
            startActivityForResult(Intent(this, CarBrandActivity::class.java), REQ_CAR_MODEL)
        }
        findViewById<View>(R.id.registerTimeLayout).setOnClickListener {
            val dialog = DatePickDialog()
            // The range starts at thisYear - YEARS + 1 and spans YEARS years, so the newest year
            // offered is the current one. With YEARS 20 and current year Y, it runs from Y-19 to
            // Y.
            val thisYear = Calendar.getInstance()[Calendar.YEAR]
            dialog.arguments = Bundle().apply {
                putInt("year", thisYear - YEARS + 1)
                putInt("yearLength", YEARS)
            }
            // The day is dropped and the month is zero-padded as passed in, so month 3 becomes
            // "03". Locale.US keeps ASCII digits.
            dialog.setOnDateSelected { year, month, day ->
                registerTime.text = String.format(Locale.US, "%d-%02d", year, month)
            }
            dialog.show(supportFragmentManager)
        }
        findViewById<View>(R.id.cityLayout).setOnClickListener {
            val dialog = SelectLicensePlateCityDialog(this)
            // Only the city view holds the choice, and commit reads it from there.
            dialog.listener = SelectLicensePlateCityDialog.OnCitySelectedListener { city.text = it }
            dialog.show()
        }
    }

    @Bind(R.id.commit)
    private fun commit() {
        val registerTime = findViewById<TextView>(R.id.registerTime).text.toString()
        val mileage = findViewById<EditText>(R.id.mileage)
        val city = findViewById<TextView>(R.id.city).text.toString()
        // An empty registerTime or city means its dialog never delivered a value, because only the
        // dialogs write those views.
        if (mModelId.isNullOrEmpty()) {
            N.showLong("请选择车型")
        } else if (registerTime.isEmpty()) {
            N.showLong("请选择上牌时间")
        } else if (mileage.text.toString().trim().isEmpty()) {
            mileage.error = "请输入行驶里程"
            mileage.requestFocus()
        } else if (city.isEmpty()) {
            N.showLong("请选择上牌城市")
        } else {
            // The model name falls back to "" when the result had none. The other extras are
            // non-empty after the checks above.
            startActivity(
                Intent(this, CarValuationReportActivity::class.java)
                    .putExtra(CarValuationReportActivity.ARG_STR_CAR_MODEL_ID, mModelId)
                    .putExtra(CarValuationReportActivity.ARG_STR_MODEL_NAME, mModelName ?: "")
                    .putExtra(CarValuationReportActivity.ARG_STR_REGISTER_TIME, registerTime)
                    .putExtra(CarValuationReportActivity.ARG_STR_RUNNING_KILOMETERS, mileage.text.toString().trim())
                    .putExtra(CarValuationReportActivity.ARG_STR_AREA_NAME, city)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or data-less result keeps the previous selection. The keys come from
        // CarModelActivity although CarBrandActivity is the screen started. If the id extra is
        // absent, mModelId becomes null and commit rejects it.
        if (requestCode == REQ_CAR_MODEL && resultCode == Activity.RESULT_OK && data != null) {
            mModelId = data.getStringExtra(CarModelActivity.RES_STR_CAR_MODEL_ID)
            mModelName = data.getStringExtra(CarModelActivity.RES_STR_CAR_MODEL_NAME)
            findViewById<TextView>(R.id.carModel).text = mModelName
        }
    }

    companion object {
        const val REQ_CAR_MODEL = 1
        const val YEARS = 20 //registration years offered, up to this year
    }
}
