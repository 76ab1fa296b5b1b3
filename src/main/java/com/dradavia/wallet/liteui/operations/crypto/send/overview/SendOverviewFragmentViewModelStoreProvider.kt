/*
 * Calls ownerProducer again on each invocation and returns the ViewModelStore of the owner it
 * produces.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class SendOverviewFragmentViewModelStoreProvider(private val ownerProducer: () -> Any): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The cast throws ClassCastException if the produced object is not a ViewModelStoreOwner.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
