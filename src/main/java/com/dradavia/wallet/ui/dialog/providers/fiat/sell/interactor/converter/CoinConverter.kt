/*
 * Declares a suspending mapping from one payment currency record to an item for the sell list.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.converter

import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi

interface CoinConverter {

    suspend fun convert(source: PaymentCurrencyDetailsDto): SellCryptoItemUi

}
