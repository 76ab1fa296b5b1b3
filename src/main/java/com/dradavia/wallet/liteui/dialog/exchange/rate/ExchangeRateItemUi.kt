/*
 * Immutable display row for a rate list: its type, two texts, and flags for selection, divider and
 * enabled state.
 */
package com.dradavia.wallet.liteui.dialog.exchange.rate

import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType

data class ExchangeRateItemUi(
    val type: ExchangeRateObjType,
    val title: String,
    val subtitle: String,
    val isSelected: Boolean,
    val isVisibleDivider:Boolean,
    val isEnable:Boolean
)
