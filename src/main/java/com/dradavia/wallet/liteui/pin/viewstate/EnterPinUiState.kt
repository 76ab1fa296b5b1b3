/*
 * Holds PIN screen data: an avatar path or an integer biometric type.
 */
package com.dradavia.wallet.liteui.pin.viewstate

sealed class EnterPinUiState {
    data class AvatarData(val path: String): EnterPinUiState()
    data class BiometricType(val type: Int): EnterPinUiState()
}
