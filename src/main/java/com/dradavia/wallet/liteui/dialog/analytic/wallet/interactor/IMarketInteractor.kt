/*
 * Contract for getting a coin or token's chart points for a period, or null if none are available.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.interactor

import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

interface IMarketInteractor : IBaseMarketInteractor {
    suspend fun getChart(currency: CryptoCurrency, period: Period): Map<Double, Double>?
}
