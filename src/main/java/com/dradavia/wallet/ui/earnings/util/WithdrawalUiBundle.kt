/*
 * Groups withdrawal display text with drawable resource ids and a Regular or Warning state.
 */
package com.dradavia.wallet.ui.earnings.util

import androidx.annotation.DrawableRes

data class WithdrawalUiBundle(
    val days: CharSequence,
    val minAmountCrypto: CharSequence,
    @DrawableRes val warningInfoResId: Int,
    @DrawableRes val backgroundResId: Int,
    val state: State,
) {
    enum class State { Regular, Warning }
}
