/*
 * Declares local wallet operations. They sync with the remote side, update or decrement stored
 * wallet and token counts per currency or platform, and expose wallet lists as flows tied to a
 * caller-supplied CoroutineScope.
 */
package com.dradavia.wallet.model.network.wallet

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.token.TokenPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface ILocalWalletManager {

    /**
     * Unlike syncAllWalletsWithRemote, this variant returns a Boolean to the suspending caller.
     */
    suspend fun syncAllWalletsWithComplete(): Boolean

    suspend fun syncAllWalletsWithRemote()

    /**
     * The callback defaults to null, so callers may start the update without observing its
     * NetworkResult.
     */
    fun updateCoinWalletsInDatabase(
        currency: String,
        onResult: ((NetworkResult<*>) -> Unit)? = null
    )

    /**
     * The decrement methods signal through onChanged rather than returning a value.
     */
    suspend fun decrementCountOfTokensInLocalDb(
        platform: TokenPlatform,
        onChanged: () -> Unit
    )

    suspend fun decrementCountOfWalletsForCoinInLocalDb(
        cryptoCurrency: String,
        onChanged: () -> Unit
    )

    /**
     * Unlike the token variant, the returned Flow itself is nullable, so callers must handle a
     * null flow as well as null emitted lists. includeGasTank defaults to false.
     */
    fun getCoinWalletsListFlow(
        coroutineScope: CoroutineScope,
        currency: String,
        includeGasTank: Boolean = false
    ): Flow<WalletsListUi?>?

    fun getTokenWalletsListFlow(
        coroutineScope: CoroutineScope,
        tokenPlatform: TokenPlatform
    ): Flow<WalletsListUi?>
}
