/*
 * Keeps a LiveData that mirrors at most one source at a time and can map each source value.
 * Callers use dispatch, which moves to the main thread if needed, drops the current source through
 * clear and attaches the new one. Direct addSource or removeSource calls throw, because only the
 * class's own paths set dispatchCall to true around those calls.
 */
package com.dradavia.wallet.model.helper

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

open class DispatcherLiveData<T> : MediatorLiveData<T>() {
    /**
     * The attached source, or null after clear. It can be read from outside but is set only by
     * addSource and removeSource.
     */
    var source: LiveData<*>? = null
        private set
    private var dispatchCall = false
    private var transform: ((Any?) -> T)? = null

    private fun <S> dispatchInternalInMainThread(source: LiveData<S>, transform: (S) -> T) {
        dispatchCall = true
        this.transform = transform as? ((Any?) -> T)
        addSource(source, Observer<S> {
            val transformedValue: T = transform(it)
            setValue(transformedValue)
        })
        dispatchCall = false
    }

    private fun <S> dispatchInternal(source: LiveData<S>, transform: (S) -> T) {
        // MediatorLiveData sources are added on the main thread, so a call from another thread is
        // posted to the main looper and runs later, not before dispatch returns.
        if (Looper.myLooper()!=Looper.getMainLooper()){
            Handler(Looper.getMainLooper()).post {
                dispatchInternalInMainThread(source, transform)
            }
        }else{
            dispatchInternalInMainThread(source, transform)
        }

    }

    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        if (!dispatchCall) {
            throw IllegalStateException("Method addSource of DispatcherLiveData must not be called. Use dispatch instead")
        }
        // clear sets dispatchCall back to false, so the guard above has to run first. Dropping the
        // old source here is what keeps only one source attached.
        clear()
        super.addSource(source, onChanged)
        this.source = source

    }

    override fun <S : Any?> removeSource(toRemove: LiveData<S>) {
        if (!dispatchCall) {
            throw IllegalStateException("Method removeSource of DispatcherLiveData must not be called. Use dispatch instead")
        }
        super.removeSource(toRemove)
        if (toRemove == this.source) {
            source = null
        }
    }

    fun clear() {
        dispatchCall = true
        source?.let {
            removeSource(it)
        }
        dispatchCall = false
    }

    fun dispatch(source: LiveData<T>) {
        dispatchInternal(source) { it }
    }

    fun <S> dispatch(source: LiveData<S>, transform: (S) -> T) {
        dispatchInternal(source, transform)
    }

}
