/*
 * Result of an amount range check: the two error cases each carry a Double, and RangeOk carries
 * nothing.
 */
package com.dradavia.wallet.liteui.buy.enter.viewstate

sealed class AmountSwitcherState {
    data class RangeErrorMin(val value: Double) : AmountSwitcherState()
    data class RangeErrorMax(val value: Double) : AmountSwitcherState()
    object RangeOk : AmountSwitcherState()
}
