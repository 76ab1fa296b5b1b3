/*
 * Declares the balance operations: tracking exchange-rate observation, reading balances from the
 * local database for a period, and syncing balances with the remote side, either by fetching them
 * or from client info already received.
 */
package com.dradavia.wallet.model.balance

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.BalanceUi
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface IBalanceHandler {

    fun isObserveExchangeRatesStarted(): Boolean

    fun startObserveExchangeRatesIfNeed()

    suspend fun balanceFromLocalDbFlow(period: Period, coroutineScope: CoroutineScope): Flow<BalanceUi?>

    suspend fun getBalanceFromLocalDb(
        period: Period,
        currency: Currency?,
        tokenPlatform: TokenPlatform?,
        coroutineScope: CoroutineScope
    ): BalanceUi

    /**
     * onResult defaults to null, so a caller can start a sync without hearing its outcome.
     */
    fun synchronizeBalanceWithRemote(onResult: ((NetworkResult<Unit>) -> Unit)? = null)

    fun synchronizeWalletsBalances(clientInfoDto: ClientInfoDto)
}
