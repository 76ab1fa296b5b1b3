/*
 * Contract for a separate token chart source that shares the base per-currency lookup over
 * analytic scopes.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.interactor

import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

interface ITokenMarketInteractor : IBaseMarketInteractor {
    suspend fun getChartForToken(currency: CryptoCurrency, period: Period): Map<Double, Double>?
}
