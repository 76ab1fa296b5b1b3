package com.dradavia.wallet.model.helper

import android.text.format.DateUtils

import com.dradavia.wallet.App
import com.google.gson.internal.bind.util.ISO8601Utils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val DATE_MIDDLE_PATTERN = "dd.MM.yyyy"
private const val DATE_SHORT_PATTERN = "dd MMM"
private const val DATE_LONG_PATTERN = "yyyy, dd MMMM, HH:mm"

/**
 * The output is an abbreviated month, day and time, with no year.
 */
fun formatLastUpdateTime(timeMillis: Long): String {
    return DateUtils.formatDateTime(
        App.instance!!,
        timeMillis,
        DateUtils.FORMAT_SHOW_TIME
                or DateUtils.FORMAT_SHOW_DATE
                or DateUtils.FORMAT_ABBREV_MONTH
                or DateUtils.FORMAT_NO_YEAR
    )
}

fun getChartBalanceDate(timeMillis: Long): String {
    return DateUtils.formatDateTime(
        App.instance!!,
        timeMillis,
        DateUtils.FORMAT_SHOW_YEAR
                or DateUtils.FORMAT_SHOW_DATE
                or DateUtils.FORMAT_ABBREV_MONTH
    )
}

fun getChartBalanceDayTime(timeMillis: Long): String {
    return DateUtils.formatDateTime(
        App.instance!!,
        timeMillis,
        DateUtils.FORMAT_SHOW_TIME
                or DateUtils.FORMAT_SHOW_DATE
                or DateUtils.FORMAT_ABBREV_MONTH
                or DateUtils.FORMAT_NO_YEAR
    )
}

fun parseDateFromRemote(time: String): Long? {
    // The result is in epoch milliseconds. It is null only when the parser returns null.
    val date = ISO8601Utils.parse(time, ParsePosition(0))?.time ?: return null
    return date
}

fun getTimeWithMiddlePattern(time: String): String {
    return getTimeWithMiddlePattern(
        ISO8601Utils.parse(time, ParsePosition(0))?.time ?: Date().time
    )
}

fun getTimeWithMiddlePattern(targetDate: Long): String {
    // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
    val formatter = SimpleDateFormat(DATE_MIDDLE_PATTERN, Locale.getDefault())
    return formatter.format(targetDate)
}

fun getTimeWithMonthTransaction(time: String): String {
    val dateFormat = SimpleDateFormat(DATE_LONG_PATTERN, Locale.getDefault())
    val dateLong: Long =
        ISO8601Utils.parse(time, ParsePosition(0))?.time ?: Date().time
    return dateFormat.format(dateLong)
}

fun getTimeTransaction(time: String): String {
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    val dateLong: Long = ISO8601Utils.parse(time, ParsePosition(0))?.time ?: Date().time
    return timeFormat.format(dateLong)
}

fun getShortDateTransaction(timeMillis: Long?): String {
    val formatter = SimpleDateFormat(DATE_SHORT_PATTERN, Locale.getDefault())
    // A null timestamp formats as the epoch (0 ms) in local time.
    return formatter.format(Date(timeMillis ?: 0L))
}

fun getTimeTransaction(timeMillis: Long?): String {
    return DateUtils.formatDateTime(
        App.instance!!,
        timeMillis ?: Date().time,
        DateUtils.FORMAT_SHOW_TIME
    )
}

fun isDateToday(timeMillis: Long?): Boolean {
    // A null timestamp counts as today.
    return DateUtils.isToday(timeMillis ?: Date().time)
}

fun getShortDate(timeMillis: Long?): String {
    val context = App.instance!!
    // A null timestamp gives an empty string rather than a date.
    return if (timeMillis == null) {
        ""
    } else {
        DateUtils.formatDateTime(
            context,
            timeMillis,
            DateUtils.FORMAT_NO_YEAR
        )
    }
}

fun convertToMiddleFormat(source: String): String {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // Turns yyyy-MM-dd into dd.MM.yyyy. If parse returns null, the source text is returned
    // unchanged.
    return (format.parse(source)?.let {
        getTimeWithMiddlePattern(it.time)
    } ?: source)
}
