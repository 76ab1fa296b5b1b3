/*
 * Suspending task whose run simply awaits the view model's updateFeeRates.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

class FeeRatesUpdateTask(
    private val vm: SendOverviewLiteVm,
) {

    suspend fun run() {
        vm.updateFeeRates()
    }

}
