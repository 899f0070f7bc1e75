/*
 * Bottom-sheet date picker. bindView sets the year range from the arguments, fixes months at 1–12
 * and hooks both pickers so the day range is recomputed whenever the year or month changes.
 * Confirm hands the three picker values to the single stored listener, and both buttons dismiss.
 * The listener must be set before confirm is tapped to receive the date.
 */
package com.fenbezo.sevenbuy.widget

import android.widget.NumberPicker
import com.fastlib.annotation.Bind
import com.fastlib.annotation.ContentView
import com.fastlib.app.BottomDialog
import com.fenbezo.sevenbuy.R
import java.util.Calendar

/**
 * Year, month and day pickers. Arguments: "year" (first year) and "yearLength" (number of years).
 */
@ContentView(R.layout.dialog_date_pick)
class DatePickDialog : BottomDialog() {
    fun interface OnDateSelected {
        /** [month] is 1–12. */
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    @Bind(R.id.year) lateinit var mYear: NumberPicker
    @Bind(R.id.month) lateinit var mMonth: NumberPicker
    @Bind(R.id.day) lateinit var mDay: NumberPicker
    private var mListener: OnDateSelected? = null

    fun setOnDateSelected(l: OnDateSelected) {
        mListener = l
    }

    override fun bindView() {
        val first = arguments?.getInt("year", 1970) ?: 1970
        // At least one year is offered, even for a zero or negative yearLength. For example, year
        // 2000 with yearLength 5 gives 2000–2004, with 2004 selected first.
        mYear.maxValue = first + maxOf(1, arguments?.getInt("yearLength", 1) ?: 1) - 1
        mYear.minValue = first
        mYear.value = mYear.maxValue
        mMonth.minValue = 1
        mMonth.maxValue = 12
        mDay.minValue = 1
        mYear.setOnValueChangedListener { _, _, _ -> updateDays() }
        mMonth.setOnValueChangedListener { _, _, _ -> updateDays() }
        updateDays()
    }

    /** Days of the picked month. */
    private fun updateDays() {
        val c = Calendar.getInstance()
        c.clear()
        // Calendar months are zero-based, hence the minus one, and clear() drops the current time
        // fields. getActualMaximum then gives, for example, 29 for February 2024 and 30 for April.
        // NumberPicker pulls a selected day above the new maximum down to it.
        c.set(mYear.value, mMonth.value - 1, 1)
        mDay.maxValue = c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    @Bind(R.id.cancel)
    private fun cancel() {
        dismiss()
    }

    @Bind(R.id.confirm)
    private fun confirm() {
        mListener?.onDateSelected(mYear.value, mMonth.value, mDay.value)
        dismiss()
    }
}
