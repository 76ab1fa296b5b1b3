/*
 * Builds the fixed set of chart time intervals and marks one as selected. Every call to
 * getTimeIntervals creates new objects, so the selection helpers start from a fresh list rather
 * than changing one an adapter already holds.
 */
package com.dradavia.wallet.ui.analytic.intervals

import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.TimeInterval

/**
 * Returns 1D, 1W, 1M and 1Y in that order, with 1W selected by default.
 */
fun getTimeIntervals(): MutableList<TimeInterval> {
    val list = mutableListOf<TimeInterval>()

    val timeInterval1D = TimeInterval()
    timeInterval1D.label = "1D"
    timeInterval1D.isSelect = false
    timeInterval1D.period = Period.DAY
    timeInterval1D.interval = "DAY"
    list.add(timeInterval1D)

    val timeInterval1W = TimeInterval()
    timeInterval1W.label = "1W"
    timeInterval1W.isSelect = true
    timeInterval1W.period = Period.WEEK
    timeInterval1W.interval = "WEEK"
    list.add(timeInterval1W)

    val timeInterval1M = TimeInterval()
    timeInterval1M.label = "1M"
    timeInterval1M.isSelect = false
    timeInterval1M.period = Period.MONTH
    timeInterval1M.interval = "MONTH"
    list.add(timeInterval1M)

    val timeInterval1Y = TimeInterval()
    timeInterval1Y.label = "1Y"
    timeInterval1Y.isSelect = false
    timeInterval1Y.period = Period.YEAR
    timeInterval1Y.interval = "YEAR"
    list.add(timeInterval1Y)

    return list
}

/**
 * Looks the period up in the fixed list, so MONTH gives 1M; a period with no entry, such as HOUR,
 * gives an empty string.
 */
fun Period.getUiLabel(): String {
    for (interval in getTimeIntervals()) {
        if (interval.period == this) {
            return interval.label
        }
    }
    return ""
}

fun setSelectedPositionTimeIntervals(timeInterval: TimeInterval): MutableList<TimeInterval> {
    return setSelectedPositionTimeIntervals(timeInterval.label)
}

/**
 * Clears every flag and sets it only on the entry whose label matches; labels are unique, so at
 * most one entry is selected, and an unknown label such as 1H leaves none selected.
 */
fun setSelectedPositionTimeIntervals(timeIntervalTitle: String): MutableList<TimeInterval> {

    val listTimeIntervals = getTimeIntervals()

    for (interval in listTimeIntervals) {
        interval.isSelect = false

        if (interval.label == timeIntervalTitle) {
            interval.isSelect = true
        }
    }

    return listTimeIntervals
}

fun setSelectedPositionTimeIntervals(period: Period): MutableList<TimeInterval> {

    val listTimeIntervals = getTimeIntervals()

    for (interval in listTimeIntervals) {
        interval.isSelect = false

        if (interval.period == period) {
            interval.isSelect = true
        }
    }

    return listTimeIntervals
}
