/*
 * UI state for a balance change: an optional amount and whether the change is positive.
 */
package com.dradavia.wallet.model.helper

import java.math.BigDecimal

data class AnalyticBalanceDiffUi(
    var diffAmount: BigDecimal? = null,
    var isPositive: Boolean,
)
