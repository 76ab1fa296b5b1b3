/*
 * Loads the coins offered for selling from the payment provider and converts them into list items.
 * The public method first awaits the private request, which wraps the callback API in a coroutine,
 * and then passes the resulting DTO list to the converter.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.coin

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.converter.SellSendConverter
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.converter.SellSendConverterImpl
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SellCoinRemoteInteractorImpl : SellCoinRemoteInteractor {

    /**
     * The converter is created once per instance and reused by every call of the public method.
     */
    private val converter: SellSendConverter = SellSendConverterImpl()

    override suspend fun getCoinsForSellRemote(): List<SellCryptoItemUi> {
        val coins = getSellCoinsForSend()
        return converter.convertCoins(coins)
    }

    private suspend fun getSellCoinsForSend(): List<PaymentCurrencyDetailsDto> =
        suspendCoroutine { cont ->
            ClientInstance.paymentProviderRetrofitInstance
                .getSellCrypto()
                .enqueue { result ->
                    val supportedCoins = when (result) {
                        is NetworkResult.Success -> {
                            result.data
                        }
                        else -> {
                            // A non-success result becomes an empty list, so the converter
                            // receives nothing and the failure never reaches callers.
                            emptyList()
                        }
                    }
                    cont.resume(supportedCoins)
                }
        }

}
