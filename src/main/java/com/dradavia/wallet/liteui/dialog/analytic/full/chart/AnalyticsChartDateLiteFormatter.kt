/*
 * Turns x-axis values, read as epoch milliseconds, into date labels. The pattern depends on the
 * period given at construction, and the device's default locale is used.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full.chart

import com.dradavia.wallet.model.util.Period
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formatter for date label.
 */
class AnalyticsChartDateLiteFormatter(private val dateInterval: Period) : ValueFormatter() {

    private fun getPattern(period: Period) = when (period) {
        // "HH" is a 24-hour hour, so 15:45 shows as "15.45".
        Period.HOUR -> "HH.mm"
        // A 12-hour clock with the AM/PM marker, such as "03 PM".
        Period.DAY -> "hh a"
        Period.WEEK -> "E"
        Period.MONTH -> "dd LLL"
        Period.YEAR -> "LLL"
    }

    override fun getFormattedValue(value: Float): String {
        val pattern = getPattern(dateInterval)
        val date = Date(value.toLong())
        // A new formatter is built for every label.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(date)
    }
}
