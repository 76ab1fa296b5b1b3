/*
 * Resumes the waiting coroutine with the wallet list from a network result; it never resumes with
 * an exception and uses an empty list for any non-success result.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import kotlin.collections.emptyList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class WalletsResultHandler(
    private val continuation: Continuation<List<WalletDto>>
) : (NetworkResult<List<WalletDto>>) -> Unit {
    override fun invoke(result: NetworkResult<List<WalletDto>>) {
        val wallets = if (result is NetworkResult.Success<List<WalletDto>>) {
            result.data
        } else {
            // An empty list here is indistinguishable from a successful response that contained no
            // wallets.
            emptyList()
        }
        continuation.resume(wallets) // Resume the coroutine with the fetched wallets or an empty list
    }
}
