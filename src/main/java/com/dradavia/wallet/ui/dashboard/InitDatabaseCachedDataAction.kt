/*
 * Suspending action that ignores its scope and updates the trade view, passing false.
 */
package com.dradavia.wallet.ui.dashboard

import kotlinx.coroutines.CoroutineScope

class InitDatabaseCachedDataAction(private val vm: DashboardVm) {

    suspend operator fun invoke(scope: CoroutineScope) {
        vm.updateTradeView(false)
    }
}
