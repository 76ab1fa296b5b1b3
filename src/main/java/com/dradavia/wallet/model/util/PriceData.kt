/*
 * Pairs display balance data with market price data, which may be null.
 */
package com.dradavia.wallet.model.util

import com.dradavia.wallet.ui.analytic.market.MarketPrice

data class PriceData(
    val balanceData: BalanceUi,
    val marketData: MarketPrice?
)
