/*
 * Turns a bound-token network result into a BigDecimal balance and resumes the waiting coroutine;
 * failures resume with zero rather than an exception.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.tokens.BoundTokenDto
import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TokenBalanceHandler(
    private val continuation: Continuation<BigDecimal>
) : (NetworkResult<BoundTokenDto>) -> Unit {
    override fun invoke(result: NetworkResult<BoundTokenDto>) {
        val balance = if (result is NetworkResult.Success<BoundTokenDto>) {
            // A null or non-numeric balance string also falls back to zero, so callers cannot tell
            // a zero balance from a failure.
            result.data.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        } else {
            BigDecimal.ZERO
        }
        continuation.resume(balance) // Resume the coroutine with the fetched balance or zero
    }
}
