/*
 * Loads a value for a key on the IO dispatcher through the source function and hands it to a
 * callback on the main thread. preLoad fetches ahead and keeps the result in pendingData. A later
 * getData or tryDispatchData uses that value once if it is ready, waits for a running preload, or
 * loads afresh. key is lateinit, so getData or preLoad must run before tryDispatchData.
 */
package com.dradavia.wallet.model.helper

import androidx.annotation.UiThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreLoadedCache<Key: Any, T>(private val viewModelScope: CoroutineScope, private var source: ((Key) -> T?)? = null) {
    private lateinit var key: Key
    private var loadJob: Job? = null
    private var preLoadJob: Job? = null
    private var pendingData: T? = null

    private fun stopLoad() {
        loadJob?.cancel()
        loadJob = null
    }

    private fun stopPreLoad() {
        preLoadJob?.cancel()
        preLoadJob = null
        pendingData = null
    }

    @UiThread
    fun tryDispatchData(result: (data: T) -> Unit) {
        val isPendingDataDispatched = tryDispatchPendingData(result)
        if (!isPendingDataDispatched) {
            stopLoad()
            loadJob = viewModelScope.launch(Dispatchers.IO) {
                // A preload still running is awaited and the dispatch retried on Main, so its
                // stored value is used instead of loading twice.
                if (preLoadJob?.isActive == true) {
                    preLoadJob?.join() // await job finished
                    withContext(Dispatchers.Main) { tryDispatchData(result) }
                } else {
                    // A missing source or a null result ends the job without calling result.
                    val data = source?.invoke(key) ?: return@launch
                    withContext(Dispatchers.Main) { result(data) }
                }
            }
        }
    }

    @UiThread
    private fun tryDispatchPendingData(result: (data: T) -> Unit): Boolean {
        val pendingDataValue = pendingData
        if (pendingDataValue != null) {
            // Clearing pendingData here means each preloaded value is dispatched at most once.
            stopPreLoad()
            result(pendingDataValue)
            return true
        }
        return false
    }

    @UiThread
    fun getData(key: Key, result: (data: T) -> Unit) {
        this.key = key
        tryDispatchData(result)
    }

    @UiThread
    fun invalidate() {
        stopLoad()
        stopPreLoad()
    }

    @UiThread
    fun preLoad(key: Key) {
        stopPreLoad()
        this.key = key
        preLoadJob = viewModelScope.launch(Dispatchers.IO) {
            val data = source?.invoke(key)
            withContext(Dispatchers.Main) {
                // Checking isActive on Main means a preload cancelled by stopPreLoad or invalidate
                // does not store its value.
                if (isActive) {
                    pendingData = data
                }
            }
        }
    }
}
