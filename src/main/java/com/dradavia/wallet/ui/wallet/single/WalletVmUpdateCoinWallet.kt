/*
 * Stores a successfully fetched coin wallet in the local database, then reports success without
 * data to the optional callback on the main thread.
 */
package com.dradavia.wallet.ui.wallet.single

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.WalletDto

suspend fun updateCoinWalletInDb(
    result: NetworkResult<WalletDto>,
    function: ((NetworkResult<*>) -> Unit)?
) {
    // Callers must pass only a Success, because a Failure makes this cast throw.
    val wallet = (result as NetworkResult.Success).data
    val walletEntity = wallet.toWalletEntity()
    val walletsDao = App.localDbInstance.walletsDao()
    walletsDao.updateWalletWithAddresses(walletEntity, true)
    inMainThread {
        function?.invoke(NetworkResult.Success(null))
    }
}
