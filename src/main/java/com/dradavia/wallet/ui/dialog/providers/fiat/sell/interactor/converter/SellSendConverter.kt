/*
 * Declares suspending conversions of coin and of token payment records into the same sell item
 * type, one list at a time.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.converter

import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi

interface SellSendConverter {

    suspend fun convertCoins(source: List<PaymentCurrencyDetailsDto>): List<SellCryptoItemUi>

    suspend fun convertTokens(source: List<PaymentTokenDetailsDto>): List<SellCryptoItemUi>

}
