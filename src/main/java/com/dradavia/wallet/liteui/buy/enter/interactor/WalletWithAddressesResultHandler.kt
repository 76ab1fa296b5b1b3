/*
 * Applies the same success-or-exception bridge as for plain wallets, but to a nullable
 * wallet-with-addresses entity, so a successful call can still resume with null.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import android.util.Log
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class WalletWithAddressesResultHandler (
    private val continuation: CancellableContinuation<WalletWithAddressesEntity?>,
    private val interactor: BuyCurrencyEnterAmountInteractor,
) : (NetworkResult<WalletWithAddressesEntity?>) -> Unit {
    override fun invoke(response: NetworkResult<WalletWithAddressesEntity?>) {
        if (response is NetworkResult.Success<WalletWithAddressesEntity?>) {
            // response.data may itself be null; that null is passed through as a normal result,
            // not as an error.
            continuation.resume(response.data)
        } else {
            Log.d(interactor.javaClass.simpleName, "error of receiving wallet from remote")
            // Any non-success result becomes a generic Exception with a fixed message; the
            // original error details are not carried over.
            continuation.resumeWithException(Exception("Error of receiving wallet from remote"))
        }
    }
}
