/*
 * Checks mnemonic words locally and, on restore, checks a hash of the joined phrase with a remote
 * service before storing it. Results reach the fragment through LiveData. SingleLiveEvent fields
 * carry one-shot actions, and MutableLiveData fields hold state for button enablement and
 * progress. Callbacks from the remote check use postValue, which may be called from any thread.
 */
package com.dradavia.wallet.ui.wallet.imp.seed

import androidx.lifecycle.MutableLiveData
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.RegistrationEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.validateMnemonicPhrase
import com.dradavia.wallet.model.helper.validateMnemonicWord
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.mnemonic.getMnemonicHash
import com.dradavia.wallet.model.network.wallet.MnemonicHashManager
import com.dradavia.wallet.ui.base.BaseViewModel

class RestoreWalletSeedVm : BaseViewModel() {

    private var mnemonicRestoring: Boolean = false

    /** LiveData **/
    val restoreLiveData = SingleLiveEvent<Boolean>()
    val restoreButtonEnabledLiveData = MutableLiveData<Boolean>()
    val elementValidLiveData = SingleLiveEvent<Pair<Boolean, Int>>()
    val hideKeyboardLiveData = SingleLiveEvent<Boolean>()
    val showMnemonicNotExistOnRemoteLiveData = SingleLiveEvent<Boolean>()
    val showProgressLiveData = MutableLiveData<Boolean>()

    fun onClickRestore(mnemonicWords: List<String>) {
        if (!validateMnemonicPhrase(mnemonicWords)) {
            showErrorDialogs(R.string.msg_incorrect_mnemonic_phrase)
            return
        }

        hideKeyboardLiveData.value = true
        showProgressLiveData.value = true
        // Words are joined with single spaces, so ["abandon", "ability"] becomes "abandon
        // ability"; this string is both hashed and saved.
        val mnemonic = mnemonicWords.joinToString(" ")

        MnemonicHashManager.newInstance()
            .checkIfMnemonicHashExistsOnRemote(mnemonic.getMnemonicHash()) { isOnRemote, error ->
                if (error != null) {
                    showProgressLiveData.postValue(false)
                    showErrorDialogs(error.message)
                    return@checkIfMnemonicHashExistsOnRemote
                }
                showProgressLiveData.postValue(false)
                when {
                    // Only an explicit true restores; false or null opens the not-on-remote
                    // dialog.
                    isOnRemote == true -> {
                        trackAnalyticsEvent(RegistrationEvents.SUCCESS_RESTORE_ACCOUNT.value)
                        // The mnemonic is stored and marked verified before restoreLiveData fires,
                        // so the start screen already sees that state.
                        Keystore.saveMnemonic(mnemonic)
                        SpModule.setVerifiedMnemonic(true)
                        restoreLiveData.postValue(true)
                    }
                    else -> showMnemonicNotExistOnRemoteLiveData.postValue(true)
                }
            }
    }

    /**
     * A blank word is reported as valid, so empty fields are not flagged when focus moves.
     */
    fun onElementFocusChanged(word: String, index: Int) {
        elementValidLiveData.value =
            if (word.isBlank()) Pair(true, index)
            else Pair(validateMnemonicWord(word), index)
    }

    fun onElementTextChanged(word: String, index: Int, mnemonicWords: List<String>) {
        // There is no else branch: a non-blank word is validated only on focus change, not while
        // it is being typed.
        if (word.isBlank()) elementValidLiveData.value = Pair(true, index)
        if (!mnemonicRestoring) restoreButtonEnabledLiveData.value =
            validateMnemonicPhrase(mnemonicWords)
    }

}
