/*
 * Adapts a Retrofit Call to NetworkCall by turning every outcome into a NetworkResult. All enqueue
 * variants funnel into makeRequestOnCall. From there, 2xx responses go to onResponseSuccessful,
 * and other responses go to onResponseError, which maps the status code and any parsed ErrorDto to
 * a NetworkError. Transport exceptions go to onCallFailure. Results carry the response headers, or
 * null when no response arrived.
 */
package com.dradavia.wallet.model.network.error

import android.util.Log
import com.dradavia.wallet.model.analyticstrack.sendLogSenaReport
import com.dradavia.wallet.model.helper.convert.jsonConverter
import com.google.gson.JsonParseException
import okhttp3.Headers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

@Suppress("UNCHECKED_CAST")
internal open class NetworkCallImpl<T>(
    private val call: Call<T>
) : NetworkCall<T> {

    /**
     * In onResponseError the exact codes are matched before the ranges, so 400, 401 and 404 never
     * reach the generic ClientError branch.
     */
    companion object {
        private val CODE_CLIENT_ERROR = 400..499
        private val CODE_SERVER_ERROR = 500..599
        private const val CODE_UNAUTHENTICATED = 401
        private const val CODE_NOT_FOUND = 404
        /**
         * 304 falls outside isSuccessful's 200..299 and outside both ranges, so it needs its own
         * constant.
         */
        private const val CODE_NOT_MODIFIED = 304
        private const val CODE_BAD_REQUEST = 400
    }

    override fun enqueue(onResult: (NetworkResult<T>) -> Unit) {
        // Drops the headers; callers that need them use enqueueWithHeaders.
        makeRequestOnCall(call) { networkResult, _ ->
            onResult(
                networkResult
            )
        }
    }

    override fun enqueueWithHeaders(onResult: (NetworkResult<T>, Headers?) -> Unit) {
        makeRequestOnCall(call, onResult)
    }

    /**
     * In this class it takes the same path as enqueue.
     */
    override fun enqueueWithoutTokensAutoRefresh(onResult: (NetworkResult<T>) -> Unit) {
        makeRequestOnCall(call) { networkResult, _ ->
            onResult(
                networkResult
            )
        }
    }

    override fun cancel() {
        call.cancel()
    }

    /**
     * Every caller passes the wrapped field; since Retrofit lets a Call be enqueued only once,
     * each instance serves a single request.
     */
    private fun makeRequestOnCall(
        call: Call<T>,
        onResult: (NetworkResult<T>, Headers?) -> Unit
    ) {
        call.enqueue(object :
            Callback<T> {
            override fun onResponse(
                call: Call<T>,
                response: Response<T>
            ) {
                // Flattened once up front because both branches put the headers into their report.
                val headers: String = response.headers().toMultimap().toString()
                if (response.isSuccessful) {
                    // The result is delivered before reporting, so the report cannot delay or
                    // block it.
                    onResponseSuccessful(response, onResult)
                    sendLogSenaReport(call, "Info", headers)
                } else {
                    onResponseError(response, onResult)
                    var info = ""
                    // A throw while building the details only loses them; the warning report is
                    // still sent.
                    try {
                        val message = response.message()
                        val body = response.raw().toString()
                        info = "code = ${response.code()}, message = $message, body = $body"
                    } catch (e: Exception) {
                    }
                    sendLogSenaReport(call, "Warning", headers + ", info = $info")
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                onCallFailure(t, onResult)
            }
        })
    }

    /**
     * Exception types map to errors, e.g. a failed DNS lookup gives NoConnectionError, while any
     * unlisted throwable becomes UnknownError showing t.message.
     */
    private fun onCallFailure(t: Throwable, onResult: (NetworkResult<T>, Headers?) -> Unit) {
        val networkResult = NetworkResult.Failure(
            when (t) {
                is UnknownHostException -> NoConnectionError()
                is TimeoutException, is SocketTimeoutException -> TimeoutError()
                is JsonParseException -> BadResponseError()
                else -> UnknownError(t.message)
            }
        )
        logNetworkResultIfError(networkResult)
        Log.e("LOG_TAG", "Url with error: " + call.request().url)
        onResult(networkResult, null)
    }

    private fun onResponseSuccessful(
        response: Response<T>,
        onResult: (NetworkResult<T>, Headers?) -> Unit
    ) {
        val body = response.body()
        if (body == null) {
            // A null body counts as success only for NetworkCallWithoutBodyImpl, e.g. an empty 204
            // reply; there T is Void?, so the cast matches.
            if (this is NetworkCallWithoutBodyImpl) {
                onResult(NetworkResult.Success<T?>(null) as NetworkResult<T>, response.headers())
            } else
                onResult(
                    NetworkResult.Failure(BadResponseError()),
                    response.headers()
                )
        } else onResult(
            NetworkResult.Success(body),
            response.headers()
        )
    }

    private fun onResponseError(
        response: Response<T>,
        onResult: (NetworkResult<T>, Headers?) -> Unit
    ) {
        val responseErrorBody = response.errorBody()

        // Try to parse the error body as an ErrorDto
        val errorDto: ErrorDto? = responseErrorBody?.let {
            // Any read or parse failure yields null instead of throwing, so the status code alone
            // then picks the error.
            try {
                jsonConverter().fromJson(responseErrorBody.charStream(), ErrorDto::class.java)
            } catch (e: IOException) {
                Log.w(
                    "LOG_TAG",
                    "Error while reading error body for request: ${call.request().url}"
                )
                null
            } catch (e: JsonParseException) {
                Log.w("LOG_TAG", "Error body is unknown for request: ${call.request().url}")
                null
            }
        }
        // First match wins: 404 gives NotFoundError, 403 falls to ClientError, 503 to ServerError,
        // and a code like 302 to UnknownError.
        val networkError = when (response.code()) {
            CODE_UNAUTHENTICATED -> UnauthenticatedError(errorDto)
            CODE_NOT_FOUND -> NotFoundError(errorDto)
            CODE_BAD_REQUEST -> BadRequestError(errorDto)
            CODE_NOT_MODIFIED -> NotModifiedError(null)
            in CODE_CLIENT_ERROR -> ClientError(errorDto)
            in CODE_SERVER_ERROR -> ServerError(errorDto)
            else -> UnknownError()
        }
        onResult(NetworkResult.Failure(networkError), response.headers())
    }
}
