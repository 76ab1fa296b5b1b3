/*
 * Contract for starting a Moonpay payment whose result, success or failure, comes back through a
 * callback instead of being returned.
 */
package com.dradavia.wallet.model.network.payment.moonpay

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.providers.FiatPaymentResponseDtoSellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.MoonpayPaymentRequestDto

interface IMoonpayManager {
    fun payMoonpay(
        requestDto: MoonpayPaymentRequestDto,
        onResult: (NetworkResult<FiatPaymentResponseDtoSellCryptoPaymentDto>) -> Unit
    )
}
