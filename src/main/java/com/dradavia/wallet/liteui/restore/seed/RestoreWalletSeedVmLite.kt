/*
 * Backs the seed-phrase restore screen by checking each typed word, enabling the restore button
 * and, on restore, looking up a hash of the phrase on the remote before storing the phrase.
 * Lasting screen state (button, keyboard, validity of the last checked word) is held in
 * StateFlows, which hand their current value to each new collector. One-shot events (restore
 * result, progress notifications, errors) go through buffered channels read with receiveAsFlow, so
 * each event reaches only one collector. Text and focus callbacks update validity and the button
 * state, while onClickRestore runs the validate, lookup and store path.
 */
package com.dradavia.wallet.liteui.restore.seed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.restore.seed.viewstate.ElementValidityState
import com.dradavia.wallet.liteui.restore.seed.viewstate.ErrorDataState
import com.dradavia.wallet.liteui.restore.seed.viewstate.KeyboardState
import com.dradavia.wallet.liteui.restore.seed.viewstate.NotificationState
import com.dradavia.wallet.liteui.restore.seed.viewstate.RestoreButtonState
import com.dradavia.wallet.liteui.restore.seed.viewstate.RestoreState
import com.dradavia.wallet.model.analyticstrack.RegistrationEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.validateMnemonicPhrase
import com.dradavia.wallet.model.helper.validateMnemonicWord
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.mnemonic.getMnemonicHash
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.wallet.MnemonicHashManager

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RestoreWalletSeedVmLite : ViewModel() {
    /**
     * receiveAsFlow hands each event to only one collector, so a RESTORED event is handled once
     * and not replayed.
     */
    val restoreStateFlow: Flow<RestoreState>
        get() = _restoreStateFlow.receiveAsFlow()
    private val _restoreStateFlow: Channel<RestoreState> = Channel(Channel.BUFFERED)

    /**
     * Starts DISABLED and becomes ENABLED only when onElementTextChanged sees a list that passes
     * validateMnemonicPhrase.
     */
    private val _restoreButtonStateFlow: MutableStateFlow<RestoreButtonState> = MutableStateFlow(RestoreButtonState.DISABLED)
    val restoreButtonStateFlow: StateFlow<RestoreButtonState>
        get() = _restoreButtonStateFlow.asStateFlow()

    private val _keyboardStateFlow: MutableStateFlow<KeyboardState> = MutableStateFlow(KeyboardState.HIDDEN)
    val keyboardStateFlow: StateFlow<KeyboardState>
        get() = _keyboardStateFlow.asStateFlow()

    val notificationStateFlow: Flow<NotificationState>
        get() = _notificationStateFlow.receiveAsFlow()
    private val _notificationStateFlow: Channel<NotificationState> = Channel(Channel.BUFFERED)

    val errorStateFlow: Flow<ErrorDataState>
        get() = _errorStateFlow.receiveAsFlow()
    private val _errorStateFlow: Channel<ErrorDataState> = Channel(Channel.BUFFERED)

    /**
     * Null until the first focus or text event; after that it names one field by index and whether
     * that field is valid.
     */
    private val _elementValidityStateFlow: MutableStateFlow<ElementValidityState?> =
        MutableStateFlow(null)
    val elementValidityStateFlow: StateFlow<ElementValidityState?>
        get() = _elementValidityStateFlow.asStateFlow()

    private var mnemonicRestoring: Boolean = false

    /**
     * An invalid phrase only emits an error and returns, so no progress is shown and no network
     * call is made.
     */
    fun onClickRestore(mnemonicWords: List<String>) {
        if (!validateMnemonicPhrase(mnemonicWords)) {
            viewModelScope.launch {
                _errorStateFlow.send(ErrorDataState(R.string.msg_incorrect_mnemonic_phrase))
            }
            return
        }
        viewModelScope.launch {
            _keyboardStateFlow.value = KeyboardState.HIDDEN
            _notificationStateFlow.send(NotificationState.SHOW_PROGRESS)
        }
        // Words are joined with single spaces; this one string is both hashed for the lookup and
        // saved on success, so both use the same form.
        val mnemonicPhrase = mnemonicWords.joinToString(" ")
        val mnemonicHashManager = MnemonicHashManager.newInstance()
        // The callback starts a coroutine in viewModelScope because the channel sends suspend.
        mnemonicHashManager.checkIfMnemonicHashExistsOnRemote(
            mnemonicPhrase.getMnemonicHash()
        ) { doesMnemonicExist: Boolean?, networkError: NetworkError? ->
            viewModelScope.launch {
                // Hide Progress signal
                if (networkError == null) _notificationStateFlow.send(NotificationState.HIDE_PROGRESS)
                else {
                    // On a network error progress is still hidden first, and the return stops the
                    // existence check from running.
                    _notificationStateFlow.send(NotificationState.HIDE_PROGRESS)
                    _errorStateFlow.send(ErrorDataState(message = networkError.message))
                    return@launch
                }
                // Only an explicit true counts as found; false or null leads to the not-on-remote
                // notice.
                if (doesMnemonicExist == true) {
                    trackAnalyticsEvent(RegistrationEvents.SUCCESS_RESTORE_ACCOUNT.value)
                    // The phrase is marked verified and saved before RESTORED is sent, so it is
                    // already stored when a collector handles RESTORED.
                    SpModule.setVerifiedMnemonic(true)
                    Keystore.saveMnemonic(mnemonicPhrase)
                    _restoreStateFlow.send(RestoreState.RESTORED)
                } else _notificationStateFlow.send(NotificationState.SHOW_MNEMONIC_NOT_EXISTS_ON_REMOTE)
            }
        }
    }

    /**
     * Validity is checked when focus changes. For example, a blank word at index 3 gives
     * ElementValidityState(true, 3), so an empty field is not marked as wrong.
     */
    fun onElementFocusChanged(word: String, index: Int) {
        if (word.isBlank()) {
            _elementValidityStateFlow.value = ElementValidityState(
                true, index
            ) // A blank word is treated as valid
        } else {
            val isValid: Boolean = validateMnemonicWord(word)
            _elementValidityStateFlow.value =
                ElementValidityState(isValid, index)
        }
    }

    fun onElementTextChanged(word: String, index: Int, mnemonicWords: List<String>) {
        // Only blank words reset validity here; non-blank words are judged on focus change, not on
        // every keystroke.
        if (word.isBlank()) _elementValidityStateFlow.value = ElementValidityState(true, index)
        // The button state is recomputed from the whole word list on each edit, so clearing any
        // word can disable it again.
        if (!mnemonicRestoring) _restoreButtonStateFlow.value =
            if (validateMnemonicPhrase(mnemonicWords)) RestoreButtonState.ENABLED else RestoreButtonState.DISABLED
    }

}
