package com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor

import com.dradavia.wallet.ui.dialog.providers.fiat.sell.adapter.SellCryptoItemUi

data class CurrencyListItemBundle(
    val source: List<SellCryptoItemUi>
) {
    /**
     * Identity hash from Any, replacing the data-class hash over source.
     */
    override fun hashCode(): Int = super.hashCode()

    // Instances never compare equal, not even to themselves.
    override fun equals(other: Any?): Boolean = false
}
