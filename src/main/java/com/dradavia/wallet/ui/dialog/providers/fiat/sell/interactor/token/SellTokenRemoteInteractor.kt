/*
 * Contract for fetching the tokens that can be sold, as display-ready list items, from a remote
 * source.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.token

import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi

interface SellTokenRemoteInteractor {
    suspend fun getTokensForSellRemote(): List<SellCryptoItemUi>
}
