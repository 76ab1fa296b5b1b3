package com.dradavia.wallet.model.helper.network.auth

import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Call that hands enqueue and clone to its subclass and everything else to the wrapped call.
 */
abstract class CallDelegate<TIn, TOut>(private val delegate: Call<TIn>) : Call<TOut> {
    override fun execute(): Response<TOut> = throw UnsupportedOperationException()
    final override fun enqueue(callback: Callback<TOut>) = enqueueImpl(callback)
    final override fun clone(): Call<TOut> = cloneImpl()
    override fun cancel() = delegate.cancel()
    override fun request(): Request = delegate.request()
    override fun isExecuted() = delegate.isExecuted
    override fun isCanceled() = delegate.isCanceled

    abstract fun enqueueImpl(callback: Callback<TOut>)
    abstract fun cloneImpl(): Call<TOut>
}
