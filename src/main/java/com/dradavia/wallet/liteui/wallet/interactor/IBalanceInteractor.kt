/*
 * Contract for a funds check per currency and for streams of formatted crypto and fiat balances.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import kotlinx.coroutines.flow.Flow

interface IBalanceInteractor {

    suspend fun isHasFundsFlow(cryptoCurrency: CryptoCurrency): Boolean

    fun observeCryptoBalance(): Flow<String>

    fun observeFiatBalance(): Flow<String>

}
