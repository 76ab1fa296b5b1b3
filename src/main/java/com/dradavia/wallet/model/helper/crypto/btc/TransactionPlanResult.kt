package com.dradavia.wallet.model.helper.crypto.btc

import java.math.BigDecimal

/**
 * Result of transaction planning.
 *
 * @property amount The amount.
 * @property feeAmount The fee amount.
 * @property isMaxAmount Whether the maximum amount is used.
 */
data class TransactionPlanResult(
    val amount: BigDecimal,
    val feeAmount: BigDecimal,
    var isMaxAmount: Boolean
)
