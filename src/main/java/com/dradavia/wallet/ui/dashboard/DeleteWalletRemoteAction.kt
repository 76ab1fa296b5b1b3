/*
 * Decrements the local wallet count for the given coin through the view model's wallet manager,
 * then refreshes the dashboard in that call's callback.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread

import kotlinx.coroutines.CoroutineScope

class DeleteWalletRemoteAction(private val vm: DashboardVm) : (CoroutineScope, String?) -> Unit {

    override fun invoke(scope: CoroutineScope, value: String?) {
        // A null coin is ignored, so nothing is decremented and nothing is refreshed.
        if (value == null) return
        vm.inWorkerThread {
            vm.localWalletManager.decrementCountOfWalletsForCoinInLocalDb(value) {
                inMainThread {
                    vm.refreshUi()
                }
            }
        }
    }
}
