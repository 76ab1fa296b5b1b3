/*
 * Decides which UI version the chooser screen shows and performs the switch. In init, the stored
 * SpModule.uiVersion picks a lite or pro state, which replaces the pro placeholder in the
 * StateFlow during construction, before any collector can read it. A click writes the opposite
 * version back to SpModule and emits CloseCurrentWindow.
 */
package com.dradavia.wallet.ui.profile.uiswitch

import androidx.annotation.StringRes

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.ui.UiVersion
import com.dradavia.wallet.ui.base.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel provider for [ChooseUiFragment].
 */
class ChooseUiViewModel : BaseViewModel() {

    private val _initUiFlow: MutableStateFlow<UiState> = MutableStateFlow(getProUiState())
    val initUiFlow: StateFlow<UiState> = _initUiFlow.asStateFlow()

    /**
     * Kept beside the flow so clicks read the state chosen in init.
     */
    private var uiState: UiState = getProUiState()

    init {
        val uiState = when (SpModule.uiVersion) {
            UiVersion.LITE -> getLiteUiState()
            UiVersion.PRO -> getProUiState()
        }
        this.uiState = uiState
        _initUiFlow.value = uiState
    }


    private fun getLiteUiState() = UiState.UiStateLite(
        buttonText = getStringFromResources(R.string.choose_ui_version_pro),
        buttonTextInactive = getStringFromResources(R.string.ui_version_used_now),
    )

    private fun getProUiState() = UiState.UiStatePro(
        buttonText = getStringFromResources(R.string.choose_ui_version_lite),
        buttonTextInactive = getStringFromResources(R.string.ui_version_used_now),
    )

    private fun getStringFromResources(@StringRes stringRes: Int): String {
        // Falls back to an empty string when the App instance is null.
        return App.instance?.getString(stringRes) ?: ""
    }

    /**
     * Example: in UiStateLite it writes PRO, in UiStatePro it writes LITE; in every case the last
     * step emits CloseCurrentWindow.
     */
    fun onVersionSwitchClicked() {
        when (uiState) {
            is UiState.UiStateLite -> {
                SpModule.uiVersion = UiVersion.PRO
            }

            is UiState.UiStatePro -> {
                SpModule.uiVersion = UiVersion.LITE
            }

            else -> {
                _initUiFlow.value = UiState.CloseCurrentWindow
            }

        }
        _initUiFlow.value = UiState.CloseCurrentWindow
    }

}
