/*
 * Callback that sets the token load status shown by the view back to IDLE through the view model.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.model.helper.TokenLoadStatus

class ResetTokenLoadStatusAction(
    val vm: CurrenciesBottomSheetVm
) : () -> Unit {
    override fun invoke() {
        vm.sendTokenLoadStatusToView(TokenLoadStatus.IDLE)
    }
}
