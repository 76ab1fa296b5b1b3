/*
 * Sealed UI states for copying, confirming a copy of, and sharing a wallet address.
 */
package com.dradavia.wallet.liteui.dialog.request.uistate

import androidx.annotation.StringRes

sealed class ActionsUIState {
    data class QrCodeActionCopy(
        val address: String,
    ) : ActionsUIState()

    /**
     * Carries a string resource id alongside the copied address.
     */
    data class ActionsCopied(
        @StringRes val stringResId: Int,
        val walletAddress: String
    ) : ActionsUIState()

    data class ActionsShare(
        val address: String,
    ) : ActionsUIState()
}
