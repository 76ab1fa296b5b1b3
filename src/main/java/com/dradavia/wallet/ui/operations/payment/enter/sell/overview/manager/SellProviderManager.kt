/*
 * Sends a sell-payment request to one of two payment providers and reports the outcome through one
 * callback. Each method starts the call inside inWorkerThread and passes the enqueued result to
 * onResult from inside inMainThread. The callback receives the response body or null, a success
 * flag and a message. No state is kept between calls.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.overview.manager

import android.util.Log
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderApiService
import com.dradavia.wallet.model.util.web.providers.FiatPaymentResponseDtoSellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.PaymentRequestDto

class SellProviderManager: ISellProviderManager {

    /**
     * Success passes the response body with true and no message. Failure passes null, false and
     * the message carried in the failure's data.
     */
    override fun payMoonpay(paymentRequestDto: PaymentRequestDto, onResult: (FiatPaymentResponseDtoSellCryptoPaymentDto?, Boolean, String) -> Unit) {
        inWorkerThread {
            ClientInstance.paymentProviderRetrofitInstance.paySellMoonpay(paymentRequestDto = paymentRequestDto)
                .enqueue { result -> inMainThread {
                    when(result) {
                        is NetworkResult.Success -> {
                            onResult(result.data, true, "")
                        }
                        is NetworkResult.Failure -> {
                            onResult(null, false, result.data.message)
                        }
                        else ->{
                            Log.d("LOG_TAG", "error of payment")
                            onResult(null, false, "")
                        }
                    }
                } }
        }
    }

    /**
     * Handles results the same way as payMoonpay but calls paySellSimplex, so any change to result
     * handling must be made in both methods.
     */
    override fun paySimplex(paymentRequestDto: PaymentRequestDto, onResult: (FiatPaymentResponseDtoSellCryptoPaymentDto?, Boolean, String) -> Unit) {
        inWorkerThread {
            ClientInstance.paymentProviderRetrofitInstance.paySellSimplex(paymentRequestDto = paymentRequestDto)
                .enqueue { result -> inMainThread {
                    when(result) {
                        is NetworkResult.Success -> {
                            onResult(result.data, true, "")
                        }
                        is NetworkResult.Failure -> {
                            onResult(null, false, result.data.message)
                        }
                        else ->{
                            Log.d("LOG_TAG", "error of payment")
                            onResult(null, false, "")
                        }
                    }
                } }
        }
    }
}
