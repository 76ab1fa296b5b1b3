/*
 * Finishes a dashboard refresh by checking wallets for updates, then posting a refresh command and
 * recording the update time only when both results succeeded.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand

class RefreshDataAction(
    private val vm: DashboardVm,
    private val result: NetworkResult<*>
) : () -> Unit {

    override fun invoke() {


        vm.checkWalletsUpdate { walletsUpdated ->
            if (vm.networkChangedLiveData.value == false)
                return@checkWalletsUpdate
            if (result is NetworkResult.Success
                && walletsUpdated is NetworkResult.Success
            ) {
                vm.refreshingLiveData.postValue(PtrCommand(false))
                vm.setDashboardUpdatedTime()
            } else {
                // A failure in either result lands here: the command carries an extra true flag
                // and the update time is left unchanged.
                vm.refreshingLiveData.postValue(
                    PtrCommand(
                        false,
                        true
                    )
                )
            }
        }
    }
}
