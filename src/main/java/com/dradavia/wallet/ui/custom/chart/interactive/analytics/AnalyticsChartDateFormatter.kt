package com.dradavia.wallet.ui.custom.chart.interactive.analytics

import com.dradavia.wallet.model.util.Period
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AnalyticsChartDateFormatter(
    private val dateInterval: Period,
) : ValueFormatter() {

    private fun getPattern(period: Period): String = when (period) {
        // "HH" is a 24-hour hour, "hh" a 12-hour hour. "LLL" is a stand-alone short month name.
        Period.HOUR -> "HH.mm"
        Period.DAY -> "hh a"
        Period.WEEK -> "dd E"
        Period.MONTH -> "dd LLL"
        Period.YEAR -> "LLL"
    }


    // return date string according to need in axis value
    override fun getFormattedValue(value: Float): String {
        val pattern = getPattern(dateInterval)
        // The axis value is read as epoch milliseconds.
        val date = Date(value.toLong())
        // Uses the device locale and default time zone, with a new formatter created on each call.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

}
