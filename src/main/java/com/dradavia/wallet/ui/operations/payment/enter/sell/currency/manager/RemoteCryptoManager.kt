/*
 * Fetches the crypto currencies and tokens offered for selling from the payment provider and
 * passes them to callbacks, turning currency DTOs into Coin values where asked. getDefaultCrypto
 * and getListCryptoCoins both build on getListCrypto, so each call starts a new request, and any
 * non-success response reaches callers as an empty list.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.crypto.CryptoCurrency.Coin
import com.dradavia.wallet.model.util.crypto.DEFAULT_DECIMAL_PLACES
import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto

class RemoteCryptoManager : IRemoteCryptoManager {

    override fun getDefaultCrypto(onResult: (Coin?) -> Unit) {
        getListCrypto { listPayments ->
            val first = listPayments.firstOrNull()
            // Null when the list is empty, so a failed request also ends in onResult(null).
            val res = first?.let {
                // A missing code or coinGeckoId becomes an empty string; decimalPlaces "8" gives
                // 8, while null or "abc" falls back to DEFAULT_DECIMAL_PLACES.
                Coin(
                    it.code ?: "",
                    it.coinGeckoId ?: "",
                    it.decimalPlaces?.toIntOrNull() ?: DEFAULT_DECIMAL_PLACES,
                    color = it.color
                )
            }
            onResult(res)
        }
    }

    override fun getListCrypto(onResult: (List<PaymentCurrencyDetailsDto>) -> Unit) {
         ClientInstance.paymentProviderRetrofitInstance.getSellCrypto().enqueue {
             when(it){
                 is NetworkResult.Success -> onResult(it.data)
                 else -> onResult(emptyList())
             }
         }
    }

    override fun getListCryptoCoins(onResult: (List<Coin>) -> Unit) {
        // Applies the same DTO-to-Coin mapping as getDefaultCrypto to every entry, so an empty or
        // failed fetch yields an empty coin list.
        getListCrypto { listPayments ->
            onResult(listPayments.map {c->
                Coin(
                    c.code ?: "",
                    c.coinGeckoId ?: "",
                    c.decimalPlaces?.toIntOrNull() ?: DEFAULT_DECIMAL_PLACES,
                    color = c.color
                )
            }.toMutableList())
        }
    }

    override fun getListTokens(onResult: (List<PaymentTokenDetailsDto>) -> Unit) {
        // As in getListCrypto, failures report an empty list.
        ClientInstance.paymentProviderRetrofitInstance.getSellTokens().enqueue {
            when(it){
                is NetworkResult.Success -> onResult(it.data)
                else -> onResult(emptyList())
            }
        }
    }

}
