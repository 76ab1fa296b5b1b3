/*
 * Turns a gas tank lookup into a found or newly created gas tank. A success is forwarded
 * unchanged. A failure whose error is NotFoundError makes HdWalletManager create a gas tank for
 * the platform's coin type. Any other failure is forwarded as is. A created wallet is converted
 * and saved through TokenManager on a worker thread before onResult receives an empty success.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NotFoundError
import com.dradavia.wallet.model.network.error.UnknownError
import com.dradavia.wallet.model.network.wallet.HdWalletManager
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCoinType

class OrCreateGasTankCallback(private val onResult: (NetworkResult<*>) -> Unit, private val platform: TokenPlatform) : Function1<NetworkResult<*>, Unit> {

    override fun invoke(result: NetworkResult<*>) {
        if (result is NetworkResult.Success) {
            onResult(result)
        }
        if (result is NetworkResult.Failure) {
            if (result.data is NotFoundError) {
                // Creation must report success and a non-null wallet to be saved. Otherwise,
                // including success with a null wallet, onResult gets UnknownError built from
                // error's message, which is null when error is null.
                HdWalletManager.newInstance().createGasTank(
                    gasTankCoinType = platform.toGasTankCoinType())
                { success, error, message, coinType, wallet ->

                    // if success, save in db
                    if (success && wallet != null)  inWorkerThread {
                        // save to db
                        val gasTank = wallet.toWalletEntity()
                        TokenManager.saveGasTankInDatabase(gasTank)
                        // As in the fetch path, the success carries null, not the created wallet.
                        onResult(NetworkResult.Success(null))
                    }

                    // else emit error
                    else onResult(NetworkResult.Failure(UnknownError(error?.message)))
                }
            } else {
                // Any failure other than not-found is passed through without attempting creation.
                onResult(result)
            }
        }
    }


}
