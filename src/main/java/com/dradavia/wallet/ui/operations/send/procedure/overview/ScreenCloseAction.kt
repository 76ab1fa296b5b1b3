/*
 * Wraps the view model's screen-close handling in a suspend call.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

internal class ScreenCloseAction(
    private val vm: OverviewVm
) {
    suspend fun run() {
        vm.onScreenClose()
    }
}
