/*
 * Takes the new PIN, re-encrypts the Keystore's stored data with it on an IO coroutine, records an
 * analytics event, then posts the close event the fragment observes.
 */
package com.dradavia.wallet.ui.pin.edit

import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditPinCodeVm : BaseViewModel() {
    val closeScreenLiveData = SingleLiveEvent<Boolean>()

    fun onPinCorrect(correctPin: String) {
        // This scope is not bound to the view model, so the work keeps running if the screen is
        // closed.
        CoroutineScope(Dispatchers.IO).launch {
            Keystore.encryptAllWithNewPin(correctPin)
            trackAnalyticsEvent(ProfileEvents.CHANGED_PIN.value)
            // postValue is used because this runs off the main thread; if the encryption throws,
            // nothing is posted.
            closeScreenLiveData.postValue(true)
        }
    }
}
