/*
 * Contract for a suspend call that returns the sell items for a text query and can report whether
 * the result is empty.
 */
package com.dradavia.wallet.liteui.dialog.sell.interactor

import com.dradavia.wallet.liteui.dialog.sell.adapter.SellItemUi

import kotlinx.coroutines.flow.MutableStateFlow

interface ISellItemInteractor {

    suspend fun observeListForSell(
        query: String = "",
        emptyStubFlow: MutableStateFlow<Boolean>? = null,
    ): List<SellItemUi>

}
