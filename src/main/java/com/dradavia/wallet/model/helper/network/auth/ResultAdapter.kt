/*
 * Retrofit call adapter that keeps the given body type for conversion and wraps each Call in a
 * ResultCall.
 */
package com.dradavia.wallet.model.helper.network.auth

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

class ResultAdapter(private val type: Type) : CallAdapter<Type, Call<Result<Type>>> {
    override fun responseType() = type

    override fun adapt(call: Call<Type>): Call<Result<Type>> {
        return ResultCall(call)
    }
}
