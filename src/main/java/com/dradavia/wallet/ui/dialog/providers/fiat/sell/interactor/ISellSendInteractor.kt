/*
 * Defines the contract for loading sell-side currency data and querying it, returning either an
 * Empty state or a Regular state holding UI items.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor

import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi

interface ISellSendInteractor {

    suspend fun fillData(): Unit

    /**
     * Since SellSendState is sealed, a when over it needs only Empty and Regular branches to be
     * exhaustive.
     */
    sealed class SellSendState
    data class Empty(val isEmpty: Boolean = true) : SellSendState()
    data class Regular(val data: List<SellCryptoItemUi>): SellSendState()

    suspend fun getListCurrencies(selectedCurrency: String, query: String = ""): SellSendState
}
