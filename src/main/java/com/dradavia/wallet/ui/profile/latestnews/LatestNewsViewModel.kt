/*
 * Keeps the latest news list in a StateFlow that starts as null and starts one load in
 * viewModelScope as soon as the view model is created.
 */
package com.dradavia.wallet.ui.profile.latestnews

import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.model.network.news.dto.NewsDto
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.profile.latestnews.interactor.LatestNewsInteractor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LatestNewsViewModel : BaseViewModel() {

    private val _newsFlow = MutableStateFlow<List<NewsDto>?>(null)
    val newsFlow = _newsFlow.asStateFlow()

    private val newsInteractor = LatestNewsInteractor()

    init {
        loadNews()
    }

    suspend fun loadLatestNews() {
        newsInteractor.getLatestNews().let {
            // A null result from the interactor returns early and leaves the previous value in
            // place, so the flow stays null until a load returns a list.
            it ?: return
            _newsFlow.value = it
        }
    }

    fun loadNews() {
        viewModelScope.launch {
            loadLatestNews()
        }
    }
}
