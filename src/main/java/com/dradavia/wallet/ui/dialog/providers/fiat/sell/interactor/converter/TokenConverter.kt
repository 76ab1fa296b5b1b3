/*
 * Declares a suspending contract that maps one payment token's details to a sell list item.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.converter

import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi

interface TokenConverter {
    suspend fun convert(source:PaymentTokenDetailsDto): SellCryptoItemUi
}
