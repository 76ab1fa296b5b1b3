/*
 * Declares price access: a suspending call yields a flow of formatted crypto prices, while change
 * over a period arrives through a callback.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.util.Period

import kotlinx.coroutines.flow.Flow

interface IPriceInteractor {
    suspend fun observeCryptoPrice(): Flow<FormattedResult>
    fun getCryptoChanged(
        period: Period,
        onResult: (changes: PriceInteractor.PriceCryptoChangedUi) -> Unit
    )
}
