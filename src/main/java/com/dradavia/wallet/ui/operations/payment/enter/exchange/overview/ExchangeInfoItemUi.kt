/*
 * Holds one label/value row, and its computed getters map the row onto the adapter's title,
 * subtitle and divider.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

data class ExchangeInfoItemUi(
    val label: String,
    val value: String,
    val isLastInGroup: Boolean = false
) {
    val title get() = label
    val description get() = value
    val isDividerVisible get() = !isLastInGroup
}
