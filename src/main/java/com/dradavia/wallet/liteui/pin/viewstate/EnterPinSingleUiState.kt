/*
 * Defines the closed set of one-shot outcomes a PIN entry screen can receive, some carrying a
 * flag, greeting text or screen resource id.
 */
package com.dradavia.wallet.liteui.pin.viewstate

sealed class EnterPinSingleUiState {
    object CloseFragment: EnterPinSingleUiState()
    data class ShowBiometricUi(val isShow: Boolean): EnterPinSingleUiState()
    data class RunBiometricManager(val isRun: Boolean): EnterPinSingleUiState()
    object IncorrectPin: EnterPinSingleUiState()
    data class HelloUser(val message: String): EnterPinSingleUiState()
    data class OpenMainScreen(val screenResId: Int): EnterPinSingleUiState()
}
