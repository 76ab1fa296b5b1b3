package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

/**
 * The divider shows unless a caller passes isDividerVisible = false.
 */
data class ExchangeInfoItemUi(
    val title: String,
    val description: String,
    val isDividerVisible: Boolean = true
)
