/*
 * Turns the callback-based news service calls into suspending functions that return ModelResult.
 * Each method enqueues a request on ClientInstance.newsRetrofitServiceInstance and suspends with
 * suspendCancellableCoroutine. When the callback fires, it resumes once with one of three results:
 * Ok holding the data on success, Err holding the failure message, or Err("Undefined error") for
 * any other result. Every resume is guarded by isActive, so a caller that was cancelled while the
 * request was in flight is not resumed.
 */
package com.dradavia.wallet.model.network.news

import com.dradavia.wallet.model.ModelResult
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.news.dto.NewsDto
import com.dradavia.wallet.model.network.news.dto.PageDtoNewsDto
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class NewsApiInteractor {

    companion object {
        /**
         * Default page size for getLatestNews, sent as the size query parameter.
         */
        const val LATEST_NEWS_LIMIT = 20
    }

    /**
     * With no arguments this asks for page 0 with 20 items; both values go to the server
     * unchecked.
     */
    suspend fun getLatestNews(page:Int = 0, size:Int = LATEST_NEWS_LIMIT): ModelResult<PageDtoNewsDto, String> {
        return suspendCancellableCoroutine { continuation ->
            ClientInstance.newsRetrofitServiceInstance.getLatestNews(
                page = page,
                size = size
            ).enqueue { networkResult ->
                if (networkResult is NetworkResult.Success) {
                    // The isActive guard skips the resume once the waiting coroutine is no longer
                    // active, for example after it was cancelled.
                    if (continuation.isActive)
                        continuation.resume(ModelResult.Ok(networkResult.data))
                } else if (networkResult is NetworkResult.Failure) {
                    if (continuation.isActive)
                        continuation.resume(ModelResult.Err(networkResult.data.message))
                } else {
                    // Reached by any NetworkResult that is neither Success nor Failure.
                    if (continuation.isActive)
                        continuation.resume(ModelResult.Err("Undefined error"))
                }
            }
        }
    }

    /**
     * Same flow as getLatestNews, but for a single item addressed by its reference.
     */
    suspend fun getNewByReference(reference:String): ModelResult<NewsDto, String> {
        return suspendCancellableCoroutine { continuation ->
            ClientInstance.newsRetrofitServiceInstance.getNewByReference(
                reference = reference
            ).enqueue { networkResult ->
                if (networkResult is NetworkResult.Success) {
                    if (continuation.isActive)
                        continuation.resume(ModelResult.Ok(networkResult.data))
                } else if (networkResult is NetworkResult.Failure) {
                    if (continuation.isActive)
                        continuation.resume(ModelResult.Err(networkResult.data.message))
                } else {
                    if (continuation.isActive)
                        continuation.resume(ModelResult.Err("Undefined error"))
                }
            }
        }
    }
}
