/*
 * Bridges a wallet network result into a cancellable continuation. Success resumes with the wallet
 * DTO; anything else logs under the interactor's class name and resumes with an exception.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import android.util.Log
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class WalletResultHandler (
    private val continuation: CancellableContinuation<WalletDto?>,
    private val interactor: BuyCurrencyEnterAmountInteractor
) : (NetworkResult<WalletDto>) -> Unit {
    override fun invoke(response: NetworkResult<WalletDto>) {
        if (response is NetworkResult.Success<WalletDto>) {
            continuation.resume(response.data)
        } else {
            Log.d(interactor.javaClass.simpleName, "error of receiving wallet from remote")
            // The caller's suspended call throws this Exception; a continuation may be resumed
            // only once, so this handler must be invoked at most once.
            continuation.resumeWithException(Exception("Error of receiving wallet from remote"))
        }
    }
}
