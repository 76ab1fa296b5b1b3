/*
 * States for a max-amount control: shown, hidden, busy, or a warning with optional string resource
 * IDs for its message and attributes.
 */
package com.dradavia.wallet.ui.operations.send.procedure.amount

import androidx.annotation.StringRes

sealed class MaxAmountState {
    object Visible : MaxAmountState()

    object Gone : MaxAmountState()

    object InProgress : MaxAmountState()

    data class Warning(
        @StringRes val msgResId: Int?,
        @StringRes val attrsResId: Int?
    ) : MaxAmountState()
}
