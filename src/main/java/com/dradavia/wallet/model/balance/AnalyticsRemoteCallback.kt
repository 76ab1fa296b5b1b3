/*
 * Turns a callback that receives a nullable analytics result into the resumption of a suspended
 * coroutine, so callback-style code can be awaited.
 */
package com.dradavia.wallet.model.balance

import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AnalyticsRemoteCallback(private val continuation: Continuation<AnalyticsBalanceDto?>) :
    (AnalyticsBalanceDto?) -> Unit {
    override fun invoke(analyticsBalanceDto: AnalyticsBalanceDto?) {
        continuation.resume(analyticsBalanceDto)
    }
}
