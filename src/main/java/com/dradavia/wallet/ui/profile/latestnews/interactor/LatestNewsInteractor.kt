/*
 * Wraps the network news client so callers get plain nullable values instead of ModelResult: an
 * Err result is logged and becomes null, while an Ok result is cast to the expected news type.
 */
package com.dradavia.wallet.ui.profile.latestnews.interactor

import android.util.Log

import com.dradavia.wallet.model.ModelResult
import com.dradavia.wallet.model.network.news.NewsApiInteractor
import com.dradavia.wallet.model.network.news.dto.NewsDto
import com.dradavia.wallet.model.network.news.dto.PageDtoNewsDto

class LatestNewsInteractor {

    /**
     * Created on the first request, then reused by both methods.
     */
    private val latestNewsInteractor by lazy { NewsApiInteractor() }

    /**
     * Only the content list of the returned page is passed on; the cast expects Ok to carry a
     * PageDtoNewsDto.
     */
    suspend fun getLatestNews(): List<NewsDto>? {
        return when (val apiResult = latestNewsInteractor.getLatestNews()) {

            is ModelResult.Err -> {
                Log.d("LOG_TAG", "News info was not received.")
                null
            }

            is ModelResult.Ok -> {
                (apiResult.value as PageDtoNewsDto).content
            }
        }
    }

    suspend fun getNewByReference(reference: String): NewsDto? {
        return when (val apiResult = latestNewsInteractor.getNewByReference(reference)) {

            is ModelResult.Err -> {
                Log.d("LOG_TAG", "New was not received.")
                null
            }

            is ModelResult.Ok -> apiResult.value as NewsDto
        }
    }
}
