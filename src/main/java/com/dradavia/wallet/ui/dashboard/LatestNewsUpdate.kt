/*
 * Sets the latest news bundle on the view model directly instead of posting it.
 */
package com.dradavia.wallet.ui.dashboard

import android.os.Bundle

suspend fun updateLatestNews(vm: DashboardVm, bundle: Bundle) {
    vm.latestNewsAvailableLiveData.value = bundle
}
