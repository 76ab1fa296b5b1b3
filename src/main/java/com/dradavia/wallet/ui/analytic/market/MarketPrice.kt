/*
 * Carries a fiat price, which may be null, with its symbol and period.
 */
package com.dradavia.wallet.ui.analytic.market

import com.dradavia.wallet.model.util.Period

import java.math.BigDecimal

data class MarketPrice(
    val price: BigDecimal?,
    val fiatSymbol: String,
    val period: Period
)
