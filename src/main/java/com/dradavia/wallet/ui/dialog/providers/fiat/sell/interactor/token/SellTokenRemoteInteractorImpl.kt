/*
 * Loads the tokens that can be sold from the payment provider API and converts them into UI items.
 * The callback-based request is bridged into a coroutine, so callers just suspend until the list
 * arrives.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.token

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.converter.SellSendConverter
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.converter.SellSendConverterImpl
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SellTokenRemoteInteractorImpl : SellTokenRemoteInteractor {

    private val converter: SellSendConverter = SellSendConverterImpl()

    /**
     * Any result other than NetworkResult.Success resumes with an empty list instead of an error,
     * so callers cannot tell a failure from having no tokens.
     */
    private suspend fun getTokensForSell(): List<PaymentTokenDetailsDto> =
        suspendCoroutine { callback ->
            ClientInstance.paymentProviderRetrofitInstance.getSellTokens().enqueue { result ->
                var response: List<PaymentTokenDetailsDto> = emptyList()
                if (result is NetworkResult.Success) {
                    response = result.data
                }
                callback.resume(response)
            }
        }

    /**
     * An empty list, including one produced by a failed request, is passed to the converter
     * unchanged.
     */
    override suspend fun getTokensForSellRemote(): List<SellCryptoItemUi> {
        val remoteTokens: List<PaymentTokenDetailsDto> = getTokensForSell()
        return converter.convertTokens(remoteTokens)
    }
}
