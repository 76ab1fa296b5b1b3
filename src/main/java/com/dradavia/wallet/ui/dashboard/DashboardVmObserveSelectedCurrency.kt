/*
 * Reloads the chart balance for the selected currency's platform over the current time interval.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.util.TokensEntity

internal suspend fun DashboardVm.observeSelectedCurrency(currencyEntity: TokensEntity) {
    cancellableUpdateChartBalance(null, currencyEntity.platform, currentTimeInterval)
}
