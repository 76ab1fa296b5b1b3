/*
 * Re-encrypts the keystore under a newly confirmed PIN on the IO dispatcher and records an
 * analytics event. It then sends a one-shot Success result through a buffered channel, which the
 * screen collects so it knows to close.
 */
package com.dradavia.wallet.liteui.pin.change

import androidx.lifecycle.ViewModel
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.keystore.Keystore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ChangePinLiteVm : ViewModel() {

    private val _closeScreenFlow = Channel<ChangePinResult>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each sent result to only one collector, once, so a close signal is
     * consumed and not replayed to later collectors.
     */
    val closeScreenFlow: Flow<ChangePinResult> = _closeScreenFlow.receiveAsFlow()

    fun onPinCorrect(correctPin: String) {
        CoroutineScope(Dispatchers.IO).launch {
            Keystore.encryptAllWithNewPin(correctPin)
            trackAnalyticsEvent(ProfileEvents.CHANGED_PIN.value)
            _closeScreenFlow.send(ChangePinResult.Success)
        }
    }

    companion object {
        const val KEY_PIN_CHANGE = "KEY_PIN_CHANGE"
    }
}
