/*
 * Total amount is shown either as a warning string resource or as a plain amount string.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import androidx.annotation.StringRes

sealed class TotalAmountState() {
    data class AmountWarning(@StringRes val messageResId: Int) : TotalAmountState()
    data class Amount(val amount: String) : TotalAmountState()
}
