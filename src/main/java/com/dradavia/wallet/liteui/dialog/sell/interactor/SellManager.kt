/*
 * Fetches the coin and token lists available for selling from a callback-based network client and
 * exposes each as a suspend call through suspendCoroutine. A successful result is stored in an
 * instance field, so later calls on the same SellManager resume at once without a request. A
 * failed request is logged and resumes with an empty list. That list is not stored, so the next
 * call tries the network again.
 */
package com.dradavia.wallet.liteui.dialog.sell.interactor

import android.util.Log

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SellManager {

    private var coins: List<PaymentCurrencyDetailsDto>? = null
    private var tokens: List<PaymentTokenDetailsDto>? = null

    suspend fun makeCoinsCall(): List<PaymentCurrencyDetailsDto> = suspendCoroutine { cont ->
        if (coins != null) cont.resume(coins!!) else {
            ClientInstance.paymentProviderRetrofitInstance.getSellCrypto()
                .enqueue { result ->
                    when (result) {
                        is NetworkResult.Success -> {
                            coins = result.data
                            cont.resume(coins!!)
                        }

                        else -> {
                            Log.d("LOG_TAG", "error of receive a list currencies")
                            // Failure surfaces as an empty list rather than an exception, so
                            // callers cannot tell it apart from an empty result.
                            cont.resume(emptyList())
                        }
                    }
                }
        }
    }

    /**
     * Follows the same pattern as makeCoinsCall, using the token endpoint and its own cache field.
     */
    suspend fun makeTokensCall(): List<PaymentTokenDetailsDto> = suspendCoroutine { cont ->
        if (tokens != null) cont.resume(tokens!!) else {
            ClientInstance.paymentProviderRetrofitInstance.getSellTokens()
                .enqueue { result ->
                    when (result) {
                        is NetworkResult.Success -> {
                            tokens = result.data
                            cont.resume(tokens!!)
                        }

                        else -> {
                            Log.d("LOG_TAG", "error of receive a list tokens")
                            cont.resume(emptyList())
                        }
                    }
                }
        }
    }
}
