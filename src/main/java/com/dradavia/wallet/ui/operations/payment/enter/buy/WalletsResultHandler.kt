/*
 * Passes the result of a wallet network request back to a caller that is suspended waiting for a
 * wallet list. On success it starts a coroutine in the view model scope and leaves resuming to
 * getUpdatedWalletsList. Any other result resumes the caller at once.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

import kotlinx.coroutines.launch

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class WalletsResultHandler(
    private val vm: BuyPaymentVm,
    private val continuation: Continuation<List<WalletWithAddressesEntity>>
) : (NetworkResult<*>) -> Unit {
    override fun invoke(requestResult: NetworkResult<*>) {
        when (requestResult) {
            is NetworkResult.Success<*> -> {
                vm.viewModelScope.launch {
                    vm.getUpdatedWalletsList(continuation)
                }
            }
            else -> {
                // A failure gives the caller an empty wallet list instead of an exception.
                continuation.resume(emptyList())
            }
        }
    }
}
