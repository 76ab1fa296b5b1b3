/*
 * Handles a failed send: re-enables the send button via OnSendFailureTask, hides progress, posts
 * an error sheet message and logs an analytics event.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import kotlinx.coroutines.launch

class OnSendFailureHandler(private val vm: SendOverviewLiteVm) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        vm.viewModelScope.launch {
            OnSendFailureTask(vm).run()
        }
        vm._showProgress.value = false
        // A null message falls back to the localized unknown-exception string.
        vm.showErrorBottomSheet.postValue(errorMessage ?: vm.getString(R.string.msg_unknown_exception))
        trackAnalyticsEvent(SendCryptoAssetsEvents.TRANSACTION_CLIENT_ERROR.value)
    }

}
