/*
 * Declares the contract for sending a Simplex payment request and reporting the outcome through a
 * callback rather than a return value.
 */
package com.dradavia.wallet.model.network.payment.simplex

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.providers.SimplexPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.SymplexBuyPaymentResponseDto

interface ISimplexManager {
    fun paySimplex(requestDto: SimplexPaymentRequestDto, onResult: (NetworkResult<SymplexBuyPaymentResponseDto>) -> Unit)
}
