package com.dradavia.wallet.model.helper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * Not tied to any lifecycle; blockUi still runs after the screen is gone.
 */
fun <T> execute(blockWorker: suspend CoroutineScope.() -> T, blockUi: CoroutineScope.(T) -> Unit) {
    inWorkerThread {
        val resultWorker = blockWorker()
        inMainThread {
            blockUi(this, resultWorker)
        }
    }
}

/**
 * The source is observed only while the returned MediatorLiveData has active observers.
 */
fun <T> LiveData<T>.getDistinct(): LiveData<T> {
    val distinctLiveData = MediatorLiveData<T>()
    distinctLiveData.addSource(this, object : Observer<T> {
        private var initialized = false
        private var lastObj: T? = null
        override fun onChanged(obj: T) {
            if (!initialized) {
                initialized = true
                lastObj = obj
                distinctLiveData.postValue(obj)
            } else if ((obj == null && lastObj != null) || obj != lastObj) {
                lastObj = obj
                // postValue delivers later on the main thread, so several quick changes may
                // surface as only the last one.
                distinctLiveData.postValue(obj)
            }
        }
    })
    return distinctLiveData
}

fun inMainThread(block: () -> Unit) {
    Dispatchers.Main.runIn {
        block()
    }
}

fun inWorkerThread(block: suspend CoroutineScope.() -> Unit): Job {
    return App.applicationScope.launch(Dispatchers.IO) {
        block()
    }
}

/**
 * Returns at once and gives no Job, so the block can't be cancelled by the caller.
 */
fun <T> CoroutineDispatcher.runIn(block: suspend CoroutineScope.() -> T) {
    App.applicationScope.launch {
        withContext(this@runIn) {
            block()
        }
    }
}

/**
 * Provides a Flow that collects every result of [flow] extension on [this] Flow as it gets emitted
 * */
fun <F, S> Flow<F>.runOnEveryChange(
    coroutineScope: CoroutineScope,
    flow: suspend CoroutineScope.(F) -> Flow<S>
): Flow<Pair<F, S>> = channelFlow {
    // Holds only the latest inner collection, so at most one stays active per source value.
    var secondFlowJob: Job? = null
    this@runOnEveryChange.collect {
        // A new value of the source flow cancels the collection started for the previous one
        secondFlowJob?.cancel()
        // The inner flow is produced upstream of flowOn, so it runs on Main while this launch sits
        // on IO; each pair is sent to the channel under the context of coroutineScope.
        secondFlowJob = coroutineScope.launch(Dispatchers.IO) {
            flow(it)
                .onEach { second ->
                    withContext(coroutineScope.coroutineContext) {
                        send(Pair(it, second))
                    }
                }
                .flowOn(Dispatchers.Main)
                .collect()
        }
    }
}

/**
 * Cancelled when the ViewModel is cleared, unlike the application-scoped version.
 */
fun ViewModel.inWorkerThread(block: suspend CoroutineScope.() -> Unit): Job {
    return viewModelScope.launch(Dispatchers.IO) {
        block()
    }
}

@JvmName("runInOf")
fun <T> runIn(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> T) = dispatcher.runIn(block)
