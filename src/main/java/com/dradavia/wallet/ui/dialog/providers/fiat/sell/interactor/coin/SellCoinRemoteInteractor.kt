/*
 * Contract for a suspending call that returns sellable coins as list items.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.coin

import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi

interface SellCoinRemoteInteractor {
    suspend fun getCoinsForSellRemote(): List<SellCryptoItemUi>
}
