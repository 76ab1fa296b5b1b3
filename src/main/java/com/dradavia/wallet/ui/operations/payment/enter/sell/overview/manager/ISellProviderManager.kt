/*
 * Contract for sending a sell payment request to one of two providers; each method reports back
 * through a callback with a nullable response, a success flag and a status string.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.overview.manager

import com.dradavia.wallet.model.util.web.providers.FiatPaymentResponseDtoSellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.PaymentRequestDto

interface ISellProviderManager {

    fun payMoonpay(
        paymentRequestDto: PaymentRequestDto,
        onResult: (FiatPaymentResponseDtoSellCryptoPaymentDto?, isSuccess: Boolean, status: String) -> Unit
    )

    fun paySimplex(
        paymentRequestDto: PaymentRequestDto,
        onResult: (FiatPaymentResponseDtoSellCryptoPaymentDto?, isSuccess: Boolean, status: String) -> Unit
    )
}
