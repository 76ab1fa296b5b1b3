/*
 * Carries one exchange rate's resolved title for display.
 */
package com.dradavia.wallet.ui.custom.exchange.rate

data class ExchangeRateUi (
    val title: String,
)
