/*
 * Sends a Simplex payment request through the shared payment-provider Retrofit client and passes
 * the resulting NetworkResult straight to the caller's callback. Callers get the object through
 * the companion's cached instance.
 */
package com.dradavia.wallet.model.network.payment.simplex

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderApiService
import com.dradavia.wallet.model.util.web.providers.SimplexPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.SymplexBuyPaymentResponseDto

/**
 * SimplexManager implements [ISimplexManager] and performs Simplex operations.
 */
class SimplexManager : ISimplexManager {

    companion object {
        @JvmStatic
        private var instance: ISimplexManager? = null
        /**
         * Creates the manager on the first call and returns that same cached object on every later
         * call.
         */
        fun newInstance(): ISimplexManager {
            if (instance == null) instance = SimplexManager()
            return instance as ISimplexManager
        }
    }

    /**
     * No mapping or error handling happens here, so onResult receives whatever enqueue delivers.
     */
    override fun paySimplex(requestDto: SimplexPaymentRequestDto, onResult: (NetworkResult<SymplexBuyPaymentResponseDto>) -> Unit) {
        ClientInstance.paymentProviderRetrofitInstance
            .paySimplex(simplexPaymentRequestDto = requestDto).enqueue(onResult)
    }
}
