/*
 * Holds which interface version is active and publishes it as a StateFlow that ChooseUiFragment
 * collects. At creation, the version stored in SpModule picks a lite or pro state. A switch click
 * flips the stored version, logs an analytics event and then emits CloseCurrentWindow so the
 * fragment reopens the activity.
 */
package com.dradavia.wallet.liteui.uiswitch

import androidx.annotation.StringRes
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.ui.UiVersion
import com.dradavia.wallet.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChooseUiViewModel : BaseViewModel() {

    /**
     * Starts from the pro state, but init replaces it before construction finishes, so no
     * collector sees it.
     */
    private val _initUiFlow = MutableStateFlow(getProUiState())
    val initUiFlow: StateFlow<UiState> = _initUiFlow.asStateFlow()

    /**
     * Set only in init. onVersionSwitchClicked branches on this value, not on the flow's current
     * value.
     */
    private var uiState = getProUiState()

    init {
        uiState = when (SpModule.uiVersion) {
            UiVersion.LITE -> getLiteUiState()
            UiVersion.PRO -> getProUiState()
        }
        _initUiFlow.value = uiState
    }

    fun onVersionSwitchClicked() {
        when (uiState) {
            is UiState.UiStateLite -> {
                trackAnalyticsEvent(ProfileEvents.SWITCH_PRO_UI.value)
                SpModule.uiVersion = UiVersion.PRO
            }
            is UiState.UiStatePro -> {
                trackAnalyticsEvent(ProfileEvents.SWITCH_LITE_UI.value)
                SpModule.uiVersion = UiVersion.LITE
            }
            else -> {
                _initUiFlow.value = UiState.CloseCurrentWindow
            }
        }
        // Emitted on every path, so each click ends with the fragment reopening the current
        // activity.
        _initUiFlow.value = UiState.CloseCurrentWindow
    }

    private fun getLiteUiState(): UiState {
        return UiState.UiStateLite(
            getStringFromResources(R.string.choose_ui_version_pro),
            getStringFromResources(R.string.ui_version_used_now)
        )
    }

    private fun getProUiState(): UiState {
        return UiState.UiStatePro(
            getStringFromResources(R.string.choose_ui_version_lite),
            getStringFromResources(R.string.ui_version_used_now)
        )
    }

    private fun getStringFromResources(@StringRes strId: Int): String {
        // Falls back to an empty string when App.instance is null.
        return App.instance?.getString(strId) ?: ""
    }
}
