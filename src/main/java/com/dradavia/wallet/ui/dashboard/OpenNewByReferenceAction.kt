/*
 * Publishes the given bundle through the view model's readUnreadNewLiveData so its observers
 * receive it.
 */
package com.dradavia.wallet.ui.dashboard

import android.os.Bundle

class OpenNewByReferenceAction(private val vm: DashboardVm,
                               private val bundle: Bundle) {

    suspend operator fun invoke() {
        vm.readUnreadNewLiveData.value = bundle
    }
}
