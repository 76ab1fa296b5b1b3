/*
 * Turns the callback-based Moonpay and Simplex payment calls into suspend functions. Each call
 * makes a new manager, sends the request and suspends until the callback arrives. On success it
 * returns the response data; on failure it throws.
 */
package com.dradavia.wallet.liteui.buy.overview.interactor

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.moonpay.MoonpayManager
import com.dradavia.wallet.model.network.payment.simplex.SimplexManager
import com.dradavia.wallet.model.util.web.providers.FiatPaymentResponseDtoSellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.MoonpayPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.SimplexPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.SymplexBuyPaymentResponseDto
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class BuyCryptoOverviewInteractor : IBuyCryptoOverviewInteractor {

    /**
     * No cancellation handler is registered, so cancelling the caller only stops the wait, not the
     * request already sent.
     */
    override suspend fun makeMoonpayPay(requestDto: MoonpayPaymentRequestDto): FiatPaymentResponseDtoSellCryptoPaymentDto =
        suspendCancellableCoroutine { continuation ->
            MoonpayManager.newInstance().payMoonpay(requestDto) { result ->
                if (result is NetworkResult.Success) {
                    continuation.resume(result.data)
                }
                if (result is NetworkResult.Failure) {
                    // Only the failure's message is kept; the original error object is not
                    // attached as a cause.
                    continuation.resumeWithException(Exception(result.data.message))
                }
            }
        }

    /**
     * Works like the Moonpay path, including the cancellation behaviour, but returns the Simplex
     * response type.
     */
    override suspend fun makeSimplexPay(requestDto: SimplexPaymentRequestDto): SymplexBuyPaymentResponseDto =
        suspendCancellableCoroutine { continuation ->
            SimplexManager.newInstance().paySimplex(requestDto) { result ->
                if (result is NetworkResult.Success) {
                    continuation.resume(result.data)
                }
                if (result is NetworkResult.Failure) {
                    continuation.resumeWithException(Exception(result.data.message))
                }
            }
        }

}
