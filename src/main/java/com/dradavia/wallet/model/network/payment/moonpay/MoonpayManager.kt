/*
 * Sends Moonpay payment requests through the shared payment-provider Retrofit client and hands out
 * one lazily created instance from its companion.
 */
package com.dradavia.wallet.model.network.payment.moonpay

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.providers.FiatPaymentResponseDtoSellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.MoonpayPaymentRequestDto

class MoonpayManager : IMoonpayManager {
    override fun payMoonpay(
        requestDto: MoonpayPaymentRequestDto,
        onResult: (NetworkResult<FiatPaymentResponseDtoSellCryptoPaymentDto>) -> Unit
    ) {
        // The call is queued, so onResult runs later with the result and this method does not wait
        // for it.
        ClientInstance.getPaymentProviderRetrofitInstance().payMoonpay(moonpayPaymentRequestDto = requestDto).enqueue(onResult)
    }

    companion object {
        private var instance: IMoonpayManager? = null
        
        /**
         * Creates the manager on the first call and returns that same object on every later call.
         */
        fun newInstance(): IMoonpayManager {
            if (instance == null) {
                instance = MoonpayManager()
            }
            return instance as IMoonpayManager
        }
    }

}
