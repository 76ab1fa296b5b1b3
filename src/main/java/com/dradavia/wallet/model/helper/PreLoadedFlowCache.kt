package com.dradavia.wallet.model.helper

import androidx.lifecycle.LiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Helper for caching a Flow with a key
 * Featuring:
 * - Pre Load Next Flow Data
 * - Current Flow and its cached data is canceled if the key changes or its Scope lifecycle ends
 */
class PreLoadedFlowCache<Key, T>(
    private val viewModelScope: CoroutineScope,
    /** Source for the Flow, MUST be called on IO */
    private var source: (suspend CoroutineScope.(key: Key) -> Flow<T>)? = null
) {
    private var loadJob: Job? = null
    private var preLoadJob: Job? = null

    private var pendingData: T? = null
    private var key: Key? = null

    private fun stopPreLoad() {
        preLoadJob?.cancel()
        preLoadJob = null
        pendingData = null
    }

    fun invalidate() {
        loadJob?.cancel()
        loadJob = null
        stopPreLoad()
    }

    fun observeData(
        key: Key,
        ignoreKeyChanges: Boolean = false,
        /** This should be on Main Thread, unless you processing Flow somewhere else */
        result: (T) -> Unit
    ) {
        var skipFirstData = false
        // A value kept by preLoad is handed out at once when the key is unchanged, or for any key
        // when ignoreKeyChanges is set.
        if ((this.key == key) || ignoreKeyChanges) {
            pendingData?.also {
                // Only for the same key is the fresh flow's first value a repeat of the preloaded
                // one, so it is dropped once.
                if (this.key == key) skipFirstData = true
                viewModelScope.launch {
                    result(it)
                }
            }
        }
        this.key = key


        // This must follow the read of pendingData above, because it cancels both jobs and clears
        // the preloaded value.
        invalidate()

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // Reads the field rather than the parameter, and ends without collecting when it is
            // null.
            val key = this@PreLoadedFlowCache.key ?: return@launch
            try {
                source?.invoke(this, key)
                    ?.collect { newTx ->
                        // Skip the first value when it was already delivered from the preloaded data
                        if (!skipFirstData) {
                            withContext(Dispatchers.Main) {
                                result(newTx)
                            }
                        }
                        skipFirstData = false
                    }
            } catch (e: CancellationException) {
            }
        }
    }

    fun observeInLiveData(key: Key, ignoreKeyChanges: Boolean = false): LiveData<T> =
        ObserveFlowLiveData<Key, T>(key, ignoreKeyChanges, this)

    fun preLoad(key: Key) {
        // Storing the key lets a later observeData with the same key reuse the preloaded value.
        this.key = key
        stopPreLoad()
        preLoadJob =
            viewModelScope.launch(Dispatchers.IO) {
                var internalCancel = false

                try {
                    val key = this@PreLoadedFlowCache.key ?: return@launch
                    source?.invoke(this, key)
                        ?.collect {
                            // Keep only the first value and stop preloading
                            this@PreLoadedFlowCache.pendingData = it
                            // Marks the cancel as self-made, so the catch and the check below keep
                            // the stored value.
                            internalCancel = true
                            cancel()
                        }
                } catch (e: CancellationException) {
                    if (!internalCancel) // If internal cancel, it should not clear the pending data
                        pendingData = null
                }

                // A cancel from outside, through invalidate or the scope ending, drops any partly
                // loaded value.
                if (!isActive && !internalCancel) {
                    pendingData = null
                }
            }
    }
}
