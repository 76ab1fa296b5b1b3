/*
 * Restores the next-button state to SendButtonEnabled; OnSendFailureHandler runs it after a failed
 * send.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState

class OnSendFailureTask(
    private val vm: SendOverviewLiteVm,
) {

    fun run() {
        vm._manageNextButton.value = OverviewScreenState.SendButtonEnabled()
    }

}
