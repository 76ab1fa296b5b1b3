/*
 * Wraps a Retrofit Call so that each outcome, whether success, HTTP error or transport failure,
 * reaches the callback as a successful Response holding a Result. Callers therefore never get
 * onFailure from it and must branch on the Result subtype.
 */
package com.dradavia.wallet.model.helper.network.auth

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.network.auth.Result.Error
import com.dradavia.wallet.model.helper.network.auth.Result.FieldsError
import com.dradavia.wallet.model.helper.network.auth.Result.NetworkError
import com.dradavia.wallet.model.helper.network.auth.Result.Success
import com.dradavia.wallet.model.helper.network.isHaveInternetConnection
import com.dradavia.wallet.model.helper.network.parseErrorDto
import com.dradavia.wallet.model.helper.network.parseFieldsErrorDto

import java.io.IOException

import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResultCall<T>(private val proxy: Call<T>) : CallDelegate<T, Result<T>>(proxy) {
    override fun enqueueImpl(callback: Callback<Result<T>>) {
        proxy.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                val result = when (t) {
                    is IOException -> {
                        // An IOException triggers the ping: when it succeeds the exception text is
                        // shown, otherwise the localized no-internet label. The callback waits
                        // until the ping finishes.
                        NetworkError(
                            if (isHaveInternetConnection()) t.localizedMessage else context().getString(
                                R.string.lbl_no_internet_connection
                            )
                        )
                    }
                    else -> {
                        // Throwables that are not IOExceptions become a FieldsError with no
                        // details.
                        FieldsError(null)
                    }
                }

                callback.onResponse(this@ResultCall, Response.success(result))
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                val result = try {
                    // A 2xx status gives Success with a body that may be null, 4xx gives
                    // FieldsError and 5xx gives Error. Any other code gives NetworkError with the
                    // reason phrase. For example, 404 yields a FieldsError parsed from the error
                    // body.
                    when (response.code()) {
                        in 200..299 -> Success(response.body())
                        in 400..499 -> FieldsError(response.parseFieldsErrorDto())
                        in 500..599 -> Error(response.parseErrorDto())
                        else -> NetworkError(response.message())
                    }
                } catch (e: Exception) {
                    // If parsing the error body throws, the result falls back to the reason
                    // phrase.
                    NetworkError(response.message())
                }
                callback.onResponse(this@ResultCall, Response.success(result))
            }
        })
    }

    /**
     * Reports no timeout, whatever the wrapped call has.
     */
    override fun timeout(): Timeout = Timeout.NONE

    /**
     * Wraps a clone of the underlying call, so the copy can run on its own.
     */
    override fun cloneImpl() = ResultCall(proxy.clone())
}
