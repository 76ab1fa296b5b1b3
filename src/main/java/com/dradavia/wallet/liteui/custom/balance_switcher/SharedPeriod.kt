/*
 * Holds two app-wide period flows, both starting at WEEK, that any caller can read or set
 * independently.
 */
package com.dradavia.wallet.liteui.custom.balance_switcher

import com.dradavia.wallet.model.util.Period

import kotlinx.coroutines.flow.MutableStateFlow

object SharedPeriod {

    private val DEFAULT_PERIOD = Period.WEEK

    val selectedPeriodDashboard: MutableStateFlow<Period> = MutableStateFlow(DEFAULT_PERIOD)
    val selectWalletPeriodFlow: MutableStateFlow<Period> = MutableStateFlow(DEFAULT_PERIOD)
}
