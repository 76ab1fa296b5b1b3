/*
 * Suspending contract that turns chart conditions into a success or error result.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.chart

interface ChartManager {
    suspend fun onConditionsChanged(conditions: ConditionsSource): ChartConditionResult
}
