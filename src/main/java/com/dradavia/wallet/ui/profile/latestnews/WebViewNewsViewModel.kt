/*
 * Reads the URL, title and reference from saved state once at construction and posts each for the
 * fragment to observe, using literal keys that match the fragment's TAG constants.
 */
package com.dradavia.wallet.ui.profile.latestnews

import androidx.lifecycle.SavedStateHandle
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.ui.base.BaseViewModel

class WebViewNewsViewModel(stateHandle: SavedStateHandle) : BaseViewModel() {

    val openUrlLiveData = SingleLiveEvent<String>()
    val titleLiveData = SingleLiveEvent<String>()
    val referenceLiveData = SingleLiveEvent<String>()

    init {
        val url = stateHandle.get<String>("tag_url") ?: ""
        openUrlLiveData.postValue(url)

        titleLiveData.postValue(stateHandle.get("tag_title"))
        referenceLiveData.postValue(stateHandle.get("tag_reference"))
    }
}
