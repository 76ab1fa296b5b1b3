/*
 * Converts a wallet network result into a BigDecimal balance and resumes the waiting coroutine
 * with it; it never resumes with an exception.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DefaultCoinBalanceHandler(
    private val continuation: Continuation<BigDecimal>
) : (NetworkResult<WalletDto>) -> Unit {
    override fun invoke(result: NetworkResult<WalletDto>) {
        val balance = if (result is NetworkResult.Success<WalletDto>) {
            // A missing or unparsable balance string, such as "abc", becomes zero, the same value
            // a failed result gives.
            result.data.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        } else {
            BigDecimal.ZERO
        }
        continuation.resume(balance)
    }
}
