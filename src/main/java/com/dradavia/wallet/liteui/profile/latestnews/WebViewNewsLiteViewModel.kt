/*
 * Converts the fragment's saved-state arguments into three single-delivery events. Each event is
 * posted once in init, so an observer receives each value only once for the lifetime of this view
 * model.
 */
package com.dradavia.wallet.liteui.profile.latestnews

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dradavia.wallet.liteui.profile.latestnews.WebViewNewsFragmentLite.Companion.TAG_REFERENCE
import com.dradavia.wallet.liteui.profile.latestnews.WebViewNewsFragmentLite.Companion.TAG_TITLE
import com.dradavia.wallet.liteui.profile.latestnews.WebViewNewsFragmentLite.Companion.TAG_URL
import com.dradavia.wallet.model.helper.SingleLiveEvent

class WebViewNewsLiteViewModel(stateHandle: SavedStateHandle) : ViewModel() {

    val openUrlLiveData = SingleLiveEvent<String>()
    val titleLiveData = SingleLiveEvent<String>()
    val referenceLiveData = SingleLiveEvent<String>()

    init {
        // A missing url becomes an empty string, while title and reference are posted unchanged
        // and may be null.
        openUrlLiveData.postValue(stateHandle[TAG_URL] ?: "")
        titleLiveData.postValue(stateHandle[TAG_TITLE])
        referenceLiveData.postValue(stateHandle[TAG_REFERENCE])
    }
}
