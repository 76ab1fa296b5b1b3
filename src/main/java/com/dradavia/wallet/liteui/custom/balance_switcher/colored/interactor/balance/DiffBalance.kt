package com.dradavia.wallet.liteui.custom.balance_switcher.colored.interactor.balance

import com.dradavia.wallet.model.util.Period

import java.math.BigDecimal

/**
 * Difference of the balance over the given [period].
 */
data class DiffBalance(
    val period: Period,
    val diffAmount: BigDecimal
)
