/*
 * Namespace for request parts: Interval wraps a Period, and ChartType is one of exactly two
 * objects.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.chart

import com.dradavia.wallet.model.util.Period

abstract class ConditionsSourceContract() {

    data class Interval(
        val period: Period
    )

    sealed class ChartType {
        object Market : ChartType()
        object Balance : ChartType()
    }
}
