/*
 * Declares the dashboard's currency operations: a nullable price-direction label per currency,
 * flows of exchange rates and currency UI items, a sync that reports completion through a
 * callback, and token lookup by title and platform.
 */
package com.dradavia.wallet.liteui.dashboard.interactor

import com.dradavia.wallet.model.util.CurrencyUtilUi
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import kotlinx.coroutines.flow.Flow

interface ICurrencyInteractor {

    suspend fun getChangePriceDirectionLabel(currency: String): Int?

    fun observeExchangeRateChanges(): Flow<ExchangeRateEntity?>

    suspend fun sync(onComplete: () -> Unit)

    fun flatMapFlows(): Flow<List<CurrencyUtilUi>>

    suspend fun getTokenCurrency(currencyTitle: String, platform: TokenPlatform): Token?
}
