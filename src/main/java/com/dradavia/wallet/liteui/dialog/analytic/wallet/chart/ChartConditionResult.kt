/*
 * Result of a chart request: either data on success or one error with no details.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.chart

sealed class ChartConditionResult {
    data class Success(val result: ConditionResultData) : ChartConditionResult()

    object Error : ChartConditionResult()
}
