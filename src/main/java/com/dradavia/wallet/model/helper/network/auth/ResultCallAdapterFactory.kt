/*
 * Retrofit adapter factory that accepts only methods returning Call<Result<X>> and gives
 * ResultAdapter the inner X as the body type to deserialize.
 */
package com.dradavia.wallet.model.helper.network.auth

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): ResultAdapter? {
        // Returning null lets Retrofit try the next registered factory.
        if (!getRawType(returnType).equals(Call::class.java)) return null

        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        // check first type
        val isResultCallAdapter = getRawType(callType) == Result::class.java
        if (!isResultCallAdapter) return null

        // Result must be parameterized here; a raw Result makes this cast throw.
        val resultType = getParameterUpperBound(0, callType as ParameterizedType)
        return ResultAdapter(resultType)
    }
}
