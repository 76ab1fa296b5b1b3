/*
 * Holds the latest news list as a StateFlow that starts as null until a load succeeds. The load
 * runs once, when the view model is created, in viewModelScope.
 */
package com.dradavia.wallet.liteui.profile.latestnews

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.network.news.dto.NewsDto
import com.dradavia.wallet.ui.profile.latestnews.interactor.LatestNewsInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LatestNewsFragmentLiteViewModel : ViewModel() {

    private val _newsFlow = MutableStateFlow<List<NewsDto>?>(null)
    val newsFlow: StateFlow<List<NewsDto>?> = _newsFlow.asStateFlow()

    private val newsInteractor = LatestNewsInteractor()


    init {
        viewModelScope.launch {
            loadLatestNews()
        }
    }

    private suspend fun loadLatestNews() {
        // A null result returns early and leaves the flow at its previous value, so the screen
        // receives no list.
        val news = newsInteractor.getLatestNews() ?: return
        _newsFlow.value = news

    }

}
