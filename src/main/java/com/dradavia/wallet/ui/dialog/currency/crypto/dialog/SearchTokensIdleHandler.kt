/*
 * Callback that tells the view model to send the IDLE token load status to the view.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.model.helper.TokenLoadStatus

class SearchTokensIdleHandler(
    private val vm: SelectCurrencyVm,
) : () -> Unit {
    override fun invoke() {
        vm.sendTokenLoadStatusToView(TokenLoadStatus.IDLE)
    }
}
