/*
 * Turns lists of coin and token payment details into sell-screen list items by passing each
 * element to one of two per-element converters. Each list method runs its converter element by
 * element inside the caller's coroutine.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.converter

import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi

class SellSendConverterImpl : SellSendConverter {
    /**
     * Both converters are created here with the instance, so callers cannot supply other
     * implementations.
     */
    private val coinConverter:CoinConverter=CoinConverterImpl()
    private val tokenConverter:TokenConverter=TokenConverterImpl()

    private suspend fun convertCoin(source: PaymentCurrencyDetailsDto): SellCryptoItemUi {
       return coinConverter.convert(source)
    }

    private suspend fun convertToken(source: PaymentTokenDetailsDto): SellCryptoItemUi {
        return tokenConverter.convert(source)
    }

    override suspend fun convertCoins(source: List<PaymentCurrencyDetailsDto>): List<SellCryptoItemUi> {
       // The inline map lets each suspending conversion run one after another, keeping input order
       // and size; an empty list gives an empty result.
       return source.map { convertCoin(it) }
    }

    override suspend fun convertTokens(source: List<PaymentTokenDetailsDto>): List<SellCryptoItemUi> {
        return source.map { convertToken(it) }
    }
}
