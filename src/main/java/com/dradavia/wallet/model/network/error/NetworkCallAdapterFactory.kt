/*
 * Retrofit calls get once for each service method. The adapter it picks reports through
 * responseType the body type the converter must parse, and adapt wraps every raw Call made for
 * that method.
 */
package com.dradavia.wallet.model.network.error

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Wraps a Call into NetworkCallImpl for NetworkCall<T> and into NetworkCallWithoutBodyImpl for
 * NetworkCallWithoutBody; other return types are left to the next factory.
 */
internal class NetworkCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        when (getRawType(returnType)) {
            // Void as the response type means there is no body to convert, and the wrapper is
            // still exposed as a NetworkCall.
            NetworkCallWithoutBody::class.java -> object : CallAdapter<Void?, NetworkCall<Void?>> {
                override fun responseType(): Type = Void::class.java
                override fun adapt(call: Call<Void?>): NetworkCall<Void?> = NetworkCallWithoutBodyImpl(call)
            }
            // This reads T from NetworkCall<T>: for NetworkCall<List<Foo>> it gives List<Foo>,
            // which the Gson converter then parses. A raw NetworkCall without a type argument
            // fails the cast with a ClassCastException.
            NetworkCall::class.java -> getParameterUpperBound(0, returnType as ParameterizedType).let { type ->
                object : CallAdapter<Any, NetworkCall<Any>> {
                    override fun responseType(): Type = type
                    override fun adapt(call: Call<Any>): NetworkCall<Any> = NetworkCallImpl(call)
                }
            }
            else -> null
        }
}
