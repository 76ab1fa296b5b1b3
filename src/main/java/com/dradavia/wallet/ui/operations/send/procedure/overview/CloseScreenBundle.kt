/*
 * Groups close-related values; only isShouldBeClose, returnWalletId and isToken are required, the
 * others default to null or false.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen

data class CloseScreenBundle(
    val isShouldBeClose: Boolean,
    val targetScreen: TargetStateScreen? = null,
    val isRefillGasTank: Boolean = false,
    val returnWalletId: String,
    val isToken: Boolean
)
