/*
 * Wraps a Balance with display text, a flag that picks which amount comes first, and optional
 * change percentages.
 */
package com.dradavia.wallet.model.util

import java.math.BigDecimal

data class BalanceUi(
    var balance: Balance,
    var fiatSymbol: String,
    var totalFiatBalance: String,
    var isFiatBalancePrimary: Boolean,
    var balanceChangePercentFiat: BigDecimal? = null,
    var balanceChangePercentCrypto: BigDecimal? = null
)
