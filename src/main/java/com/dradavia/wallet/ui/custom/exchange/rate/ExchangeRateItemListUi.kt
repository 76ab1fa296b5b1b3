/*
 * Immutable display row for an exchange rate option with selection and enabled flags.
 */
package com.dradavia.wallet.ui.custom.exchange.rate

data class ExchangeRateItemListUi(
    val id: Int,
    val title: String,
    val description: String,
    val isSelected: Boolean,
    val isEnable: Boolean = true
)
