/*
 * Shared lookup of one currency's chart data inside an analytic scope.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.interactor

import com.dradavia.wallet.model.util.analytic.TimeIntervalAnalyticScope

interface IBaseMarketInteractor {
    fun TimeIntervalAnalyticScope.getForCurrency(currency: String): Map<Double, Double>? {
        // The first match wins; a null list or no match gives null.
        return listAnalytic?.find {
            it.shortNameCurrency == currency
        }?.chartData
    }
}
