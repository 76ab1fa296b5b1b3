/*
 * Callback taking a wallet id: finds the matching wallet in the view model's current list and sets
 * it on walletIconChangeLiveData; no list or no match does nothing.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

class WalletIconSelector(private val vm: DashboardVm) : (String) -> Unit {
    override fun invoke(iconName: String) {
        (vm.walletLiveData.value)?.wallets?.find {
            it.wallet.walletId == iconName
        }.run {
            this?.run {
                vm.walletIconChangeLiveData.value = this
            }
        }
    }
}
