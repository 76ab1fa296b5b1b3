/*
 * Exposes a PreLoadedFlowCache entry as LiveData, observing its key while observers are active and
 * invalidating the cache once none remain.
 */
package com.dradavia.wallet.model.helper

import androidx.lifecycle.LiveData

class ObserveFlowLiveData<Key, T>(
    private val key: Key,
    private val ignoreKeyChanges: Boolean,
    private val preLoadedFlowCache: PreLoadedFlowCache<Key, T>
) : LiveData<T>() {

    public override fun onActive() {
        preLoadedFlowCache.observeData(key, ignoreKeyChanges) {
            value = it
        }
    }

    public override fun onInactive() {
        preLoadedFlowCache.invalidate()
    }
}
