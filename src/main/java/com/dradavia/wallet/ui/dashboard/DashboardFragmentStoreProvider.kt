/*
 * Fetches the owner's ViewModelStore on each call, running the owner supplier then and not at
 * construction.
 */
package com.dradavia.wallet.ui.dashboard

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DashboardFragmentStoreProvider(private val owner: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner().viewModelStore
}
