package com.dradavia.wallet.model.util

/**
 * hours keys the cached charts; days is the price API's market_chart range.
 */
enum class Period(val hours: Int, val days: String) {
    HOUR(1, "1"), DAY(24, "1"), WEEK(24 * 7, "7"), MONTH(24 * 30, "30"), YEAR(24 * 365, "365")
}

fun Period.toStringTitle(): String = name

@JvmName("toStringTitleOf")
fun toStringTitle(period: Period): String = period.toStringTitle()

/**
 * The price API's price_change_percentage value for the period.
 */
fun Period.toTimeInterval(): String = when (this) {
    Period.HOUR -> "1h"
    Period.DAY -> "24h"
    Period.WEEK -> "7d"
    Period.MONTH -> "30d"
    Period.YEAR -> "1y"
}
