/*
 * Handles a client-side send error: it shows the error dialogs, enables the send button again and
 * records an analytics event.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent

internal class SendErrorCallback(
    private val vm: OverviewVm
) : (String?) -> Unit {
    
    override fun invoke(errorMessage: String?) {
        vm.showErrorDialogs(errorMessage)
        // postValue is used so this can run from any thread, not only the main one.
        vm.manageNextButtonLiveData.postValue(OverviewScreenState.SendButtonEnabled())
        trackAnalyticsEvent(SendCryptoAssetsEvents.TRANSACTION_CLIENT_ERROR.value)
    }
}
